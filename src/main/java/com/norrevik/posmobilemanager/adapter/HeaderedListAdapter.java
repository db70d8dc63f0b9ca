/*
 * RecyclerView adapter over ReceiptSummary rows that also implements b_2. It adds a second holder
 * kind made by HeaderViewHolder and bound with a row's remark. Ordinary rows use
 * TypedRowViewHolder and bind the whole summary. The list is held by reference, so positions refer
 * to the caller's current contents.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.d.a.b_2;
import com.norrevik.posmobilemanager.adapters.HeaderViewHolder;
import com.norrevik.posmobilemanager.adapters.TypedRowViewHolder;
import com.norrevik.posmobilemanager.model.ReceiptSummary;

import java.util.ArrayList;

public class HeaderedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements b_2<RecyclerView.ViewHolder> {
    private ArrayList<ReceiptSummary> items;
    private Activity activity;
    private LayoutInflater inflater;

    public HeaderedListAdapter(Activity activity, ArrayList<ReceiptSummary> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Turns the remark at a position into a non-negative long from its hash, so rows with equal
     * remarks give equal values, e.g. remark "ab" hashes to 3105 and returns 3105. The int is
     * widened to long before the sign flip, so Integer.MIN_VALUE becomes 2147483648 rather than
     * staying negative. Hashes that differ only in sign give the same value, and a null remark
     * throws NullPointerException.
     */
    @Override
    public long c(int position) {
        String key = items.get(position).getRemark();
        int hashKey = key.hashCode();
        long result = hashKey;
        if (result < 0) result *= -1;
        return result;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return HeaderViewHolder.create(activity, inflater);
    }

    /**
     * Binds only the remark string, which is the same value c(int) hashes for this position.
     */
    @Override
    public void c(RecyclerView.ViewHolder holder, int position) {
        ReceiptSummary summary = items.get(position);
        ((HeaderViewHolder) holder).bind(summary.getRemark());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TypedRowViewHolder.create(activity, inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TypedRowViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
