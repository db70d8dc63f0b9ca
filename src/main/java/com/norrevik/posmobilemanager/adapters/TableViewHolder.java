/*
 * Renders a sale table as a row with its name, its amount formatted by
 * Utilities.formatVndCurrency, and an icon that depends on whether the table has sale details.
 * getView inflates the row, stores the views and tags the row with this holder. bind casts the
 * data to SaleTable and fills those views, so getView has to come first.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTable;
import com.norrevik.posmobilemanager.util.Utilities;

public class TableViewHolder extends BaseItemView {

    private TextView amount;
    private TextView name;
    private SaleTable table;
    private ImageView image;

    public TableViewHolder(Context context) {
        super(context);
    }

    /**
     * The icon is hidden with INVISIBLE rather than GONE, which keeps its space in the layout
     * whether it is shown or not.
     */
    private void bindTable(SaleTable table) {

        this.table = table;

        double amounts = this.table.getAmount();
        amount.setText(Utilities.formatVndCurrency(context, amounts));

        name.setText(this.table.getTableName());

        // show the "occupied" icon only when the table has sale details
        if(this.table.hasSaleDetails()) image.setVisibility(View.VISIBLE);
        else image.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_table;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {

        // Inflates a new row on each call instead of reusing convertView.
        convertView = inflater.inflate(getLayoutResId(), null);
        name = (TextView) convertView.findViewById(R.id.name);
        amount = (TextView) convertView.findViewById(R.id.amount);
        image = (ImageView)  convertView.findViewById(R.id.img_have_people);

        bindView(convertView);

        convertView.setTag(this);
    }

    @Override
    public void bind(Object data) {
        bindTable((SaleTable) data);
    }
}
