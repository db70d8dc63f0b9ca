/*
 * Feeds a ViewPager four report tabs for one DailyStoreSummary. The first tab is a
 * TableChartFragment, and the rest are PowerTableByMonthFragment instances built with the numbers
 * 2, 3 and 4. loadTabs appends each fragment with its title, so position and title stay paired;
 * position 2 holds the fragment created with 3. Pages are built once in the constructor, and
 * getItem hands back those same instances.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.PowerTableByMonthFragment;
import com.norrevik.posmobilemanager.fragment.TableChartFragment;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

import java.util.ArrayList;

public class ReportTabsAdapter extends FragmentStatePagerAdapter{
    private ArrayList<String> titles = new ArrayList<>();
    private Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private DailyStoreSummary dataSource;

    public ReportTabsAdapter(FragmentManager fm, Context context, DailyStoreSummary dataSource) {
        super(fm);
        this.context = context;
        this.dataSource = dataSource;
        loadTabs();
    }

    public void loadTabs() {
        fragments.clear();
        // The first tab takes no number, so the month fragments that follow start at 2, not 1.
        TableChartFragment tableTodayFragment = TableChartFragment.newInstance(dataSource);
        fragments.add(tableTodayFragment);
        titles.add(context.getString(R.string.hom_nay));

        PowerTableByMonthFragment monthTableFragment = PowerTableByMonthFragment.newInstance(dataSource, 2);
        fragments.add(monthTableFragment);
        titles.add(context.getString(R.string.thang_nay));

        PowerTableByMonthFragment tableBefore = PowerTableByMonthFragment.newInstance(dataSource, 3);
        fragments.add(tableBefore);
        titles.add(context.getString(R.string.thang_truoc));

        PowerTableByMonthFragment tableOther = PowerTableByMonthFragment.newInstance(dataSource, 4);
        fragments.add(tableOther);
        titles.add(context.getString(R.string.khac));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every page is gone on notifyDataSetChanged, so
        // all four are recreated from the list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
