/*
 * ListView adapter for PeriodStoreSummary rows drawn by MonthReportViewHolder, where the first row
 * uses a different view type from all others. The type is passed into the holder when it is made,
 * and ListView offers only views of the same type for reuse, so a recycled holder already matches
 * its row.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.MonthReportViewHolder;
import com.norrevik.posmobilemanager.model.PeriodStoreSummary;

import java.util.ArrayList;

public class TypedListAdapter extends BaseListAdapter {
    private ArrayList<PeriodStoreSummary> statements;
    private LayoutInflater inflater;

    public TypedListAdapter(Context context, ArrayList<PeriodStoreSummary> statements) {
        super(context);
        this.statements = statements;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return statements.size();
    }

    @Override
    public int getViewTypeCount() {
        // The types returned are 4 and 3, both below this count, as ListView requires.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 4 and every other position to 3; e.g. position 1 returns 3.
        if (position == 0) {
            return 4;
        }
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthReportViewHolder holder;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new MonthReportViewHolder(context, type);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (MonthReportViewHolder) convertView.getTag();
        }
        // Rebinds on every call, so a recycled row shows the statement at its current position.
        holder.bind(statements.get(position));
        return convertView;
    }
}
