/*
 * Shows the areas of one workstation in a list and opens TableActivity for a tapped area.
 * newInstance sets the workstation id, and loadAreas fetches the areas through ManagerApi. Both of
 * its callbacks go to onAreasLoaded, which refills the areas list that the adapter reads and picks
 * the content, empty or error state. The first load runs from onActivityCreated, and refresh or
 * retry send the same request again.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.TableActivity;
import com.norrevik.posmobilemanager.adapter.ItemAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.AreaAmount;
import com.norrevik.posmobilemanager.rest.RestAreaAmount;

import java.util.ArrayList;

public class AreaListFragment extends BaseListViewFragment {
    /**
     * Built in onActivityCreated over the areas list itself, so changing that list and then
     * calling notifyDataSetChanged is how new rows appear.
     */
    protected ItemAdapter adapter;
    protected ArrayList<AreaAmount> areas = new ArrayList<>();
    protected int workstationId;

    public static AreaListFragment newInstance(int workstationId) {
        AreaListFragment result = new AreaListFragment();
        // Held only in a field; nothing here puts the id into the fragment arguments.
        result.workstationId = workstationId;
        return result;
    }

    /**
     * Replaces areas with the POS's areas; a failed request shows the error state.
     */
    private void loadAreas() {
        new ManagerApi(this.activity).getAreas(this.workstationId, new Response.Listener<RestAreaAmount>() {
            @Override
            public void onResponse(RestAreaAmount response) {
                onAreasLoaded(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAreasLoaded(null);
            }
        });
    }

    /**
     * A null result stands for a failed request. A list replaces the old rows even when empty,
     * e.g. zero areas shows the empty view while three areas show the list. The refresh spinner is
     * stopped on every path.
     */
    private void onAreasLoaded(ArrayList<AreaAmount> result) {
        if (result == null) {
            showErrorState(true);
        } else {
            this.areas.clear();
            this.areas.addAll(result);
            this.adapter.notifyDataSetChanged();
            if (this.areas.size() == 0) {
                showEmptyState(true);
            } else {
                showContent(true);
            }
        }
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        loadAreas();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadAreas();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.adapter = new ItemAdapter(this.activity, this.areas);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(new ColorDrawable(getResources().getColor(R.color.umano_divider_light)));
        this.listView.setDividerHeight(1);
        // If areas already holds rows, such as when the view is built again for the same fragment
        // instance, they are shown without a new request.
        if (this.areas.size() == 0) {
            loadAreas();
        } else {
            showContent(true);
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(AreaListFragment.this.activity, TableActivity.class);
                // The row position indexes straight into areas, which matches the adapter's rows
                // because both use the same list.
                intent.putExtra("KEY_DATA", AreaListFragment.this.areas.get(position));
                intent.putExtra("KEY_WORDSTATION_ID", AreaListFragment.this.workstationId);
                AreaListFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
