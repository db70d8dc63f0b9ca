/*
 * Shows a POS's menu items in pager tabs, loaded by ManagerApi in two chained requests: item types
 * first, then items. After both arrive, showItems groups the items under each type and hands both
 * lists to a GroupPagerAdapter. The items and groups lists hold the screen's state. They are
 * filled on load and updated in place when the item detail screen returns a saved item. onCreate
 * needs a DailyStoreSummary in the intent, since both requests use its POS id.
 */
package com.norrevik.posmobilemanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.norrevik.posmobilemanager.adapter.GroupPagerAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.model.ItemGroup;
import com.norrevik.posmobilemanager.model.ItemType;
import com.norrevik.posmobilemanager.rest.RestDmItem;
import com.norrevik.posmobilemanager.rest.RestItemType;
import com.norrevik.posmobilemanager.util.ToastUtils;

import java.util.ArrayList;

/**
 * The menu items of the POS in "KEY_DATA", titled with "KEY_TITLE": all items, then a tab per item
 * type. A row opens the item's detail (request 111); an item saved there (result 1) shows here.
 */
public class ItemFoodListActivity extends BaseActivity {

    private ViewPager viewPager;
    private TitleViewPager tabs;
    private DailyStoreSummary report;
    private ArrayList<Item> items = new ArrayList<>();
    private ArrayList<ItemGroup> groups = new ArrayList<>();

    /**
     * One handler serves both requests: if either fails, the network toast is shown and the pager
     * stays without an adapter.
     */
    private final Response.ErrorListener onError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtils.showToast(ItemFoodListActivity.this, R.string.error_network);
        }
    };

    /**
     * Items are requested only inside the type response, so both lists are at hand when showItems
     * runs. The type result is kept through the final parameter.
     */
    private void loadItems() {
        final ManagerApi api = new ManagerApi(this);
        api.getItemTypes(report.getPosId(), new Response.Listener<RestItemType>() {
            @Override
            public void onResponse(final RestItemType types) {
                api.getItems(report.getPosId(), new Response.Listener<RestDmItem>() {
                    @Override
                    public void onResponse(RestDmItem response) {
                        showItems(types.getData(), response.getData());
                    }
                }, onError);
            }
        }, onError);
    }

    /**
     * Groups the items by item type, in the order of the types; a null list shows nothing.
     */
    private void showItems(ArrayList<ItemType> types, ArrayList<Item> loaded) {
        if (types == null || loaded == null) {
            return;
        }
        items.addAll(loaded);
        // Each type gets one group, in the order of the type list. An item whose type id matches
        // no type still goes into items but into no group. An empty type list yields no groups.
        for (ItemType type : types) {
            ItemGroup group = new ItemGroup();
            group.setItemType(type);
            for (Item item : loaded) {
                // equals is called on the type's id, so each type must carry a non-null id here.
                if (type.getItemTypeId().equals(item.getItemTypeId())) {
                    group.addItem(item);
                }
            }
            groups.add(group);
        }
        // The adapter is set only after both lists are filled, and the tab strip is attached to
        // the pager after that.
        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager(), this, groups, items));
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_report);
        report = (DailyStoreSummary) getIntent().getSerializableExtra("KEY_DATA");
        // Without a report, the screen closes before any view lookup or request.
        if (report == null) {
            finish();
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabs = (TitleViewPager) findViewById(R.id.tabs);
        bindHeaderViews();
        setupHeader();
        titleText.setText(getIntent().getStringExtra("KEY_TITLE"));
        closeButton.setImageResource(R.drawable.button_close);
        loadItems();
    }

    /**
     * The saved item replaces the values of the listed one, in every tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 1) {
            // The detail screen returns the item as JSON in the "item" extra. Its values are
            // copied into the matching listed objects, which stay in the list, and
            // notifyDataSetChanged then redraws the pages.
            Item saved = new Gson().fromJson(data.getStringExtra("item"), Item.class);
            for (Item item : items) {
                if (item.getId() == saved.getId()) {
                    item.copyFrom(saved);
                }
            }
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
