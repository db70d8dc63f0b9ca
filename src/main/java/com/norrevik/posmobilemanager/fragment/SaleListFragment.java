/*
 * Shows the POS list handed to newInstance; no request is made here. Tapping a row starts
 * AreaListActivity with that POS's id under "KEY_DATA".
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrevik.posmobilemanager.activities.AreaListActivity;
import com.norrevik.posmobilemanager.adapter.OptionListAdapter;
import com.norrevik.posmobilemanager.model.PosBase;

import java.util.ArrayList;

/**
 * The manager's restaurants (POS): name, address and service end date of each. A row opens the
 * POS's areas.
 */
public class SaleListFragment extends BaseListViewFragment {
    private ArrayList<PosBase> bases = new ArrayList<>();

    public static SaleListFragment newInstance(ArrayList<PosBase> bases) {
        SaleListFragment fragment = new SaleListFragment();
        // The list is kept only in this field, not in the fragment arguments. If the system
        // recreates the fragment through its no-argument constructor, the field holds the initial
        // empty list and the empty state shows.
        fragment.bases = bases;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(new OptionListAdapter(context, bases));
        if (bases.isEmpty()) {
            showEmptyState(true);
        } else {
            showContent(true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bases directly, so the list's rows must line up one to one with
                // bases.
                startActivity(new Intent(context, AreaListActivity.class).putExtra("KEY_DATA", bases.get(position).getId()));
            }
        });
    }
}
