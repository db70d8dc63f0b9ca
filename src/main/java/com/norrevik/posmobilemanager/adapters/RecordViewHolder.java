/*
 * Shows one CashEntry as a row with its description, formatted amount and transaction date,
 * striking all three through when the entry is not active. create inflates the layout, and the
 * constructor looks up the three text views and tags the row. bind casts the data and fills the
 * row.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.CashEntry;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class RecordViewHolder extends BaseRecyclerHolder {
    private CashEntry expense;

    private TextView descriptionText, amountText, dateText;

    public RecordViewHolder(Context context, View rowView) {
        super(context, rowView);

        bindViews(getRowView());
    }

    public static RecordViewHolder create(Context context, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutId(), null);

        return new RecordViewHolder(context, rowView);
    }

    private void bindViews(View rowView) {
        descriptionText = (TextView) rowView.findViewById(R.id.description);
        amountText = (TextView) rowView.findViewById(R.id.amount);
        dateText = (TextView) rowView.findViewById(R.id.date);

        getRowView().setTag(this);

    }

    private void showExpense(CashEntry expense) {
        this.expense = expense;

        descriptionText.setText(expense.getDescription());
        amountText.setText(CurrencyFormatter.formatCurrency(expense.getAmount()));
        dateText.setText(expense.getTranDate());
        // Only an active value of exactly 1 shows plain text; any other value, including 0 or 2,
        // strikes the row through.
        if (this.expense.getActive() == 1)
            setStrikethrough(false);
        else
            setStrikethrough(true);

    }

    private void setStrikethrough(boolean isStrikethrough) {
        if (isStrikethrough) {
            // Adding the flag with OR keeps every other paint flag already on each view.
            descriptionText.setPaintFlags(descriptionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            amountText.setPaintFlags(amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            dateText.setPaintFlags(dateText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clearing replaces all paint flags with LINEAR_TEXT_FLAG alone, so any other flag on
            // these views is dropped as well, not only the strikethrough.
            descriptionText.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
            amountText.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
            dateText.setPaintFlags(Paint.LINEAR_TEXT_FLAG);
        }
    }

    private static int getLayoutId() {
        return R.layout.adapter_expense;
    }

    @Override
    public void bind(Object data) {
        showExpense((CashEntry) data);
    }
}
