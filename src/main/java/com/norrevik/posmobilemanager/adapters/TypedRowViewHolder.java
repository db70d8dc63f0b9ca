/*
 * Shows one ReceiptSummary as a row with its name, total, description in the employee field and a
 * status label. create inflates the layout, and the constructor finds the four text views and tags
 * the row. bind casts the data and fills it. Status text and background are set together in both
 * branches, so a rebound row never keeps the other state's colour.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.ReceiptSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class TypedRowViewHolder extends BaseRecyclerHolder {
    private ReceiptSummary purchase;

    private TextView nameText, employeeText, amountText, statusText;

    public TypedRowViewHolder(Context context, View rowView) {
        super(context, rowView);

        bindViews(getRowView());
    }

    public static TypedRowViewHolder create(Context context, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutId(), null);

        return new TypedRowViewHolder(context, rowView);
    }

    private void bindViews(View rowView) {
        nameText = (TextView) rowView.findViewById(R.id.name);
        amountText = (TextView) rowView.findViewById(R.id.amount);
        statusText = (TextView) rowView.findViewById(R.id.status);
        employeeText = (TextView) rowView.findViewById(R.id.nhanvien);
        getRowView().setTag(this);
    }

    private void showPurchase(ReceiptSummary purchase) {
        this.purchase = purchase;

        nameText.setText(this.purchase.getName());
        // The total goes through formatDecimal rather than formatCurrency.
        amountText.setText(CurrencyFormatter.formatDecimal(purchase.getTotal()));
        employeeText.setText(purchase.getDescription());

        // A count of exactly 1 shows hoan_thanh on text_blue; any other count, including 0, shows
        // dang_cho on text_red.
        if (purchase.getCount() == 1) {
            statusText.setText(R.string.hoan_thanh);
            statusText.setBackgroundColor(resources.getColor(R.color.text_blue));
        } else {
            statusText.setText(context.getResources().getString(R.string.dang_cho));
            statusText.setBackgroundColor(resources.getColor(R.color.text_red));
        }
    }

    private static int getLayoutId() {
        return R.layout.adapter_purchase_item;
    }

    @Override
    public void bind(Object data) {
        showPurchase((ReceiptSummary) data);
    }
}
