/*
 * Shows a store's sales split by sale type as a percentage pie chart over a date range. The type
 * from newInstance, restored from the arguments in onCreate, picks the range in initDateRange: 1
 * is the current month up to now, 2 the whole previous month, and any other value shows a range
 * picker. onActivityCreated configures the chart, sets the range and, unless the type is 3, calls
 * loadData at once. loadData sends the report label and both dates to ReportApi, and both
 * callbacks end in onDataLoaded, which draws through showData or shows an error that retries on a
 * tap.
 */
package com.norrevik.posmobilemanager.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.AppConstants;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTypeSales;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestRevenueSaleType;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class ChartByItemFragment extends BaseFragment {
    private PieChart pieChart;
    private TextView titleView;
    /**
     * The store whose label goes with every request; when it is null, onActivityCreated sets
     * nothing up and nothing loads.
     */
    private StoreSummary report;

    private View timeLayout;
    private View chartLayout;
    private TextView timeStartView;
    // 1: this month, 2: last month, otherwise a custom range
    private int type = 1;
    /**
     * Both ends of the range sent by loadData; created in initDateRange and later replaced by the
     * picker, so initDateRange must run before any load.
     */
    private Calendar startDate;
    private Calendar endDate;
    private int year = 0;
    private int month = 0;

    public static ChartByItemFragment newInstance(StoreSummary report, int type) {
        ChartByItemFragment fragment = new ChartByItemFragment();
        fragment.setReport(report);
        fragment.type = type;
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
        // Reads back what newInstance stored; a fragment built without newInstance has no
        // arguments, and getArguments() then returns null.
        report = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        type = getArguments().getInt("TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_byitem;
    }


    // ====================================Setup chart========================================
    private void setupChart(PieChart chart) {
        // hide the description
        chart.setUsePercentValues(true);
        chart.setDescription("");
        // The loading text stays as the empty-chart message until onDataLoaded swaps it for the
        // no-result or network-error text.
        chart.setNoDataText(activity.getString(R.string.loading));
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(44f);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart
                .setDrawSliceText(false);

        chart.a(1500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        com.github.mikephil.charting.components.Legend l = chart.getLegend();
        l.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setForm(com.github.mikephil.charting.components.Legend.LegendForm.CIRCLE);
        l.b(7f);
        l.c(0f);
        l.a(10f);
        l.a(true);
    }


    // ==============================SETUP DATA================================
    private void showData(PieChart chart, int count, ArrayList<Float> valuesList, ArrayList<String> nameList) {
        // Made visible here because a custom-range type hides the chart area in initDateRange
        // until a result arrives.
        chartLayout.setVisibility(View.VISIBLE);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // count must not exceed either list; entry i pairs valuesList[i] with x index i, the same
        // index as nameList[i]. For amounts 120 and 80 named A and B, the entries are (120, 0) and
        // (80, 1), and with percent values on they show as 60 % and 40 %.
        for (int i = 0; i < count; i++) {
            yVals1.add(new Entry(valuesList.get(i), i));
        }

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, "");
        dataSet.b(3f);
        dataSet.c(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : AppConstants.CHART_COLORS)
            colors.add(c);

        dataSet.setColors(colors);
        // nameList gives the x labels, so each slice's name shows in the legend below the chart
        // next to its color.
        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(nameList, dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.a(12f);
        data.b(Color.WHITE);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);

        chart.invalidate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a report nothing is set up, since loadData needs report.getLabel().
        if (report != null) {
            setupChart(pieChart);
            // Must come before loadData, which formats the startDate and endDate created here.
            initDateRange();
            // Type 3 waits for the user to pick a range in the picker, which then loads.
            if (type == 3)
                return;
            else
                loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        pieChart = (PieChart) v.findViewById(R.id.chart_1);
        titleView = (TextView) v.findViewById(R.id.title);
        timeLayout = v.findViewById(R.id.lineTime);
        timeStartView = (TextView) v.findViewById(R.id.timeStart);
        chartLayout = v.findViewById(R.id.layout_chart);
        timeStartView.setText(R.string.select_custome_time);
        return v;
    }

    public void setReport(StoreSummary report) {
        this.report = report;
    }


    //===========================================CALLBACK after data loaded=================================
    private void onDataLoaded(ArrayList<SaleTypeSales> data) {
        // A null list means the request failed or the response held no data.
        if (data != null) {
            ArrayList<Float> amountList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            // Builds two parallel lists in response order, so amount i and name i describe the
            // same slice.
            for (int i = 0; i < data.size(); i++) {
                SaleTypeSales saleTypeSales = data.get(i);
                amountList.add((float) saleTypeSales.getAmount());
                nameList.add(saleTypeSales.getSaleType());
                DebugLog.logDebug(tag, "Data size " + saleTypeSales.getSaleType() + "/ " + saleTypeSales.getAmount());
            }
            showData(pieChart, data.size(), amountList, nameList);

            // An empty list still goes through showData with count 0; the chart then has no
            // entries and shows the no-result text instead.
            if (data.size() == 0)
                pieChart.setNoDataText(activity.getString(R.string.load_no_result));
        } else {
            // The range shown before is dropped, so its slices do not stand for the new one; the
            // chart area shows even before a first range has loaded.
            pieChart.clear();
            chartLayout.setVisibility(View.VISIBLE);
            pieChart.setNoDataText(activity.getString(R.string.error_network));
            // A tap on the chart area retries; loadData removes this listener first.
            chartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }


    private void initDateRange() {
        timeStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // All three start at the current date and time, so for type 1 the range ends now.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar lastMonth = Calendar.getInstance();

        if (type == 1) {
            // Type 1: from day 1 of the current month.
            startDate.set(Calendar.DATE, 1);
            timeLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            // Type 2: day 1 is set before the month goes back, so a day such as 31 cannot spill
            // past the end of a shorter previous month; in January the month -1 rolls back to
            // December of the year before.
            startDate.set(Calendar.DATE, 1);
            startDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH) - 1);
            // Day 0 of the current month resolves to the last day of the previous month, so the
            // range covers that whole month, e.g. days 1 to 30 for a 30-day month.
            endDate.set(Calendar.DATE, 0);
            lastMonth.add(Calendar.MONTH, -1);
            timeLayout.setVisibility(View.GONE);
            month = lastMonth.get(Calendar.MONTH) + 1;
            year = lastMonth.get(Calendar.YEAR);
        } else {
            // Any other type shows the range row and hides the chart until a picked range has
            // loaded.
            timeLayout.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void updateDateText() {
        timeStartView.setText(DateUtils.formatDisplayDate(startDate
                .getTime()) + " - " + DateUtils.formatDisplayDate(endDate.getTime()));
    }

    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        // The picker opens on today; its listener writes both ends straight into startDate and
        // endDate, then updates the text and loads.
        com.borax12.materialdaterangepicker.date.DatePickerDialog dpd = com.borax12.materialdaterangepicker.date.DatePickerDialog.
                newInstance(new com.borax12.materialdaterangepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.borax12.materialdaterangepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
                        startDate.set(year, monthOfYear, dayOfMonth);
                        endDate.set(yearEnd, monthOfYearEnd, dayOfMonthEnd);
                        updateDateText();
                        loadData();
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.show(activity.getFragmentManager(), tag);
    }

    private void loadData() {
        // Drops the retry listener set after a failure, so taps during this request do not start
        // another.
        chartLayout.setOnClickListener(null);
        ReportApi api = new ReportApi(activity);
        // Both ends are sent in database date format together with the store label.
        String startDateS = DateUtils.formatDbDate(startDate.getTime());
        String endDateS = DateUtils.formatDbDate(endDate.getTime());

        api.getReportBySaleType(report.getLabel(), startDateS, endDateS,
                new Response.Listener<RestRevenueSaleType>() {
                    @Override
                    public void onResponse(RestRevenueSaleType response) {
                        // A response whose getData() is null takes the same error path as a failed
                        // request.
                        onDataLoaded(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDataLoaded(null);
                    }
                });
    }
}
