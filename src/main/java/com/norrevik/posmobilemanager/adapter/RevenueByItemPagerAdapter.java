/*
 * Supplies three MonthFragment tabs built from one StoreSummary filter and numbered 1 to 3 in tab
 * order. Each tab is paired with a string-resource title added in the same step. Position p
 * therefore holds the fragment built with p + 1; for example, position 0 holds 1 and position 2
 * holds 3.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.MonthFragment;
import com.norrevik.posmobilemanager.model.StoreSummary;

import java.util.ArrayList;

public class RevenueByItemPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> titles = new ArrayList<>();
    private Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private StoreSummary filter;
    private boolean includeAll;

    public RevenueByItemPagerAdapter(FragmentManager fm, Context context, StoreSummary filter, boolean includeAll) {
        super(fm);
        this.context = context;
        this.filter = filter;
        this.includeAll = includeAll;
        loadFragments();
    }

    public void loadFragments() {
        fragments.clear();
        // All three fragments share the same filter object; only the number passed alongside it
        // differs.
        MonthFragment fragThisMonth = MonthFragment.newInstance(filter, 1);
        fragments.add(fragThisMonth);
        titles.add(context.getString(R.string.thang_nay));

        MonthFragment fragBeforeMonth = MonthFragment.newInstance(filter, 2);
        fragments.add(fragBeforeMonth);
        titles.add(context.getString(R.string.thang_truoc));

        MonthFragment fragOther = MonthFragment.newInstance(filter, 3);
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
        // Returning POSITION_NONE makes the ViewPager discard and recreate every page on
        // notifyDataSetChanged instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Works only because titles were added in the same order as fragments in loadFragments.
        return titles.get(position);
    }
}
