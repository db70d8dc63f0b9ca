/*
 * Feeds a pager with three MonthlyRevenueFragment pages built from the same DailyStoreSummary. The
 * fragments and the titles are filled in parallel lists, so page i shows fragments[i] under
 * titles[i].
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.MonthlyRevenueFragment;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;

import java.util.ArrayList;

public class MonthPagerAdapter  extends FragmentStatePagerAdapter {

	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Public, so other code can read the built pages; getCount follows its size.
	 */
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private DailyStoreSummary monthData;
    private Context context;

	public MonthPagerAdapter(FragmentManager fm, Context context, DailyStoreSummary monthData) {
		super(fm);
		this.context = context;
		this.monthData = monthData;
		loadFragments();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes the pager drop and rebuild all pages on
		// each notifyDataSetChanged instead of keeping cached ones.
		return PagerAdapter.POSITION_NONE;
	}

	public void loadFragments() {

		fragments.clear();
		Fragment tab;

		// Each page gets the same data plus its own index, 1, 2 or 3, added in the same order as
		// its title string.
		tab = MonthlyRevenueFragment.newInstance(monthData, 1);
		fragments.add(tab);
		titles.add(context.getString(R.string.thang_nay));

		tab = MonthlyRevenueFragment.newInstance(monthData, 2);
		fragments.add(tab);
		titles.add(context.getString(R.string.thang_truoc));

		tab = MonthlyRevenueFragment.newInstance(monthData, 3);
		fragments.add(tab);
		titles.add(context.getString(R.string.khac));

	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
