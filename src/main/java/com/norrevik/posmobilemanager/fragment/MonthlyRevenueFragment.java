/*
 * Draws one month of a POS's revenue as a line chart. newInstance stores the DailyStoreSummary and
 * a chart type, which onCreate restores from the arguments. onActivityCreated then sets up the
 * chart, initDate chooses the month, and loadData asks ReportApi for that month's points, passing
 * the session username and the POS id. Types 1 and 2 load the current or the previous month at
 * once with the month row hidden; for other types nothing loads until the user picks a month in
 * the date dialog. The points come back to showData, which plots them or clears the chart on
 * failure.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.MyMarkerView;
import com.norrevik.posmobilemanager.model.ChartTotalPoint;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class MonthlyRevenueFragment extends BaseFragment {
    private LineChart chart;
    private TextView titleView;
    private TextView startMonthView;
    private View timeRow;
    private DailyStoreSummary report;
    /**
     * 1 is the current month, 2 the previous month, and any other value lets the user pick;
     * onCreate replaces this value with the one from the arguments.
     */
    private int chartType = 2;

    /**
     * month holds 1 to 12, not Calendar's 0-based month, and both fields stay 0 until initDate or
     * the date dialog sets them.
     */
    private int month = 0;
    private int year = 0;

    public static MonthlyRevenueFragment newInstance(DailyStoreSummary report, int type) {
        MonthlyRevenueFragment fragment = new MonthlyRevenueFragment();
        fragment.setReport(report);
        fragment.chartType = type;
        // Kept in the arguments too, so onCreate gets them back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", report);
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = (DailyStoreSummary) getArguments().getSerializable("KEY_DATA");
        chartType = getArguments().getInt("TYPE");
    }

    private void setupChart(LineChart chart) {
        // Shown until the first data set arrives.
        chart.setNoDataText("Loading..");
        chart.setDescription("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Both axes draw their labels in the shared typeface from the application.
        xAxis.a(dataStore.getTypeface());
        xAxis.a(false);
        xAxis.b(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.a(dataStore.getTypeface());
        leftAxis.a(5, false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.a(dataStore.getTypeface());
        rightAxis.a(5, false);
        rightAxis.a(false);
        rightAxis.b(false);
        rightAxis.c(false);

        // add a custom MarkerView and set it to the chart
        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chart.setMarkerView(mv);
    }
    /**
     * On failure the chart drops the month shown before and shows the network error.
     */
    private void showData(ArrayList<ChartTotalPoint> items){
        if(items!=null) {
            populateChart(items,chart);
        }else {
            chart.clear();
            chart.setNoDataText(activity.getString(R.string.error_network));
        }
    }
    private void populateChart(ArrayList<ChartTotalPoint> items, LineChart chart) {
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        // Sorted by x in place, because entries are indexed by list position and the x labels must
        // follow the same order; for example points with x 3, 1, 2 become labels "1", "2", "3" at
        // indices 0, 1, 2.
        Collections.sort(items, new Comparator<ChartTotalPoint>() {
            public int compare(ChartTotalPoint c1, ChartTotalPoint c2) {
                return c1.getX() - c2.getX();
            }
        });
        for (int i = 0; i < items.size(); i++) {
            xVals.add(items.get(i).getX() + "");
        }

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ChartTotalPoint item = items.get(i);
            // The row of all POS (id 0) plots the running total; one POS plots its daily value.
            float itemVal = report.getPosId()==0?item.getYTotal():item.getY();
            // The entry's x is the index i, not the point's own x; the xVals list maps each index
            // back to that x value.
            values.add(new Entry(itemVal, i));
        }
        int gColor = com.github.mikephil.charting.utils.ColorTemplate.d[0];


        LineDataSet set1 = new LineDataSet(values, activity.getString(R.string.doanh_thu));
        set1.c(2f);
        set1.b(3.5f);
        set1.a(Color.rgb(244, 117, 117));
        set1.e(gColor);
        set1.i(gColor);
        set1.a(false);
        dataSets.add(set1);


        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
        chart.invalidate();
        chart.a(1000);
    }

    private void initDate(){
        startMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the 1st of the current month, whatever month is loaded at
                // the time.
                Calendar calendar=Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        MonthlyRevenueFragment.this.year=year;
                        // DatePicker months are 0-based, so picking March gives monthOfYear 2 and
                        // month 3; the label then shows that 1-based month over the year.
                        MonthlyRevenueFragment.this.month=monthOfYear+1;
                        DebugLog.logDebug(tag,"Year "+year+"/ "+monthOfYear+"/ " +dayOfMonth);
                        loadData();
                        startMonthView.setText(MonthlyRevenueFragment.this.month+"/"+year);
                    }
                }, mYear, mMonth, 1);
                datePickerDialog.show();
            }
        });
        Calendar calendar=Calendar.getInstance();
        if(chartType==1) {
            month = calendar.get(Calendar.MONTH)+1;
            year = calendar.get(Calendar.YEAR);
            // For the fixed types the month row is hidden, so the dialog cannot be opened; other
            // types keep the row as laid out.
            timeRow.setVisibility(View.GONE);
        }else if(chartType==2){
            // previous month
            calendar.add(Calendar.MONTH,-1);
            timeRow.setVisibility(View.GONE);
            // Calendar.add also rolls the year back: in January, MONTH becomes 11 of the previous
            // year, so month is 12 and year is one less.
            month = calendar.get(Calendar.MONTH)+1;
            year = calendar.get(Calendar.YEAR);
        }
    }

    private void loadData(){
        ReportApi api = new ReportApi(activity);
        // The signed-in username from the session store is sent with the request.
        String agent = appSettings.getUsername();
        api.getPosSummary(month,year,agent, report.getPosId(), new Response.Listener<ArrayList<ChartTotalPoint>>() {
            @Override
            public void onResponse(ArrayList<ChartTotalPoint> chartTotalPoints) {
                showData(chartTotalPoints);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showData(null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_avg_month_revenue;
    }

    public void setReport(DailyStoreSummary report) {
        this.report = report;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a report nothing is set up, not even the month click listener.
        if(report !=null) {
            setupChart(chart);
            initDate();
            // Other types wait until the user picks a month, which then loads.
            if (chartType == 1 || chartType == 2)
                loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,savedInstanceState);
        chart = (LineChart)rootView.findViewById(R.id.chart1);
        titleView = (TextView)rootView.findViewById(R.id.title);
        // lineTime is the row that holds the month text timeStart.
        timeRow = rootView.findViewById(R.id.lineTime);
        startMonthView = (TextView)rootView.findViewById(R.id.timeStart);
        return rootView;
    }
}
