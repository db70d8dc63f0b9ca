package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;

import com.norrevik.posmobilemanager.adapter.OptionListAdapter;
import com.norrevik.posmobilemanager.model.PosBase;

import java.util.ArrayList;

/**
 * The manager's restaurants (POS): name, address and service end date of each.
 */
public class SaleListFragment extends BaseListFragment2 {
    private ArrayList<PosBase> bases = new ArrayList<>();

    public static SaleListFragment newInstance(ArrayList<PosBase> bases) {
        SaleListFragment fragment = new SaleListFragment();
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
    }
}
