/*
 * Shows a plain section title string in a header row. create inflates the header layout, and the
 * constructor finds the single text view and tags the row with this holder. bind casts its data to
 * String and sets it as the text.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;

public class HeaderViewHolder extends BaseRecyclerHolder {
    private TextView nameText;

    public HeaderViewHolder(Context context, View rowView) {
        super(context, rowView);

        bindViews(getRowView());
    }

    public static HeaderViewHolder create(Context context, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutId(), null);

        return new HeaderViewHolder(context, rowView);
    }

    private void bindViews(View rowView) {
        nameText = (TextView) rowView.findViewById(R.id.name);
        getRowView().setTag(this);
    }

    private  void setTitle(String title) {
        nameText.setText(title);
    }

    private static int getLayoutId() {
        return R.layout.item_header_recycle;
    }

    @Override
    public void bind(Object data) {
        // Any data that is not a String throws ClassCastException here.
        setTitle((String) data);
    }
}
