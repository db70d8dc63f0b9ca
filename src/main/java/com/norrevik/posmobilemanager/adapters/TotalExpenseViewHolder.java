/*
 * Builds and fills one row showing a store's name and its amount formatted by CurrencyFormatter.
 * create inflates the row layout and passes it to the constructor, which looks up the two
 * TextViews at once and tags the row with this holder. The holder is therefore ready for bind as
 * soon as it exists, and bind casts the data to PosSummary.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PosSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class TotalExpenseViewHolder extends BaseRecyclerHolder{

    private TextView amount;
    private TextView name;

    private PosSummary expense;


    public TotalExpenseViewHolder(Context context, View itemView) {
        super(context, itemView);

        bindViews(getRowView());
    }

    public static TotalExpenseViewHolder create(Context context, LayoutInflater inflater) {

        // The layout is inflated with a null parent, so the row is not attached to any container
        // here.
        View rowView = inflater.inflate(TotalExpenseViewHolder.getLayoutId(), null);
        return new TotalExpenseViewHolder(context, rowView);
    }

    private void bindViews(View convertView) {
        name = (TextView) convertView.findViewById(R.id.name);
        amount = (TextView) convertView.findViewById(R.id.amount);

        getRowView().setTag(this);
    }

    private void bindExpense(PosSummary posSummary) {
        this.expense = posSummary;

        name.setText(posSummary.getPosName());

        amount.setText(CurrencyFormatter.formatCurrency(posSummary.getAmount()));
    }

    private static int getLayoutId() {
        return R.layout.adapter_total_expense;
    }

    @Override
    public void bind(Object data) {
        bindExpense((PosSummary) data);
    }
}
