/*
 * Shows OrderItem rows in a ListView using RowViewHolder. It inflates only when no recycled view
 * is offered, and otherwise fetches the holder from the view's tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.RowViewHolder;
import com.norrevik.posmobilemanager.model.OrderItem;

import java.util.ArrayList;

public class RowListAdapter extends BaseListAdapter {
    private ArrayList<OrderItem> rows;
    private LayoutInflater inflater;

    public RowListAdapter(Context context, ArrayList<OrderItem> rows) {
        super(context);
        this.rows = rows;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        if (convertView == null) {
            holder = new RowViewHolder(context);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }
        // Bind runs whether the row is new or reused, so a recycled view never shows stale order
        // data.
        holder.bind(rows.get(position));
        return convertView;
    }
}
