/*
 * Holds the caller's ItemCount list by reference and gets its LayoutInflater once from the
 * activity, so row creation never looks it up again.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.PaymentViewHolder;
import com.norrevik.posmobilemanager.model.ItemCount;

import java.util.ArrayList;

/**
 * RecyclerView adapter for rows of items sold with their counts, one holder type for every row.
 */
public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<ItemCount> items;

    public PaymentListAdapter(Activity activity, ArrayList<ItemCount> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType go unused; PaymentViewHolder.create builds each row from the
        // activity and inflater alone.
        return PaymentViewHolder.create(activity, inflater);
    }

    /**
     * The cast holds only while onCreateViewHolder returns PaymentViewHolder for every view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PaymentViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list, so RecyclerView sees changes only after one
        // of the adapter's notify calls.
        return items.size();
    }
}
