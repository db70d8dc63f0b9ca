/*
 * ListView adapter that shows each PosBase option through an OptionViewHolder. A row is inflated
 * only when ListView passes no view to reuse; otherwise its holder comes back from that view's
 * tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.OptionViewHolder;
import com.norrevik.posmobilemanager.model.PosBase;

import java.util.ArrayList;

public class OptionListAdapter extends BaseListAdapter {
    private ArrayList<PosBase> options;
    private LayoutInflater inflater;

    public OptionListAdapter(Context context, ArrayList<PosBase> options) {
        super(context);
        this.options = options;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder(context);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused view always shows the option at its
        // current position.
        holder.bind(options.get(position));
        return convertView;
    }
}
