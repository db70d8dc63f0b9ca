/*
 * Row built from the same adapter_workstation layout as the city rows, but bound to a PosBase, and
 * bind shows its getPosName(). createView has to run before bind, because nameView is set only
 * there.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PosBase;

public class WorkstationItemView extends BaseItemView {

    private PosBase item;
    private TextView nameView;

    public WorkstationItemView(Context context) {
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
        // Tagging the row lets code that holds only the View get this object back with getTag().
        rowView.setTag(this);
    }

    public void bindWorkstation(PosBase item) {
        this.item = item;
        nameView.setText(this.item.getPosName());
    }

    public void bind(Object item) {
        bindWorkstation((PosBase) item);
    }
}
