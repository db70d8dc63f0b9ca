/*
 * List row showing a City's name. createView inflates adapter_workstation, caches the name view
 * and tags the row with this object. bind casts the item to City and writes its name, so
 * createView must have run first.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.City;

public class PointItemView extends BaseItemView {

    private City city;
    private TextView nameView;

    public PointItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adapter_workstation;
    }

    public void createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);
        nameView = (TextView) rowView.findViewById(R.id.name);
        bindView(rowView);
        rowView.setTag(this);
    }

    public void bindCity(City city) {
        this.city = city;
        nameView.setText(this.city.getCityName());
    }

    public void bind(Object item) {
        // Any item that is not a City fails here with a ClassCastException.
        bindCity((City) item);
    }
}
