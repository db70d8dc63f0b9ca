/*
 * Renders one line of a sale's detail as a row with its description, amount and quantity. getView
 * inflates the row, stores its three TextViews in fields and tags the row with this holder. bind
 * casts the data to SaleDetail and writes its values into those fields, so it relies on getView
 * having run first.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleDetail;

public class OrderDetailViewHolder extends BaseItemView {

    private TextView name;
    private TextView price;
    private TextView quantity;
    private SaleDetail orderLine;

    public OrderDetailViewHolder(Context context) {
        super(context);
    }

    private void bindOrderLine(SaleDetail orderLine) {

        this.orderLine = orderLine;

        quantity.setText(this.orderLine.getQuantity());
        price.setText(this.orderLine.getAmount());
        name.setText(this.orderLine.getDescription());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_order_detail;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Inflates a fresh row on each call rather than reusing convertView.
        convertView = inflater.inflate(getLayoutResId(), null);
        name = (TextView) convertView.findViewById(R.id.name);
        price = (TextView) convertView.findViewById(R.id.price);
        quantity = (TextView) convertView.findViewById(R.id.quantity);
        bindView(convertView);
        convertView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        bindOrderLine((SaleDetail) data);
    }
}
