/*
 * RecyclerView adapter over PosSummary rows that implements b_2. It uses headers made by
 * HeaderViewHolder and ordinary rows made by TotalExpenseViewHolder. Headers show the date
 * formatted by DateUtils.formatDate, while c(int) keys rows by the hash of the raw date string, so
 * rows with the same date string get the same key.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.d.a.b_2;
import com.norrevik.posmobilemanager.adapters.HeaderViewHolder;
import com.norrevik.posmobilemanager.adapters.TotalExpenseViewHolder;
import com.norrevik.posmobilemanager.model.PosSummary;
import com.norrevik.posmobilemanager.util.DateUtils;

import java.util.ArrayList;

public class NamedHeaderedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements b_2<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<PosSummary> items;

    public NamedHeaderedAdapter(Activity activity, ArrayList<PosSummary> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Besides computing the key, this fills an empty note with the formatted date, writing into
     * the caller's PosSummary. Only an exact empty string triggers this, and a null note is left
     * untouched. The key is the date's hash made non-negative after widening to long, e.g. a hash
     * of -42 returns 42.
     */
    @Override
    public long c(int position) {
        if ("".equals(items.get(position).getNote())) {
            String noteDate = DateUtils.formatDate(activity, items.get(position).getDate());
            items.get(position).setNote(noteDate);
        }
        String key = items.get(position).getDate();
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
     * Formats the date again rather than reading the note, so the header text does not depend on
     * whether c(int) has already run for this row.
     */
    @Override
    public void c(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind(DateUtils.formatDate(activity, items.get(position).getDate()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TotalExpenseViewHolder.create(activity, inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TotalExpenseViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
