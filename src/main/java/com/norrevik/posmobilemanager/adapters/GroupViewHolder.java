/*
 * Shows one ReportHeader in a menu row, with an image and a title, and recolours the title to mark
 * the selected mode. getView must run before bind, because it inflates the row and finds the title
 * and image views that showMenu writes to. bind must run before highlight, which reads the stored
 * header.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.ReportHeader;

public class GroupViewHolder extends BaseItemView {
    private ReportHeader menu;

    private TextView titleText;
    private ImageView iconView;

    public GroupViewHolder(Context context) {
        super(context);
    }

    private void showMenu(ReportHeader menu) {
        this.menu = menu;

        iconView.setImageResource(this.menu.getRowCount());
        titleText.setText(this.menu.getTitle());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_menu;
    }

    public void highlight(int mode) {
        // The title turns white only when the given mode equals the bound header's mode; every
        // other row gets gray_5.
        if (mode == menu.getMode()) {
            titleText.setTextColor(resources.getColor(R.color.white));
        } else {
            titleText.setTextColor(resources.getColor(R.color.gray_5));
        }
    }

    public void getView(int position, View convertView,
                        ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);

        titleText = (TextView) rowView.findViewById(R.id.name);
        iconView = (ImageView) rowView.findViewById(R.id.image);

        bindView(rowView);
        rowView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        showMenu((ReportHeader) data);
    }
}
