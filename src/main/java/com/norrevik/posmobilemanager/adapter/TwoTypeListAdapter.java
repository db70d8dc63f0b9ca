/*
 * Draws rows with ReportViewHolder, whose layout is fixed when it is constructed from the view
 * type. Because ListView recycles views only within the same type, a recycled row's holder already
 * suits its position, and only the data is rebound.
 */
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
 * same year, month and day.
 */
public class TwoTypeListAdapter extends BaseListAdapter {
    private ArrayList<DailyStoreSummary> reports;
    private LayoutInflater inflater;
    private int year;
    private int month;
    private int day;

    public TwoTypeListAdapter(Context context, ArrayList<DailyStoreSummary> reports, int year, int month, int day) {
        super(context);
        this.reports = reports;
        this.year = year;
        this.month = month;
        this.day = day;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each value returned by getItemViewType to be below this count; the values
        // used here are 1 and 2, both under 5.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 1, and every later position gets type 2; e.g. position 4 returns 2.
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
        // Runs on both paths, so a reused view shows the report at its new position along with the
        // stored date fields.
        holder.bindData(reports.get(position), year, month, day);
        return convertView;
    }
}
