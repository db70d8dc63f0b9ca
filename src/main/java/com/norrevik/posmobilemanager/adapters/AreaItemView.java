/*
 * Builds and fills one list row showing an area's name and amount. createView inflates the row,
 * caches its two text views and stores this object as the row's tag. bind then writes an
 * AreaAmount into those cached views, so createView must run first.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.AreaAmount;
import com.norrevik.posmobilemanager.util.Utilities;

public class AreaItemView extends BaseItemView {

    private AreaAmount item;
    private TextView nameView;
    private TextView amountView;

    public AreaItemView(Context context) {
        super(context);
    }

    /**
     * Keeps the item so the holder remembers what its row shows. The amount is formatted by
     * Utilities.formatVndCurrency with the context from the base class.
     */
    private void bindArea(AreaAmount item) {
        this.item = item;
        double amount = this.item.getAmount();
        amountView.setText(Utilities.formatVndCurrency(context, amount));
        nameView.setText(this.item.getAreaName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_area;
    }

    public void createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);
        nameView = (TextView) rowView.findViewById(R.id.name);
        amountView = (TextView) rowView.findViewById(R.id.amount);
        bindView(rowView);
        rowView.setTag(this);
    }

    public void bind(Object item) {
        bindArea((AreaAmount) item);
    }
}
