/*
 * Loads the customer list through ManagerApi into a RecyclerView and reloads it on swipe-refresh
 * or retry. Every outcome, success or error, passes through showCustomers, which picks the error,
 * empty or content state and stops the refresh spinner.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.MemberListAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.Member;
import com.norrevik.posmobilemanager.rest.RestCustomer;

import java.util.ArrayList;

/**
 * The customers of the manager's chain; a row opens the customer's detail.
 */
public class CustomerListFragment extends BaseListFragment {
    private MemberListAdapter adapter;
    /**
     * The adapter holds this same list object, so it is refilled in place and never reassigned.
     */
    private ArrayList<Member> customers = new ArrayList<>();

    public static CustomerListFragment newInstance() {
        return new CustomerListFragment();
    }

    /**
     * A null list marks an error and keeps the old rows.
     */
    private void showCustomers(ArrayList<Member> customers) {
        // On error the rows already shown stay in the list.
        if (customers == null) {
            showErrorState(true);
        } else if (customers.isEmpty()) {
            // An empty result leaves the previous rows in the list while the empty state shows.
            showEmptyState(true);
        } else {
            this.customers.clear();
            this.customers.addAll(customers);
            adapter.notifyDataSetChanged();
            setLoadingState(true);
        }
        // Runs in every branch, so a pull-to-refresh always ends.
        swipeRefresh.setRefreshing(false);
    }

    private void loadCustomers() {
        new ManagerApi(activity).getCustomerList(new Response.Listener<RestCustomer>() {
            @Override
            public void onResponse(RestCustomer response) {
                showCustomers(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is handled the same way as a response with no data.
                showCustomers(null);
            }
        });
    }

    @Override
    protected void retryLoad() {
        // The base class runs first, then a new request starts.
        super.retryLoad();
        loadCustomers();
    }

    @Override
    public void onRefresh() {
        loadCustomers();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.header_view).setVisibility(View.GONE);
        adapter = new MemberListAdapter(activity, customers);
        recyclerView.setAdapter(adapter);
        // Puts the screen in its loading state before the first request starts.
        showLoading();
        loadCustomers();
    }
}
