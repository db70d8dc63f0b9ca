package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norrevik.posmobilemanager.adapter.MonthPagerAdapter;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

/**
 * Shows a month-by-month pager for one DailyStoreSummary, titled with the "KEY_TITLE" extra.
 */
public class AvgMonthRevenueActivity extends BaseActivity {

    private ViewPager viewPager;
    private TitleViewPager tabs;
    private MonthPagerAdapter pagerAdapter;
    private DailyStoreSummary revenueReport;

    /**
     * Starts empty, but can become null if the intent has no "KEY_TITLE" extra.
     */
    private String title = "";

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabs = (TitleViewPager) findViewById(R.id.tabs);
        bindHeaderViews();
    }

    private void setupPager() {
        // Header views must already be bound by bindViews before this runs.
        setupHeader();
        pagerAdapter = new MonthPagerAdapter(getSupportFragmentManager(), this, revenueReport);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Tabs attach after the adapter is set so they read the pager's pages.
        tabs.setViewPager(viewPager);

        titleText.setText(title);
        closeButton.setImageResource(R.drawable.button_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_report);
        revenueReport = (DailyStoreSummary) getIntent().getSerializableExtra("KEY_DATA");
        title = getIntent().getStringExtra("KEY_TITLE");
        // Without a summary there is nothing to page through, so the screen closes before any view
        // is touched.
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
