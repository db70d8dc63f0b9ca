package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.SearchSalesFragment;
import com.norrevik.posmobilemanager.model.StoreSummary;

import java.util.Calendar;

/**
 * Search screen for the bills of one StoreSummary passed as "KEY_DATA", by transaction id, over
 * today unless another range is chosen in the list's header.
 */
public class SearchSalesActivity extends SearchShiftActivity {
    /**
     * Set by either createSearchFragment or restoreSearchFragment, and read by search.
     */
    private SearchSalesFragment salesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.search)).setHint(R.string.input_search_bill);
    }

    @Override
    protected Fragment createSearchFragment(StoreSummary data) {
        // Both ends are now, so the first search covers today.
        salesFragment = SearchSalesFragment.newInstance(data, Calendar.getInstance(), Calendar.getInstance());
        return salesFragment;
    }

    @Override
    protected void restoreSearchFragment(Fragment fragment) {
        // After recreation the existing fragment is reused, so the field must point at it again,
        // or search would have no fragment.
        salesFragment = (SearchSalesFragment) fragment;
    }

    @Override
    protected void search(String text) {
        salesFragment.search(text);
    }
}
