/*
 * Builds the three pages of a revenue report pager, all created up front when the adapter is
 * constructed: month pages when the report type is 2, year pages when it is 1. Each page gets the
 * same store summary filter plus its slot number 1, 2 or 3. Each page's title comes from a string
 * resource and is appended to the titles list at the same time. The pager then reads pages and
 * titles by position from these two lists.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.RevenueMonthFragment;
import com.norrevik.posmobilemanager.fragment.RevenueYearFragment;
import com.norrevik.posmobilemanager.model.StoreSummary;

import java.util.ArrayList;

public class RevenueReportPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private StoreSummary filter;
    /**
     * Only 1 and 2 produce pages; any other value leaves the pager empty, with a count of zero.
     */
    private int reportType =2;
    private ArrayList<String> pageTitles = new ArrayList<String>() ;
    /**
     * Public and filled by loadFragments; getItem hands out these same instances rather than
     * creating new ones on each call.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();


    public RevenueReportPagerAdapter(FragmentManager fragmentManager, Context context,
                                     StoreSummary storeSummary, int reportType) {
        super(fragmentManager);
        this.context = context;
        this.filter = storeSummary;
        this.reportType = reportType;
        loadFragments();
    }


    /**
     * Clears the fragment list first, so calling it again rebuilds the pages instead of adding
     * three more after the old ones.
     */
    public void loadFragments(){
        fragments.clear();
        if(reportType == 2){
            fragments.clear();
            RevenueMonthFragment fragment = RevenueMonthFragment.newInstance(filter, 1);
            fragments.add(fragment);
            pageTitles.add(context.getString(R.string.thang_nay)) ;

            RevenueMonthFragment fragment2 = RevenueMonthFragment.newInstance(filter, 2);
            fragments.add(fragment2);
            pageTitles.add(context.getString(R.string.thang_truoc)) ;

            RevenueMonthFragment fragment3 = RevenueMonthFragment.newInstance(filter, 3);
            fragments.add(fragment3);
            pageTitles.add(context.getString(R.string.khac)) ;
        }else if(reportType == 1){
            fragments.clear();
            RevenueYearFragment fragment = RevenueYearFragment.newInstance(filter, 1);
            fragments.add(fragment);
            pageTitles.add(context.getString(R.string.nam_nay)) ;

            RevenueYearFragment fragment2 = RevenueYearFragment.newInstance(filter, 2);
            fragments.add(fragment2);
            pageTitles.add(context.getString(R.string.nam_truoc)) ;

            RevenueYearFragment fragment3 = RevenueYearFragment.newInstance(filter, 3);
            fragments.add(fragment3);
            pageTitles.add(context.getString(R.string.khac)) ;
        }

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
    public CharSequence getPageTitle(int position) {

        return pageTitles.get(position);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as gone on
     * notifyDataSetChanged, so all pages are rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
