/*
 * Shows one PaymentEntry as a row with its payment method name and its amount formatted as
 * currency. The static create inflates the layout and passes the row to the constructor, which
 * looks up both text views and tags the row with the holder. bind later casts the data and fills
 * the two views.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PaymentEntry;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class EntryViewHolder extends BaseRecyclerHolder {
    private PaymentEntry item;

    private TextView nameText, quantityText;

    public EntryViewHolder(Context context, View rowView) {
        super(context, rowView);

        bindViews(getRowView());
    }

    /**
     * Inflates with no parent, so the row is not attached to anything and its root gets no parent
     * layout params.
     */
    public static EntryViewHolder create(Context context, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutId(), null);

        return new EntryViewHolder(context, rowView);
    }

    private void bindViews(View rowView) {
        nameText = (TextView) rowView.findViewById(R.id.name);
        quantityText = (TextView) rowView.findViewById(R.id.quantity);
        getRowView().setTag(this);
    }

    private void showItem(PaymentEntry item) {
        this.item = item;
        nameText.setText(item.getPaymentMethodName());
        quantityText.setText(CurrencyFormatter.formatCurrency(item.getAmount()));
    }

    private static int getLayoutId() {
        return R.layout.adapter_item_summary;
    }

    @Override
    public void bind(Object data) {
        showItem((PaymentEntry) data);
    }
}
