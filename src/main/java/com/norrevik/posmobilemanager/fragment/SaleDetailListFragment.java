/*
 * Lists the sale tables of one area of a POS and opens the sale detail screen for a tapped table
 * that has sale details. newInstance sets posId and areaId. onActivityCreated attaches a
 * SaleTableAdapter over items and requests the tables through ManagerApi.getTables only if the
 * list is empty. The response or error goes to onItemsLoaded, which shows the list, the empty
 * state or the error state, and retryLoad and onRefresh both request the tables again.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.SaleDetailActivity;
import com.norrevik.posmobilemanager.adapter.SaleTableAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTable;
import com.norrevik.posmobilemanager.rest.RestSaleTable;

import java.util.ArrayList;

public class SaleDetailListFragment extends BaseListViewFragment {
    protected int posId;
    protected String areaId;

    //Items
    protected ArrayList<SaleTable> items = new ArrayList<>();
    protected SaleTableAdapter adapter;


    /**
     * posId and areaId are kept only in fields, not in an arguments Bundle, so they exist only on
     * the instance built here.
     */
    public static SaleDetailListFragment newInstance(int posId, String areaId){
        SaleDetailListFragment fragment = new SaleDetailListFragment();
        fragment.posId = posId;
        fragment.areaId = areaId;
        return fragment;
    }

    /**
     * Replaces items with the tables of the area (areaId) of the POS (posId); a failed
     * request shows the error state.
     */
    private void loadItems(){
        ManagerApi api = new ManagerApi(context);
        api.getTables(posId, areaId, new Response.Listener<RestSaleTable>() {
            @Override
            public void onResponse(RestSaleTable response) {
                onItemsLoaded(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onItemsLoaded(null);
            }
        });
    }

    /**
     * null marks a failed request, an empty result shows the empty state, and anything else shows
     * the content; the swipe spinner is stopped in all three cases.
     */
    private void onItemsLoaded(ArrayList<SaleTable> result){
        if(result == null) {
            showErrorState(true);
        } else {
            items.clear();
            items.addAll(result);
            adapter.notifyDataSetChanged();
            if(items.size()==0)
                showEmptyState(true);
            else
                showContent(true);
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        loadItems();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new SaleTableAdapter(context,items);
        listView.setAdapter(adapter);
        // A divider one pixel high, in umano_divider_light, between rows.
        ColorDrawable dividerColor = new ColorDrawable(getResources().getColor(R.color.umano_divider_light));
        listView.setDivider(dividerColor);
        listView.setDividerHeight(1);

        // The request is made only while the list is empty; items already held are shown.
        if(items.size()==0)
            loadItems();
        else
            showContent(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built over items, so position indexes this same list.
                SaleTable table = items.get(position);

                // Tapping a table with no sale details does nothing.
                if(table.getSaleDetails().size()>0) {
                    Intent goSaleDetailPage = new Intent(context, SaleDetailActivity.class);
                    // The table is passed as an extra under "KEY_DATA", which the detail screen has
                    // to read with the same key.
                    goSaleDetailPage.putExtra("KEY_DATA", table);
                    startActivity(goSaleDetailPage);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
