/*
 * ListView adapter that shows each Item through an ItemViewHolder. It inflates a row only when
 * ListView has none to recycle, and otherwise takes the holder back from the recycled view's tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.ItemViewHolder;
import com.norrevik.posmobilemanager.model.Item;

import java.util.ArrayList;

public class ItemListAdapter extends BaseListAdapter {
    private ArrayList<Item> items;
    private LayoutInflater inflater;
    public ItemListAdapter(Context context, ArrayList<Item> items) {
        super(context);
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(context);
            holder.getView(position, convertView, parent, inflater);
            convertView = holder.getView();
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Runs on both paths, so a reused row shows the item now at this position, not the one it
        // held before.
        holder.bind(items.get(position));
        return convertView;
    }
}
