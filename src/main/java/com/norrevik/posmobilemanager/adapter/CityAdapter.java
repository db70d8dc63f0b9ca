/*
 * Feeds a list of City values to a ListView with one PointItemView holder per row, recycling rows
 * through the holder kept as the row's tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.PointItemView;
import com.norrevik.posmobilemanager.model.City;

import java.util.ArrayList;

public class CityAdapter extends BaseListAdapter {
    private ArrayList<City> items;
    private LayoutInflater inflater;

    public CityAdapter(Context context, ArrayList<City> items) {
        super(context);
        // The list is kept by reference, so later changes to it show after notifyDataSetChanged.
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointItemView viewHolder;

        // A new row is built only when none is offered for reuse. A reused row gives back its
        // holder from the tag, which must be the PointItemView that built it.
        if (convertView == null) {
            viewHolder = new PointItemView(context);
            viewHolder.createView(position, convertView, parent, inflater);
            convertView = viewHolder.getView();

        } else {
            viewHolder = (PointItemView) convertView.getTag();
        }

        // Binding runs on every call, so a reused row drops the city it showed before.
        viewHolder.bind(items.get(position));
        return convertView;
    }

}
