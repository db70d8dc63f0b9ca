/*
 * Draws a store's revenue for one month as a line with one point per day. The mode from
 * newInstance, restored in onCreate, picks the month in initMonthPicker: 1 is the current month, 2
 * the previous one, and any other value shows a month picker and loads nothing until a pick. year
 * and month are shared by initMonthPicker, the picker and loadData, which sends them with the
 * report label to ReportApi while a progress bar shows. Both callbacks end in onDataLoaded, which
 * clears the chart and either draws the sorted days through drawChart or shows a message, with a
 * tap to retry after a failure.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.MoneyMarkerView;
import com.norrevik.posmobilemanager.model.DaySales;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestRevenueOfMonth;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class RevenueMonthFragment extends BaseFragment {

    private LineChart lineChart;

    private TextView timeStartView;

    private View timeLayout;
    private View chartLayout;
    /**
     * The year and the 1-based month sent by loadData; 0 until initMonthPicker or a pick sets
     * them.
     */
    private int year = 0;
    private int month = 0;
    // 1: this month, 2: last month, otherwise picked by the user
    private int mode = 1;
    private StoreSummary report;
    private ProgressBar loadingBar;

    /**
     * Returns the amount of the first entry for that day, or 0 when the day has none, which is how
     * drawChart fills gaps; a linear scan for each day.
     */
    private float findValue(int day, ArrayList<DaySales> dayList) {
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).getDay() == day)
                return (float) dayList.get(i).getAmount();
        }
        return 0;
    }

    public static RevenueMonthFragment newInstance(StoreSummary report, int config) {
        RevenueMonthFragment instance = new RevenueMonthFragment();
        instance.setReport(report);
        instance.mode = config;
        // Kept in the arguments too, so onCreate gets them back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", report);
        args.putInt("TYPE", config);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the report and mode stored by newInstance; without arguments getArguments()
        // returns null.
        report = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        mode = getArguments().getInt("TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_revenue_chart;
    }


    // ====================================Setup chart========================================
    private void setupChart(LineChart mChart) {
        // Shown until the first result; onDataLoaded replaces it with the no-result or
        // network-error text.
        mChart.setNoDataText("No data");
        mChart.setDescription("");

        com.github.mikephil.charting.components.XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.a(dataStore.getTypeface());
        xAxis.a(false);
        xAxis.b(true);

        com.github.mikephil.charting.components.YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.a(dataStore.getTypeface());

        com.github.mikephil.charting.components.YAxis rightAxis = mChart.getAxisRight();
        rightAxis.a(dataStore.getTypeface());
        rightAxis.a(false);
        rightAxis.b(false);
        rightAxis.c(false);
        MoneyMarkerView customMarker = new MoneyMarkerView(activity, R.layout.custom_marker_view);
        mChart.setMarkerView(customMarker);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupChart(lineChart);
        initMonthPicker();
        // Hidden until onDataLoaded makes it visible for the first answer.
        chartLayout.setVisibility(View.INVISIBLE);
        // Other modes wait until the user picks a month, which then loads.
        if (mode == 1 || mode == 2)
            loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        lineChart = (LineChart) v.findViewById(R.id.chart1);
        timeLayout = v.findViewById(R.id.lineTime);
        timeStartView = (TextView) v.findViewById(R.id.timeStart);
        chartLayout = v.findViewById(R.id.layout_chart);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    public void setReport(StoreSummary report) {
        this.report = report;
    }


    //===========================================CALLBACK after data loaded=================================
    private void onDataLoaded(ArrayList<DaySales> data) {
        // Made visible even on failure so the message and the tap-to-retry area can be seen.
        chartLayout.setVisibility(View.VISIBLE);
        // The month shown before is dropped, so an empty or failed answer does not keep its line.
        lineChart.clear();
        if (data != null) {
            // An empty list leaves the cleared chart showing the no-result text, and drawChart,
            // which reads the first and last element, is never called with it.
            if (data.size() == 0)
                lineChart.setNoDataText(activity.getString(R.string.load_no_result));
            else {
                drawChart(data, lineChart);
            }
        } else {
            lineChart.setNoDataText(activity.getString(R.string.error_network));
            // The listener removes itself before loading, so one tap sends one request.
            chartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chartLayout.setOnClickListener(null);
                    loadData();
                }
            });
        }
    }

    private void drawChart(ArrayList<DaySales> data, LineChart mChart) {
        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
        ArrayList<String> xVals = new ArrayList<String>();
        // Sorts the response list in place by day, so its first and last entries give the smallest
        // and largest day.
        Collections.sort(data, new Comparator<DaySales>() {
            @Override
            public int compare(DaySales o1, DaySales o2) {
                return o1.getDay() - o2.getDay();
            }
        });
        int minPos = data.get(0).getDay();
        int maxPos = data.get(data.size() - 1).getDay();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Every day from the first to the last one with data gets a point at x index i - minPos,
        // and days with no entry get 0. For days 3 and 5 with 100 and 40, labels are 3, 4, 5 and
        // values 100, 0, 40 at x 0, 1, 2.
        for (int i = minPos; i <= maxPos; i++) {
            xVals.add(i + "");
            yVals1.add(new Entry(findValue(i, data), (i - minPos)));
        }
        // create a dataset and give it a type
        int color = com.github.mikephil.charting.utils.ColorTemplate.d[0];
        com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(yVals1,
                activity.getString(R.string.doanh_thu));
        set.c(2.0f);
        set.b(3.5f);
        set.a(Color.rgb(244, 117, 117));
        set.e(color);
        set.i(color);
        set.a(false);

        dataSets.add(set); // add the datasets

        // create a data object with the data sets
        com.github.mikephil.charting.data.LineData dataLine = new com.github.mikephil.charting.data.LineData(xVals, dataSets);
        mChart.setData(dataLine);
        mChart.invalidate();
        mChart.a(1000);
    }

    private void initMonthPicker() {
        timeStartView.setText(getResources().getString(R.string.chon_thang));
        timeStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                // The dialog opens on day 1 of the current month; only the chosen year and month
                // are used.
                DatePickerDialog dpd = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {
                                year = selectedYear;
                                // DatePicker months start at 0, so December comes back as 11 and
                                // is sent as 12.
                                month = selectedMonth + 1;
                                DebugLog.logDebug(tag, "Year " + selectedYear + "/ " + selectedMonth + "/ " + selectedDay);
                                loadData();
                                // The label becomes the 1-based month, a slash and the year.
                                timeStartView.setText(month + "/" + selectedYear);
                            }
                        }, currentYear, currentMonth, 1);
                dpd.show();
            }
        });

        Calendar now = Calendar.getInstance();
        // For modes 1 and 2, year and month are set before onActivityCreated calls loadData; other
        // modes load nothing until the user picks.
        if (mode == 1) {
            // Mode 1: the current month, with the month row hidden.
            month = now.get(Calendar.MONTH) + 1;
            year = now.get(Calendar.YEAR);
            timeLayout.setVisibility(View.GONE);
        } else if (mode == 2) {
            // Going back one month from January rolls the year back too, giving December of the
            // previous year.
            now.add(Calendar.MONTH, -1);
            timeLayout.setVisibility(View.GONE);
            month = now.get(Calendar.MONTH) + 1;
            year = now.get(Calendar.YEAR);
        } else {
            // Other modes show the row whose tap opens the month picker.
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // The progress bar stays until either callback has handled the answer.
        showLoading();
        ReportApi api = new ReportApi(activity);
        api.getRevenueOfMonth(report.getLabel(), year, month,
                new Response.Listener<RestRevenueOfMonth>() {

                    @Override
                    public void onResponse(RestRevenueOfMonth response) {
                        // A response whose getData() is null takes the same path as a failed
                        // request.
                        onDataLoaded(response.getData());
                        hideLoading();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDataLoaded(null);
                        hideLoading();
                    }
                });
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }
}
