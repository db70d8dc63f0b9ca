/*
 * Supplies a ViewPager with DayFragment pages that are built once in the constructor and kept in a
 * public list. loadFragments appends each fragment and its string-resource title in one step, so
 * both lists share indexes. Position p holds the fragment built with period p + 1; for example,
 * position 2 is the one created with 3.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.DayFragment;
import com.norrevik.posmobilemanager.model.ReportItem;

import java.util.ArrayList;

/**
 * Pager with four fixed tabs. Every tab gets the same POS id and filter, and a period number from 1
 * to 4.
 */
public class DayPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> titles = new ArrayList<>();
    private Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private ReportItem filter;
    private int posId;

    public DayPagerAdapter(FragmentManager fm, Context context, ReportItem filter, int posId) {
        super(fm);
        this.context = context;
        this.filter = filter;
        this.posId = posId;
        loadFragments();
    }

    public void loadFragments() {
        fragments.clear();
        // Only the third argument differs between the four newInstance calls, so the tab order
        // here fixes which period each position shows.
        DayFragment fragTodayHour = DayFragment.newInstance(posId, filter, 1);
        fragments.add(fragTodayHour);
        titles.add(context.getString(R.string.hom_nay));

        DayFragment fragYesterdayHour = DayFragment.newInstance(posId, filter, 2);
        fragments.add(fragYesterdayHour);
        titles.add(context.getString(R.string.hom_qua));

        DayFragment fragThisMonth = DayFragment.newInstance(posId, filter, 3);
        fragments.add(fragThisMonth);
        titles.add(context.getString(R.string.thang_nay));

        DayFragment fragOther = DayFragment.newInstance(posId, filter, 4);
        fragments.add(fragOther);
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
        // Returning POSITION_NONE tells the ViewPager that every page is gone after
        // notifyDataSetChanged, so each page is recreated from the fragments list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This relies on titles having been filled in the same order as fragments; position 3
        // gives the fourth title added.
        return titles.get(position);
    }
}
