package com.norrevik.posmobilemanager.activities;

import android.support.v4.view.PagerAdapter;

import com.norrevik.posmobilemanager.adapter.RevenueByItemPagerAdapter;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

/**
 * Revenue per item group of a month for the POS in "KEY_DATA", titled with "KEY_TITLE".
 */
public class RevenuReportByItemActivity extends AvgMonthRevenueActivity {

    @Override
    protected PagerAdapter createPagerAdapter(DailyStoreSummary report) {
        // "TYPE" is read as a boolean here, and false when the extra is absent.
        return new RevenueByItemPagerAdapter(getSupportFragmentManager(), this, report, getIntent().getBooleanExtra("TYPE", false));
    }
}
