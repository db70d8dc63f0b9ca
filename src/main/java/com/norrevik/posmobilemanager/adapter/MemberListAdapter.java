/*
 * Shows a list of Member items in a RecyclerView, giving every row a MemberItemView holder.
 */
package com.norrevik.posmobilemanager.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.MemberItemView;
import com.norrevik.posmobilemanager.model.Member;

import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<Member> members;
    private LayoutInflater inflater;

    public MemberListAdapter(Activity context, ArrayList<Member> items) {
        activity = context;
        // The caller's list is kept by reference, so changes to it appear on the next bind.
        members = items;
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds, because onCreateViewHolder returns a MemberItemView for every
        // view type.
        MemberItemView itemView = (MemberItemView) viewHolder;
        itemView.bind(members.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the list has a single row type.
        return MemberItemView.create(activity, inflater);
    }


}
