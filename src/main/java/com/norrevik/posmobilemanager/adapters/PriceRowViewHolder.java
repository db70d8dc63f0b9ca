/*
 * Shows a two-column row pairing a label with either a price or free text. It has no bind
 * override; callers fill it through setRowPrice, which formats a double with CurrencyFormatter, or
 * through setRowText, which takes a ready string. Both setters write into views that getView looks
 * up, so getView must run first.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class PriceRowViewHolder extends BaseItemView {

    private TextView price;
    private TextView name;


    public PriceRowViewHolder(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_row_price;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        convertView = inflater.inflate(getLayoutResId(), null);
        name = (TextView) convertView.findViewById(R.id.name);
        price = (TextView) convertView.findViewById(R.id.price);
        bindView(convertView);
        convertView.setTag(this);
    }

    public void setRowPrice(String nameText, double amount) {
        name.setText(nameText);
        price.setText(CurrencyFormatter.formatCurrency(amount));
    }

    public void setRowText(String nameText, String priceText) {
        name.setText(nameText);
        price.setText(priceText);
    }

}
