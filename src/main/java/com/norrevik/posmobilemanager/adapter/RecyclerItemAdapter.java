/*
 * Shows a list of PmShift items in a RecyclerView, giving every row a ShiftItemView holder.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.ShiftItemView;
import com.norrevik.posmobilemanager.model.PmShift;

import java.util.ArrayList;

public class RecyclerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<PmShift> shifts;
    private LayoutInflater inflater;

    public RecyclerItemAdapter(Activity context, ArrayList<PmShift> items) {
        activity = context;
        // The caller's list is kept by reference, so changes to it appear on the next bind.
        shifts = items;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return shifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds, because onCreateViewHolder builds a ShiftItemView for every view
        // type.
        ShiftItemView itemView = (ShiftItemView)viewHolder;
        itemView.bind(shifts.get(position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; all rows share one layout.
        return ShiftItemView.create(activity, inflater);
    }


}
