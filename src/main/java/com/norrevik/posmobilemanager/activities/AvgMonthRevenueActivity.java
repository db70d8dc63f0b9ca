/*
 * Shows a monthly revenue report as swipeable tabs for the summary passed in the launching intent,
 * under a title also taken from the intent. onCreate reads both extras and closes the screen when
 * the summary is missing. Otherwise it binds the views and builds the pager. Subclasses can change
 * the tab set by overriding createPagerAdapter.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.norrevik.posmobilemanager.adapter.MonthPagerAdapter;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

public class AvgMonthRevenueActivity extends BaseActivity {

    private ViewPager viewPager;
    private TitleViewPager tabs;
    private PagerAdapter pagerAdapter;
    private DailyStoreSummary revenueReport;

    private String title = "";

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabs = (TitleViewPager) findViewById(R.id.tabs);
        bindHeaderViews();
    }

    private void setupPager() {
        setupHeader();
        // The adapter comes from the overridable factory, so a subclass's tabs are used without
        // changing this setup.
        pagerAdapter = createPagerAdapter(revenueReport);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabs.setViewPager(viewPager);

        titleText.setText(title);
        closeButton.setImageResource(R.drawable.button_close);
    }

    /**
     * The tabs of this screen; the revenue report screens give their own.
     */
    protected PagerAdapter createPagerAdapter(DailyStoreSummary report) {
        return new MonthPagerAdapter(getSupportFragmentManager(), this, report);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_report);
        revenueReport = (DailyStoreSummary) getIntent().getSerializableExtra("KEY_DATA");
        // This is read before the null check, so a missing title extra replaces the empty default
        // with null.
        title = getIntent().getStringExtra("KEY_TITLE");
        if (revenueReport == null) {
            finish();
            return;
        }
        bindViews();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
