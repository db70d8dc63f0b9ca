package com.norrevik.posmobilemanager.activities;

import android.support.v4.view.PagerAdapter;

import com.norrevik.posmobilemanager.adapter.SalesReportPagerAdapter;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

/**
 * Revenue per sale type of this month, last month or a picked range for the POS in "KEY_DATA",
 * titled with "KEY_TITLE". The menu's "TYPE" extra is a boolean here, so the month tabs (2) are
 * always shown.
 */
public class RevenuReportBySaleTypeActivity extends AvgMonthRevenueActivity {

    @Override
    protected PagerAdapter createPagerAdapter(DailyStoreSummary report) {
        // The mode is always 2, whatever "TYPE" extra the intent carries.
        return new SalesReportPagerAdapter(getSupportFragmentManager(), this, report, 2);
    }
}
