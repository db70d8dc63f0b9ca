package com.norrevik.posmobilemanager.activities;

import android.support.v4.view.PagerAdapter;

import com.norrevik.posmobilemanager.adapter.DayPagerAdapter;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.model.ReportItem;

/**
 * The default HTML report of the POS in "KEY_DATA" for today, yesterday, this month or a picked
 * range, titled with "KEY_TITLE".
 */
public class DayReportActivity extends AvgMonthRevenueActivity {

    /**
     * Every build of the pager gets a new, empty ReportItem, and takes only the POS id from the
     * report.
     */
    @Override
    protected PagerAdapter createPagerAdapter(DailyStoreSummary report) {
        return new DayPagerAdapter(getSupportFragmentManager(), this, new ReportItem(), report.getPosId());
    }
}
