/*
 * Shows the report summary passed in the launching intent as swipeable tabs under a fixed title. A
 * missing summary closes the screen before any view is bound. Otherwise onCreate binds the pager,
 * tabs and header, then setupPager sets the header and attaches the tab adapter.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norrevik.posmobilemanager.adapter.ReportTabsAdapter;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

public class DophuActivity extends BaseActivity {

    private ViewPager viewPager;
    private TitleViewPager tabs;
    private ReportTabsAdapter pagerAdapter;
    private DailyStoreSummary revenueReport;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        titleText.setText(R.string.do_phu);
        closeButton.setImageResource(R.drawable.button_close);

    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabs = (TitleViewPager) findViewById(R.id.tabs);
        bindHeaderViews();
    }

    /**
     * setupHeader runs first here, so bindViews must already have bound the header views before
     * this is called.
     */
    private void setupPager() {
        setupHeader();
        pagerAdapter = new ReportTabsAdapter(getSupportFragmentManager(), this, revenueReport);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // The tab strip is linked only after the pager has its adapter.
        tabs.setViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_report);
        revenueReport = (DailyStoreSummary) getIntent().getSerializableExtra("KEY_DATA");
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
