/*
 * Lists the SaleDetail lines of a sale, each row built and bound by an OrderDetailViewHolder kept
 * on the row for reuse.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.adapters.OrderDetailViewHolder;
import com.norrevik.posmobilemanager.model.SaleDetail;

import java.util.ArrayList;

public class SaleDetailAdapter extends BaseListAdapter {
	private ArrayList<SaleDetail> items;
	private LayoutInflater inflater;

	public SaleDetailAdapter(Context context,ArrayList<SaleDetail> items) {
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
		OrderDetailViewHolder viewHolder;
		
		// Here the holder's four-argument getView builds the row and getView() without arguments
		// returns it. A recycled row instead yields its holder from the tag.
		if (convertView == null) {
			viewHolder = new OrderDetailViewHolder(context);
			viewHolder.getView(position, convertView, parent, inflater);
			convertView = viewHolder.getView();

		} else {
			viewHolder = (OrderDetailViewHolder) convertView.getTag();
		}

		// Binding runs on every call, including for recycled rows.
		viewHolder.bind(items.get(position));
		return convertView;
	}

}
