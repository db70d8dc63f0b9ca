/*
 * Builds ItemFoodListFragment pages for a ViewPager: first one page over every item passed in,
 * then one page per ItemGroup over that group's own items. Fragments and titles are appended in
 * pairs, so a title's index matches its fragment's. With two groups, position 0 is the full list,
 * 1 the first group and 2 the second, which gives a count of 3.
 */
package com.norrevik.posmobilemanager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.ItemFoodListFragment;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.model.ItemGroup;

import java.util.ArrayList;

public class GroupPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> titles = new ArrayList<>();
    private Context context;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<Item> items;
    private ArrayList<ItemGroup> groups;

    public GroupPagerAdapter(FragmentManager fm, Context context, ArrayList<ItemGroup> groups, ArrayList<Item> items) {
        super(fm);
        this.context = context;
        this.groups = groups;
        this.items = items;
        loadFragments();
    }

    public void loadFragments() {
        ItemFoodListFragment allFragment = ItemFoodListFragment.newInstance(items);
        fragments.add(allFragment);
        titles.add(context.getString(R.string.tatca));
        for (ItemGroup group : groups) {
            // Passes the group's own item list, not the full items list, so each tab shows only
            // that group.
            ItemFoodListFragment fragment = ItemFoodListFragment.newInstance(group.getItems());
            fragments.add(fragment);
            titles.add(group.getItemTypeName());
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
        // POSITION_NONE makes the ViewPager drop and recreate every page when notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
