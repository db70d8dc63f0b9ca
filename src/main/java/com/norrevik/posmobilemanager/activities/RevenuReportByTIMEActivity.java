package com.norrevik.posmobilemanager.activities;

import android.support.v4.view.PagerAdapter;

import com.norrevik.posmobilemanager.adapter.RevenueReportPagerAdapter;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

/**
 * Revenue per day of a month ("TYPE" 2) or per month of a year ("TYPE" 1) for the POS in
 * "KEY_DATA", titled with "KEY_TITLE".
 */
public class RevenuReportByTIMEActivity extends AvgMonthRevenueActivity {

    @Override
    protected PagerAdapter createPagerAdapter(DailyStoreSummary report) {
        // When "TYPE" is absent or not an int, the default 2, per day of a month, is used.
        return new RevenueReportPagerAdapter(getSupportFragmentManager(), this, report, getIntent().getIntExtra("TYPE", 2));
    }
}
