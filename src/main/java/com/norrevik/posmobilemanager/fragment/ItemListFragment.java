/*
 * Shows a ready list of sale details, handed to newInstance, in the base fragment's list view
 * through SaleDetailAdapter; nothing is fetched, so onActivityCreated shows the content and stops
 * the refresh indicator at once.
 */
package com.norrevik.posmobilemanager.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.norrevik.posmobilemanager.adapter.SaleDetailAdapter;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleDetail;

import java.util.ArrayList;

public class ItemListFragment extends BaseListViewFragment {

    protected ArrayList<SaleDetail> items = new ArrayList<>();

    protected SaleDetailAdapter adapter;

    public static ItemListFragment newInstance(ArrayList<SaleDetail> list) {
        ItemListFragment instance = new ItemListFragment();
        // The list is kept only in this field, not in the arguments; a fragment the system
        // recreates starts with the empty default list.
        instance.items = list;
        return instance;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SaleDetailAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.umano_divider_light)));
        listView.setDividerHeight(1);
        showContent(true);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
