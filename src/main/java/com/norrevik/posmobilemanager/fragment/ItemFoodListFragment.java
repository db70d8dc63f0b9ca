/*
 * Lists a given set of items and opens a detail screen for the item tapped. The list passed to
 * newInstance is kept by reference and shown through ItemListAdapter; an empty list shows a
 * no-result message instead.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrevik.posmobilemanager.activities.ItemFoodDetailActivity;
import com.norrevik.posmobilemanager.adapter.ItemListAdapter;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;

public class ItemFoodListFragment extends BaseListViewFragment {
	private ArrayList<Item> items = new ArrayList<Item>();

	private ItemListAdapter adapter;

	public static ItemFoodListFragment newInstance(ArrayList<Item> items) {
		ItemFoodListFragment myFragment = new ItemFoodListFragment();
		DebugLog.logDebug("TAG", "Data size = > " + items.size());
		myFragment.items = items;
		return myFragment;
	}

	public void showEmptyState() {
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(R.string.load_no_result);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ItemListAdapter(activity, items);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		DebugLog.logDebug(tag, "datasize Item food " + items.size());
		if (items.size() == 0) {
			showEmptyState();
		} else {
			showContent(true);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent showDetailActivity = new Intent(activity, ItemFoodDetailActivity.class);
				showDetailActivity.putExtra("KEY_DATA", items.get(position));
				// Started from the activity, so the result goes to the activity's onActivityResult
				// rather than to this fragment's.
				activity.startActivityForResult(showDetailActivity, 111);

			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited sessionStore from the application before the view is built.
		sessionStore = ApplicationIpos.getInstance().getSessionStore();
	}
}
