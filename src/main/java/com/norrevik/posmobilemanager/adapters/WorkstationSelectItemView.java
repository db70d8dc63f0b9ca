/*
 * Checkable row for choosing a workstation. createView inflates row_workstation_select and caches
 * the name text and the check image. bind shows a SelectablePosInfo's name with a selected or an
 * unselected check picture. The row only reflects the item's selected flag and never changes it,
 * so it must be bound again to show a new value.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SelectablePosInfo;

public class WorkstationSelectItemView extends BaseItemView {

    private SelectablePosInfo item;
    private TextView nameView;
    private ImageView checkView;

    public WorkstationSelectItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.row_workstation_select;
    }

    public void createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutResId(), null);
        nameView = (TextView) rowView.findViewById(R.id.name);
        checkView = (ImageView) rowView.findViewById(R.id.image_check);

        bindView(rowView);
        rowView.setTag(this);
    }

    public void bindSelectable(SelectablePosInfo item) {
        this.item = item;

        // Both branches set an image, so a reused row never keeps the previous item's check state.
        if (this.item.getSelected()) {
            checkView.setImageResource(R.drawable.button_select_item);
        } else {
            checkView.setImageResource(R.drawable.button_unselect_item);
        }
        nameView.setText(this.item.getPosName());
    }

    public void bind(Object item) {
        bindSelectable((SelectablePosInfo) item);
    }
}
