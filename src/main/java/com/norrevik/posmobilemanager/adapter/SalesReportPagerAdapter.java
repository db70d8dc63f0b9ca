/*
 * Builds the three pages of a sales-by-item chart pager when the adapter is constructed, using one
 * fragment class for both report types. Report type 2 labels the pages with the month title
 * resources and type 1 with the year ones. Apart from the labels, the pages differ only in the
 * slot number 1, 2 or 3 passed along with the shared store summary filter. The pager reads pages
 * and titles by position from two lists.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.ChartByItemFragment;
import com.norrevik.posmobilemanager.model.StoreSummary;

import java.util.ArrayList;

public class SalesReportPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private StoreSummary filter;
    /**
     * Only 1 and 2 build pages; any other value gives an empty pager with a count of zero.
     */
    private int reportType =2;
    private ArrayList<String> pageTitles = new ArrayList<String>() ;
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();


    public SalesReportPagerAdapter(FragmentManager fragmentManager, Context context,
                                   StoreSummary storeSummary, int reportType) {
        super(fragmentManager);
        this.context = context;
        this.filter = storeSummary;
        this.reportType = reportType;
        loadFragments();
    }


    /**
     * Both branches create identical fragments; reportType here only chooses the title strings.
     * The fragment list is cleared first, so a repeat call replaces the pages rather than adding
     * more.
     */
    public void loadFragments(){
        fragments.clear();
        if(reportType == 2){
            fragments.clear();
            ChartByItemFragment fragment = ChartByItemFragment.newInstance(filter, 1);
            fragments.add(fragment);
            pageTitles.add(context.getString(R.string.thang_nay)) ;

            ChartByItemFragment fragment2 = ChartByItemFragment.newInstance(filter, 2);
            fragments.add(fragment2);
            pageTitles.add(context.getString(R.string.thang_truoc)) ;

            ChartByItemFragment fragment3 = ChartByItemFragment.newInstance(filter, 3);
            fragments.add(fragment3);
            pageTitles.add(context.getString(R.string.khac)) ;
        }else if(reportType == 1){
            fragments.clear();
            ChartByItemFragment fragment = ChartByItemFragment.newInstance(filter, 1);
            fragments.add(fragment);
            pageTitles.add(context.getString(R.string.nam_nay)) ;

            ChartByItemFragment fragment2 = ChartByItemFragment.newInstance(filter, 2);
            fragments.add(fragment2);
            pageTitles.add(context.getString(R.string.nam_truoc)) ;

            ChartByItemFragment fragment3 = ChartByItemFragment.newInstance(filter, 3);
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
     * POSITION_NONE forces every page to be recreated through getItem whenever
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
