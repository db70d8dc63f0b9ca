/*
 * Renders PosBase entries in a ListView, each row built and bound by a WorkstationItemView holder
 * that is reused along with its row.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.WorkstationItemView;
import com.norrevik.posmobilemanager.model.PosBase;

import java.util.ArrayList;

public class PosBaseAdapter extends BaseListAdapter {
	private ArrayList<PosBase> items;
	private LayoutInflater inflater;

	public PosBaseAdapter(Context context,ArrayList<PosBase> items) {
		super(context);
		this.items = items;
		inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkstationItemView viewHolder;
		
		// Rows are created only when ListView has none to recycle. A recycled row's tag must hold
		// the WorkstationItemView that built it.
		if (convertView == null) {
			viewHolder = new WorkstationItemView(context);
			viewHolder.createView(position, convertView, parent, inflater);
			convertView = viewHolder.getView();

		} else {
			viewHolder = (WorkstationItemView) convertView.getTag();
		}

		// Binding runs for new and reused rows alike, so each row shows the entry at its current
		// position.
		viewHolder.bind(items.get(position));
		return convertView;
	}

}
