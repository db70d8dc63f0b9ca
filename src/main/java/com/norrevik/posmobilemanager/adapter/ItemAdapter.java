/*
 * Builds list rows for AreaAmount items with AreaItemView holders, reusing recycled rows through
 * the holder kept in the view's tag.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.AreaItemView;
import com.norrevik.posmobilemanager.model.AreaAmount;

import java.util.ArrayList;

public class ItemAdapter extends BaseListAdapter {
	private ArrayList<AreaAmount> items;
	private LayoutInflater inflater;

	public ItemAdapter(Context context,ArrayList<AreaAmount> items) {
		super(context);
		// The list is stored as given, so changes the caller makes to it show up on the next
		// getView.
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
		AreaItemView viewHolder;
		
		// A new holder inflates the row only when no recycled view is given. Otherwise the holder
		// is read back from the recycled view's tag.
		if (convertView == null) {
			viewHolder = new AreaItemView(context);
			viewHolder.createView(position, convertView, parent, inflater);
			convertView = viewHolder.getView();

		} else {
			viewHolder = (AreaItemView) convertView.getTag();
		}

		viewHolder.bind(items.get(position));
		return convertView;
	}

}
