/*
 * Draws a store's revenue for one year as a line with one point per month. The mode from
 * newInstance, restored in onCreate, picks the year in initYearPicker: 1 is the current year, 2
 * the previous one, and any other value shows a picker and waits for a pick; for modes 1 and 2
 * initYearPicker itself calls loadData. loadData sends year and the report label to ReportApi
 * while a progress bar shows, and both callbacks hide it and pass the result to onDataLoaded. That
 * method clears the chart and either draws the sorted months through drawChart or shows a message,
 * with a tap to retry after a failure.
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
import com.norrevik.posmobilemanager.model.MonthSales;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestRevenueOfYear;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class RevenueYearFragment extends BaseFragment {

    private LineChart lineChart;

    private TextView timeStartView;

    private View timeLayout;
    private View chartLayout;
    /**
     * The year sent by loadData; 0 until initYearPicker or a pick sets it.
     */
    private int year = 0;
    // 1: this year, 2: last year, otherwise picked by the user
    private int mode = 1;
    private StoreSummary report;
    private ProgressBar loadingBar;

    /**
     * Returns the amount of the first entry for that month, or 0 when it has none, so months
     * missing between the first and last are drawn at 0.
     */
    private float findValue(int month, ArrayList<MonthSales> monthList) {
        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).getMonth() == month)
                return (float) monthList.get(i).getAmount();
        }
        return 0;
    }

    public static RevenueYearFragment newInstance(StoreSummary report, int config) {
        RevenueYearFragment instance = new RevenueYearFragment();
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
        // Shown until the first result; onDataLoaded then swaps in its own text.
        mChart.setNoDataText("No data");
        mChart.setDescription("");
        com.github.mikephil.charting.components.XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.a(dataStore.getTypeface());
        xAxis.a(false);
        xAxis.b(true);

        com.github.mikephil.charting.components.YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.a(dataStore.getTypeface());
        leftAxis.a(5, false);

        com.github.mikephil.charting.components.YAxis rightAxis = mChart.getAxisRight();
        rightAxis.a(dataStore.getTypeface());
        rightAxis.a(5, false);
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
        // Hidden until onDataLoaded shows it for the first answer.
        chartLayout.setVisibility(View.INVISIBLE);
        // Last step: sets year and, for modes 1 and 2, starts the first load.
        initYearPicker();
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
    private void onDataLoaded(ArrayList<MonthSales> data) {
        // Visible even on failure so the message and the tap-to-retry area can be seen.
        chartLayout.setVisibility(View.VISIBLE);
        // The year shown before is dropped, so an empty or failed answer does not keep its line.
        lineChart.clear();
        if (data != null) {
            // An empty list leaves the cleared chart with the no-result text.
            if (data.size() == 0) {
                lineChart.setNoDataText(activity.getString(R.string.load_no_result));
            } else {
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

    private void drawChart(ArrayList<MonthSales> data, LineChart mChart) {
        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
        ArrayList<String> xVals = new ArrayList<String>();
        // Sorts the response list in place by month, so the first and last entries bound the
        // range.
        Collections.sort(data, new Comparator<MonthSales>() {
            @Override
            public int compare(MonthSales o1, MonthSales o2) {
                return o1.getMonth() - o2.getMonth();
            }
        });
        int minPos = 0;
        int maxPos = 0;
        // onDataLoaded only passes a non-empty list; for an empty one both stay 0 and the loop
        // below adds one point labelled 0 with value 0.
        if (data.size() > 0) {
            minPos = data.get(0).getMonth();
            maxPos = data.get(data.size() - 1).getMonth();
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // One point for each month from first to last, at x index i - minPos. For months 2 and 4
        // with 500 and 300, labels are 2, 3, 4 and values 500, 0, 300.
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
        com.github.mikephil.charting.data.LineData dataLine = new com.github.mikephil.charting.data.LineData(xVals, dataSets);
        mChart.setData(dataLine);
        mChart.invalidate();
        mChart.a(1000);
    }

    private void initYearPicker() {
        timeStartView.setText(getResources().getString(R.string.chon_nam));
        timeStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                // The dialog opens on day 1 of the current month, but only the chosen year is
                // used.
                DatePickerDialog dpd = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {
                                // A date is acted on only while the picker view is shown;
                                // otherwise the callback changes nothing and loads nothing.
                                if (view.isShown()) {
                                    year = selectedYear;
                                    timeStartView.setText("" + year);
                                    DebugLog
                                            .logDebug(tag, "Year " + selectedYear + "/ " + selectedMonth + "/ " + selectedDay);
                                    loadData();
                                }
                            }
                        }, currentYear, currentMonth, 1);
                dpd.show();
            }
        });

        Calendar now = Calendar.getInstance();
        if (mode == 1) {

            // Mode 1: the current year, loaded at once with the year row hidden.
            year = now.get(Calendar.YEAR);
            timeLayout.setVisibility(View.GONE);
            loadData();
        } else if (mode == 2) {

            // Mode 2: the year before the current one, loaded at once.
            now.add(Calendar.YEAR, -1);
            year = now.get(Calendar.YEAR);
            timeLayout.setVisibility(View.GONE);
            loadData();
        } else {
            // Other modes show the row whose tap opens the picker; nothing loads until a year is
            // picked.
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        showLoading();
        ReportApi api = new ReportApi(activity);
        api.getRevenueOfYear(report.getLabel(), year, new Response.Listener<RestRevenueOfYear>() {

            @Override
            public void onResponse(RestRevenueOfYear response) {
                // The bar is hidden before onDataLoaded runs, in both callbacks.
                hideLoading();
                // A response whose getData() is null takes the same path as a failed request.
                onDataLoaded(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                onDataLoaded(null);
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
