/*
 * Fills the drawer list with one row per ReportHeader and reuses rows through the holder kept in
 * each view's tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.activities.MainActivity;
import com.norrevik.posmobilemanager.adapters.GroupViewHolder;
import com.norrevik.posmobilemanager.model.ReportHeader;

import java.util.ArrayList;

/**
 * List adapter for the drawer menu entries. It needs MainActivity, not any Context, to read the
 * current selection.
 */
public class GroupListAdapter extends BaseListAdapter {
    private ArrayList<ReportHeader> sections;
    private LayoutInflater inflater;
    private MainActivity activity;

    public GroupListAdapter(MainActivity activity, ArrayList<ReportHeader> sections) {
        super(activity);
        this.sections = sections;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A row is inflated only when ListView offers no view to recycle; otherwise the holder is
        // read back from the recycled view's tag.
        if (convertView == null) {
            holder = new GroupViewHolder(context);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.bind(sections.get(position));
        // The highlight is reapplied on every bind, so a reused row does not keep the highlight of
        // the section it showed before. A change of current menu shows only once getView runs
        // again.
        holder.highlight(activity.getCurrentMenu());
        return convertView;
    }
}
