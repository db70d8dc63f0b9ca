/*
 * Lists daily sales summaries per store, with a total row first. loadReports builds a date filter
 * and asks ReportApi for the day's reports. onReportsLoaded stores the result, and refreshList
 * rebuilds displayedReports, the list the adapter shows. onWorkStationSelected filters the stored
 * reports by city without a new request. Clicking a row opens ReportByWorkStationActivity with
 * that summary, plus the date when one is set.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.ReportByWorkStationActivity;
import com.norrevik.posmobilemanager.adapter.TwoTypeListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.City;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.rest.RestReportByDay;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class ReportByDayFragment extends BaseListViewFragment {
    /**
     * Holds the last full server result. Filtering by city reads this list and never changes it.
     */
    private ArrayList<DailyStoreSummary> dayReports = new ArrayList<>();
    /**
     * The adapter is built on this same list, so refreshList rewrites it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<DailyStoreSummary> displayedReports = new ArrayList<>();
    private TwoTypeListAdapter adapter;
    /**
     * A day of 0 means no date filter. month and year are kept only when day is set.
     */
    public int day = 0;
    public int month = 0;
    public int year = 0;

    /**
     * Checks each report in turn and keeps the ones with a matching city, in their original order.
     */
    private ArrayList<DailyStoreSummary> selectByCity(int cityId) {
        ArrayList<DailyStoreSummary> result = new ArrayList<>();

        for (int i = 0; i < dayReports.size(); i++) {
            if (dayReports.get(i).getCityId() == cityId) {
                result.add(dayReports.get(i));
            }
        }

        return result;
    }

    // The total row (id 0) is labelled with the ids of all listed stores
    private void updateReportLabel(DailyStoreSummary report) {
        if (report.getPosId() == 0) {
            StringBuilder sb = new StringBuilder();

            // Starting at index 1 skips the total row itself. Every id gets a trailing comma, so
            // stores 12 and 15 give the label "12,15,".
            for (int i = 1; i < displayedReports.size(); i++) {
                sb.append(displayedReports.get(i).getPosId());
                sb.append(",");
            }

            report.setLabel(sb.toString());
        } else {
            report.setLabel(report.getPosId() + "");
        }
    }

    private void onReportsLoaded(ArrayList<DailyStoreSummary> reports) {
        // On an error the previous dayReports stay as they are and only the error state is shown.
        // The swipe spinner stops in both cases.
        if (reports == null) {
            showErrorState(true);
        } else {
            applyReports(reports);
            refreshList(dayReports);
        }

        DebugLog.logDebug(tag, "Size " + dayReports.size());
        swipeRefresh.setRefreshing(false);
    }

    private void setupAdapter(int day, int month, int year) {
        adapter = new TwoTypeListAdapter(context, displayedReports, year, month, day);
        listView.setAdapter(adapter);
    }

    /**
     * A new adapter is built on each load so it carries the current date fields. It wraps
     * displayedReports, which still holds the old rows until refreshList runs.
     */
    private void applyReports(ArrayList<DailyStoreSummary> reports) {
        setupAdapter(day, month, year);
        dayReports.clear();
        dayReports.addAll(reports);
    }

    /**
     * The parameter shadows the field, so the same method can redraw either the full list or a
     * city subset.
     */
    private void refreshList(ArrayList<DailyStoreSummary> dayReports) {

        // Any exception is printed and swallowed, so the list keeps whatever rows were added
        // before the failure.
        try {
            displayedReports.clear();
            showContent(true);
            // The total row must be added first; updateReportLabel and the item click rely on
            // index 0 being the total. With no report there is no total either.
            if (dayReports.isEmpty()) {
                showEmptyState(true);
            } else {
                displayedReports.add(buildTotalRow(dayReports));
            }
            // Empty input adds no rows here, so the list stays empty under the empty state.
            displayedReports.addAll(dayReports);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public static ReportByDayFragment newInstance() {

        return new ReportByDayFragment();
    }

    /**
     * Sums all six figures across the given rows. Currency and city id come from the first row, so
     * the list must not be empty, which refreshList ensures. The id 0 marks this row as the total
     * for updateReportLabel.
     */
    private DailyStoreSummary buildTotalRow(ArrayList<DailyStoreSummary> dayReports) {
        double totalRevenue = 0,
                totalBill = 0,
                totalRevenueYesterday = 0,
                totalBillYesterday = 0,
                totalRevenueLastWeek = 0,
                totalBillLastweek = 0;

        for (int i = 0; i < dayReports.size(); i++) {
            totalRevenue += dayReports.get(i).getTotalAmount();
            totalBill += dayReports.get(i).getTotalBill();
            totalRevenueYesterday += dayReports.get(i).getTotalAmountYesterday();
            totalBillYesterday += dayReports.get(i).getTotalBillYesterday();
            totalRevenueLastWeek += dayReports.get(i).getTotalAmountLastWeek();
            totalBillLastweek += dayReports.get(i).getTotalBillLastWeek();
        }

        DailyStoreSummary first = dayReports.get(0);

        DailyStoreSummary total = new DailyStoreSummary(0,
                getResources().getString(R.string.diem_tong), first.getCurrency(),
                totalRevenue, totalBill, first.getCityId(),
                totalRevenueYesterday, totalBillYesterday, totalRevenueLastWeek, totalBillLastweek);
        return total;
    }

    String dateFilter;

    public void loadReports(int day, int month, int year) {
        ReportApi api = new ReportApi(context);
        // The date fields are reset first, so any call without a day clears the stored date.
        this.day = 0;
        this.month = 0;
        this.year = 0;

        if (day > 0) {
            // The filter has no zero padding. For example, day 5 and month 3 give "5-3-", then the
            // year and " 00:00:00".
            dateFilter = day + "-" + month + "-" + year + " 00:00:00";
            this.day = day;
            this.month = month;
            this.year = year;
        } else {
            dateFilter = "";
            this.day = 0;
            this.month = 0;
            this.year = 0;
        }

        api.getReportByDay(dateFilter,
                new Response.Listener<RestReportByDay>() {
                    @Override
                    public void onResponse(RestReportByDay response) {
                        // The data is passed on as given, so a response whose data is null is
                        // handled like a network error.
                        onReportsLoaded(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onReportsLoaded(null);
                    }
                }
        );

    }


    public void onWorkStationSelected(City city) {
        int cId = city.getId();
        ArrayList<DailyStoreSummary> dayReportSelected;

        // City id 0 stands for all cities and shows the whole stored list. Any other id narrows
        // the list locally.
        if (cId == 0) {
            dayReportSelected = dayReports;
        } else {
            dayReportSelected = selectByCity(cId);
        }
        refreshList(dayReportSelected);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        loadReports(day, month, year);
    }

    @Override
    public void onRefresh() {
        loadReports(day, month, year);
    }

    @Override
    protected void onResumeLoad() {
        super.onResumeLoad();
        // The stored date is reused only when day, month and year are all set. Otherwise the list
        // loads without a date filter.
        if (day != 0 && month != 0 && year != 0) {
            loadReports(day, month, year);
        } else {
            loadReports(0, 0, 0);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (day > 0) {
            loadReports(day, month, year);
        } else {
            loadReports(0, 0, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setDividerHeight(0);

        // A request is made only when nothing is stored yet. Otherwise the stored rows are shown
        // again.
        if (dayReports.size() == 0) loadReports(0, 0, 0);
        else showContent(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(context, ReportByWorkStationActivity.class);
                // position indexes displayedReports directly, so position 0 is the total row.
                DailyStoreSummary report = displayedReports.get(position);

                updateReportLabel(report);

                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("KEY_DATA", report);
                if (day > 0) {
                    Calendar date = Calendar.getInstance();
                    // Calendar months are zero-based, hence month - 1. The time of day keeps its
                    // current value.
                    date.set(year, month - 1, day);
                    i.putExtra("KEY_DATE", date);
                }
                startActivity(i);

                DebugLog.logDebug(tag, "on click " + report.getPosName());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the tag "TAG_REPORT_BY_DAY" when the fragment is
        // destroyed.
        ApplicationIpos.getInstance().cancelRequest("TAG_REPORT_BY_DAY");
    }
}
