/*
 * ListView adapter over SaleTransaction rows that highlights the row whose sale id matches the
 * current selection. setSelected stores the sale and forces a redraw, and getView compares ids on
 * each call, so the highlight follows the sale rather than a fixed row position. The click
 * listener reaches a holder only when that holder is built, so only rows created after setListener
 * carry it.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.SelectableItemViewHolder;
import com.norrevik.posmobilemanager.adapters.SelectableItemViewHolder.OnSaleClickListener;
import com.norrevik.posmobilemanager.model.SaleTransaction;

import java.util.ArrayList;

public class SelectableListAdapter extends BaseListAdapter {
    private ArrayList<SaleTransaction> items;
    private LayoutInflater inflater;
    private SaleTransaction selected;
    private OnSaleClickListener listener;
    private Activity activity;

    public SelectableListAdapter(Activity activity, ArrayList<SaleTransaction> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(OnSaleClickListener l) {
        listener = l;
    }

    /**
     * Marks the given sale as the current selection and redraws the rows.
     */
    public void setSelected(SaleTransaction sale) {
        selected = sale;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id changes whenever rows are inserted or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableItemViewHolder holder;
        if (convertView == null) {
            // The listener in place now is captured here; a later setListener call does not reach
            // holders already built.
            holder = new SelectableItemViewHolder(activity, listener);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (SelectableItemViewHolder) convertView.getTag();
        }
        SaleTransaction sale = items.get(position);
        if (selected != null) {
            // One comparison per row: the row with the selection's sale id is highlighted, and
            // every other row is cleared.
            if (selected.getSaleId() == sale.getSaleId()) {
                holder.setHighlighted(true);
            } else {
                holder.setHighlighted(false);
            }
        }
        holder.bind(items.get(position));
        return convertView;
    }
}
