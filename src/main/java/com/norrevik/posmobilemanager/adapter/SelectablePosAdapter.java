/*
 * Shows SelectablePosInfo entries in a ListView through WorkstationSelectItemView holders, one per
 * row, reused together with their rows.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.WorkstationSelectItemView;
import com.norrevik.posmobilemanager.model.SelectablePosInfo;

import java.util.ArrayList;

public class SelectablePosAdapter extends BaseListAdapter {
	private ArrayList<SelectablePosInfo> items;
	private LayoutInflater inflater;

	public SelectablePosAdapter(Context context,ArrayList<SelectablePosInfo> items) {
		super(context);
		this.items = items;
		inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		

	}

	/**
	 * The list must be non-null. The adapter holds the caller's list itself, so edits to it appear
	 * after notifyDataSetChanged.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkstationSelectItemView viewHolder;
		
		if (convertView == null) {
			viewHolder = new WorkstationSelectItemView(context);
			viewHolder.createView(position, convertView, parent, inflater);
			convertView = viewHolder.getView();

		} else {
			viewHolder = (WorkstationSelectItemView) convertView.getTag();
		}

		// Each call rebinds, so a recycled row shows the entry at this position, not its previous
		// one.
		viewHolder.bind(items.get(position));
		return convertView;
	}

}
