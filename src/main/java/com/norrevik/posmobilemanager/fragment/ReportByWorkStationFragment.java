/*
 * Fetches per-POS month summaries through ReportApi, keeps the full result in monthReports and
 * shows a filtered copy in displayedReports, the list the adapter draws. showReports puts a total
 * row first, summing the amount and bill fields over only the rows shown, so the total follows the
 * city filter. Refresh and retry request the data again. When the view is recreated and data is
 * already held, the stored rows are shown without a new request.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.TypedListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.City;
import com.norrevik.posmobilemanager.model.PeriodStoreSummary;
import com.norrevik.posmobilemanager.rest.RestReportByMonth;

import java.util.ArrayList;

/**
 * The month so far per POS, against the same days of last month, headed by a total row over the
 * listed POS. The city filter narrows the rows.
 */
public class ReportByWorkStationFragment extends BaseListViewFragment {
    /**
     * The last full result; each city filter reads from here.
     */
    private ArrayList<PeriodStoreSummary> monthReports = new ArrayList<>();
    /**
     * The adapter's own list, refilled in place; whenever it is not empty, index 0 is the total
     * row.
     */
    private ArrayList<PeriodStoreSummary> displayedReports = new ArrayList<>();
    private TypedListAdapter adapter;

    public static ReportByWorkStationFragment newInstance() {
        return new ReportByWorkStationFragment();
    }

    private void loadReports() {
        new ReportApi(context).getReportByMonth(new Response.Listener<RestReportByMonth>() {
            @Override
            public void onResponse(RestReportByMonth response) {
                onReportsLoaded(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onReportsLoaded(null);
            }
        });
    }

    private void onReportsLoaded(ArrayList<PeriodStoreSummary> reports) {
        // An error keeps the earlier data, so filtering still works on it.
        if (reports == null) {
            showErrorState(true);
        } else {
            monthReports.clear();
            monthReports.addAll(reports);
            // A reload shows every POS, whatever city was filtered before.
            showReports(monthReports);
        }
        swipeRefresh.setRefreshing(false);
    }

    private void showReports(ArrayList<PeriodStoreSummary> reports) {
        displayedReports.clear();
        // An empty list gets no total row, which also keeps buildTotalRow from calling get(0) on
        // an empty list.
        if (reports.isEmpty()) {
            showEmptyState(true);
        } else {
            // E.g. two POS with amounts 100 and 250 and bills 3 and 5 give a total row of 350 and
            // 8.
            displayedReports.add(buildTotalRow(reports));
            displayedReports.addAll(reports);
            showContent(true);
        }
        adapter.notifyDataSetChanged();
    }

    private PeriodStoreSummary buildTotalRow(ArrayList<PeriodStoreSummary> reports) {
        // Bill counts are summed as doubles, matching the constructor arguments.
        double amount = 0, bills = 0, lastAmount = 0, lastBills = 0;
        for (PeriodStoreSummary report : reports) {
            amount += report.getTotalAmount();
            bills += report.getTotalBill();
            lastAmount += report.getTotalAmountLastPeriod();
            lastBills += report.getTotalBillLastPeriod();
        }
        // Currency and city id are copied from the first listed row.
        PeriodStoreSummary first = reports.get(0);
        return new PeriodStoreSummary(0, getString(R.string.diem_tong), first.getCurrency(), amount, bills,
                first.getCityId(), lastAmount, lastBills);
    }

    /**
     * City id 0 stands for all cities.
     */
    public void onFilterSelected(City city) {
        ArrayList<PeriodStoreSummary> selected = new ArrayList<>();
        for (PeriodStoreSummary report : monthReports) {
            // E.g. with city id 4, only rows whose city id is 4 are kept; id 0 keeps them all.
            if (city.getId() == 0 || report.getCityId() == city.getId()) {
                selected.add(report);
            }
        }
        // Each filter starts from monthReports, so filters never narrow an already-filtered list.
        showReports(selected);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        loadReports();
    }

    @Override
    public void onRefresh() {
        loadReports();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TypedListAdapter(context, displayedReports);
        listView.setAdapter(adapter);
        // Zero divider height draws the rows with no separators.
        listView.setDividerHeight(0);
        if (monthReports.isEmpty()) {
            showContent(false);
            loadReports();
        } else {
            showContent(true);
        }
    }
}
