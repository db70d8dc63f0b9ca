/*
 * A list adapter for ListItem rows drawn by ContextMenuItemView holders. It starts with an empty
 * list until setItems supplies one, and it reuses a recycled row through the holder kept in that
 * row's tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrevik.posmobilemanager.adapters.ContextMenuItemView;
import com.norrevik.posmobilemanager.model.ListItem;

import java.util.ArrayList;

public class SimpleItemAdapter extends BaseAdapter {
    private ArrayList<ListItem> items = new ArrayList<ListItem>();
    private LayoutInflater inflater;
    private Context context;

    public SimpleItemAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<ListItem> data) {
        // The list is replaced by reference; setItems does not call notifyDataSetChanged itself.
        items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's color, so two items of the same color report the same id.
        return ((ListItem) getItem(position)).getColor();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListItem item = (ListItem) getItem(position);
        ContextMenuItemView holder;

        // A new holder is built only when nothing is recycled; otherwise the holder comes from the
        // recycled view's tag.
        if (convertView == null) {
            holder = new ContextMenuItemView(context);
            holder.createView(position, convertView, parent, inflater);

        } else {
            holder = (ContextMenuItemView) convertView.getTag();
        }

        holder.bind(item);

        // Returns the holder's own view rather than convertView, so a newly built row is returned
        // too.
        return holder.getView();
    }

}
