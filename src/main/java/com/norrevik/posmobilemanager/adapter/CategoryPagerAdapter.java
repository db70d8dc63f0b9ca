/*
 * Builds one HourChartFragment page per item category of a shop, plus a leading page that stands
 * for all categories. The constructor runs loadFragments, which prepends a category with an empty
 * id, the shop's POS id and a string-resource name. It then makes one fragment per category and
 * uses that category as the fragment's report filter. Page titles come from the same categories
 * list, so each title and its fragment share an index.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.HourChartFragment;
import com.norrevik.posmobilemanager.model.ItemType;
import com.norrevik.posmobilemanager.model.PosBase;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<ItemType> categories;
    private PosBase shop;

    public CategoryPagerAdapter(FragmentManager fm, Context context, ArrayList<ItemType> categories, PosBase shop) {
        super(fm);
        this.context = context;
        this.shop = shop;
        this.categories = categories;
        loadFragments();
    }

    public void loadFragments() {
        fragments.clear();
        ItemType type = new ItemType();
        type.setItemTypeId("");
        type.setPosId(shop.getId());
        type.setItemTypeName(context.getString(R.string.tat_ca));
        // Inserts into the caller's own list rather than a copy, so position 0 becomes the extra
        // page and each real category moves up by one.
        categories.add(0, type);
        for (ItemType category : categories) {
            HourChartFragment fragment = HourChartFragment.newInstance(shop);
            fragment.setReportFilter(category);
            fragments.add(fragment);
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
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
        // so all pages are rebuilt from the list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getItemTypeName();
    }
}
