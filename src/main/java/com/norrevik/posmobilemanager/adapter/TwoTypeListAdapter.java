package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.ReportViewHolder;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

import java.util.ArrayList;

/**
 * List adapter where the first row is laid out differently from all the others. Every row gets the
 * same index range and step.
 */
public class TwoTypeListAdapter extends BaseListAdapter {
    private ArrayList<DailyStoreSummary> filters;
    private LayoutInflater inflater;
    private int startIndex;
    private int endIndex;
    private int step;

    public TwoTypeListAdapter(Context context, ArrayList<DailyStoreSummary> filters, int startIndex, int endIndex, int step) {
        super(context);
        this.filters = filters;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.step = step;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 1; every other position is type 2.
        if (position == 0) return 1;
        else return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ReportViewHolder(context, type);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        holder.bindData(filters.get(position), startIndex, endIndex, step);
        return convertView;
    }
}
