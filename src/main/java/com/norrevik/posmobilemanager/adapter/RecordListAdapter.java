/*
 * Displays CashEntry records in a RecyclerView, with each row made by RecordViewHolder.create from
 * the activity and a constructor-time inflater and then bound by casting the holder back. The
 * records list is the caller's own, so its size and contents are read on each call.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.RecordViewHolder;
import com.norrevik.posmobilemanager.model.CashEntry;

import java.util.ArrayList;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<CashEntry> records;

    public RecordListAdapter(Activity activity, ArrayList<CashEntry> records) {
        this.activity = activity;
        this.records = records;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one holder type, so viewType is ignored and the cast in onBindViewHolder
        // always matches.
        return RecordViewHolder.create(activity, inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecordViewHolder) holder).bind(records.get(position));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
