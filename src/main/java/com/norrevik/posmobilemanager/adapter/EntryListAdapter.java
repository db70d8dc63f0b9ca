/*
 * Shows PaymentEntry rows in a RecyclerView, and EntryViewHolder.create builds every row from the
 * activity and an inflater fetched once in the constructor. The entries list is the caller's own
 * reference, so the adapter reads its size and contents at each call.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.EntryViewHolder;
import com.norrevik.posmobilemanager.model.PaymentEntry;

import java.util.ArrayList;

public class EntryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<PaymentEntry> entries;

    public EntryListAdapter(Activity activity, ArrayList<PaymentEntry> entries) {
        this.activity = activity;
        this.entries = entries;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are ignored because every row uses one holder type, which lets
        // onBindViewHolder cast without checking.
        return EntryViewHolder.create(activity, inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EntryViewHolder) holder).bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
