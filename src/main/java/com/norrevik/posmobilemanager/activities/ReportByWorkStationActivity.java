/*
 * Builds the per-POS report screen from two parts. The first is a pager whose seven tabs are
 * created on demand by createTab from the report and day read in onCreate. The second is a more
 * menu whose rows map by index to other activities. MORE_TITLES and MORE_SCREENS are parallel
 * tables, so a row's position picks both its label and its screen in onValuesChanged. A POS id of
 * 0 limits the menu to its first rows.
 */
package com.norrevik.posmobilemanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.dialogs.OverflowMenuPopup;
import com.norrevik.posmobilemanager.fragment.BillSummaryFragment;
import com.norrevik.posmobilemanager.fragment.CashFlowFragment;
import com.norrevik.posmobilemanager.fragment.DateRangeSummaryFragment;
import com.norrevik.posmobilemanager.fragment.ItemSaleFragment;
import com.norrevik.posmobilemanager.fragment.RevenueMenuFragment;
import com.norrevik.posmobilemanager.fragment.SaleSummaryFragment;
import com.norrevik.posmobilemanager.fragment.SummaryFragment;
import com.norrevik.posmobilemanager.listeners.IntPairListener;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.model.ListItem;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The screen of one POS, or of all POS for the total row, opened from the daily report: a tab
 * each for its items, bills, payments, expenses, shifts, purchase orders and revenue charts. The
 * reports cover the day of the daily report ("KEY_DATE"), today when it is absent. The header's
 * more button lists the POS's other screens.
 */
public class ReportByWorkStationActivity extends BaseActivity implements IntPairListener {

    /**
     * Tab labels by pager position. The array's length (7) is the pager's page count, and
     * createTab must give a fragment for each position.
     */
    private static final int[] TITLES = {R.string.mat_hang, R.string.hoa_don, R.string.thanh_toan,
            R.string.chi_phi, R.string.ca_lam, R.string.nhap_hang, R.string.doanh_thu};
    /**
     * Labels of the more menu, parallel to MORE_SCREENS: the same index gives a row's title and
     * the activity it opens. Both arrays must keep the same order and length.
     */
    private static final int[] MORE_TITLES = {R.string.tim_hoa_don, R.string.tim_ca, R.string.do_phu,
            R.string.doanh_thu_trung_binh, R.string.thuc_don, R.string.bao_cao_ngay};
    private static final Class<?>[] MORE_SCREENS = {SearchSalesActivity.class, SearchShiftActivity.class,
            DophuActivity.class, AvgMonthRevenueActivity.class, ItemFoodListActivity.class,
            DayReportActivity.class};
    /**
     * The more menu's first rows, which serve the all-POS row too; the rows after them need one POS.
     */
    private static final int ALL_POS_SCREENS = 4;

    private DailyStoreSummary report;
    private Calendar day;

    /**
     * Every dated tab gets day as both start and end, so it reports that single day. Positions 0
     * to 5 map to the listed fragments. The default, reached by position 6, gives the revenue
     * menu, which takes no dates.
     */
    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return SaleSummaryFragment.newInstance(report, day, day);
            case 1:
                return BillSummaryFragment.newInstance(report, day, day);
            case 2:
                return ItemSaleFragment.newInstance(report, day, day);
            case 3:
                return CashFlowFragment.newInstance(report, day, day);
            case 4:
                return DateRangeSummaryFragment.newInstance(report, day, day);
            case 5:
                return SummaryFragment.newInstance(report, day, day);
            default:
                return RevenueMenuFragment.newInstance(report);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_report);
        report = (DailyStoreSummary) getIntent().getSerializableExtra("KEY_DATA");
        if (report == null) {
            finish();
            return;
        }
        // Without a day in the intent, the tabs use the current date and time.
        day = (Calendar) getIntent().getSerializableExtra("KEY_DATE");
        if (day == null) {
            day = Calendar.getInstance();
        }
        bindHeaderViews();
        setupHeader();
        titleText.setText(report.getPosName());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The state adapter calls getItem only when a page is needed, and createTab reads report
        // and day, which are already set above.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createTab(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TitleViewPager) findViewById(R.id.tabs)).setViewPager(pager);
        setupMoreMenu();
    }

    private void setupMoreMenu() {
        final ArrayList<ListItem> items = new ArrayList<>();
        // The rows shown are always a prefix of MORE_TITLES: 4 rows with POS id 0, otherwise all
        // 6. Since the prefix starts at 0, a row's position is still its index in MORE_SCREENS.
        int shown = report.getPosId() == 0 ? ALL_POS_SCREENS : MORE_TITLES.length;
        for (int i = 0; i < shown; i++) {
            ListItem item = new ListItem();
            item.setTitle(getString(MORE_TITLES[i]));
            items.add(item);
        }
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity itself is handed to the popup as the listener, so a tap on a row
                // comes back through onValuesChanged.
                OverflowMenuPopup.create(ReportByWorkStationActivity.this, moreButton,
                        ReportByWorkStationActivity.this, items).show();
            }
        });
    }

    /**
     * A tap on the more menu's row at position opens that screen for this POS.
     */
    @Override
    public void onValuesChanged(int position, int color) {
        // Only position is used; color is ignored. The opened screen gets this POS's report and
        // the row's label, the extras that screens such as ItemFoodListActivity read in onCreate.
        Intent intent = new Intent(this, MORE_SCREENS[position]);
        intent.putExtra("KEY_DATA", report);
        intent.putExtra("KEY_TITLE", getString(MORE_TITLES[position]));
        startActivity(intent);
    }
}
