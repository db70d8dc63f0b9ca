/*
 * Shows one ItemCount as a row with the item name and its count, using the same summary layout as
 * the payment entry rows. create inflates the layout, the constructor finds the two text views and
 * tags the row, and bind casts the data and fills them.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.ItemCount;

public class PaymentViewHolder extends BaseRecyclerHolder {
    private ItemCount item;

    private TextView nameText, quantityText;

    public PaymentViewHolder(Context context, View rowView) {
        super(context, rowView);

        bindViews(getRowView());
    }

    public static PaymentViewHolder create(Context context, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutId(), null);

        return new PaymentViewHolder(context, rowView);
    }

    private void bindViews(View rowView) {
        nameText = (TextView) rowView.findViewById(R.id.name);
        quantityText = (TextView) rowView.findViewById(R.id.quantity);
        getRowView().setTag(this);
    }

    private void showItem(ItemCount item) {
        this.item = item;
        nameText.setText(item.getItemName());
        // The count is shown as a plain number with no currency or thousands formatting.
        quantityText.setText(item.getCount()+"");
    }

    private static int getLayoutId() {
        return R.layout.adapter_item_summary;
    }

    @Override
    public void bind(Object data) {
        showItem((ItemCount) data);
    }
}
