/*
 * Draws two line charts of sales by hour, one of money amounts and one of bill counts, with one
 * line per weekday. Once onCreateView has found both charts and a report filter is set,
 * onActivityCreated styles them, attaches marker views and calls loadData. loadData fetches the
 * report for one workstation, or for the member session's POS id list. The response goes through
 * updateData into dataList and then to drawChart. drawChart lines each day's hourly entries up on
 * a shared hour axis that runs from the earliest to the latest hour found. If setReportFilter has
 * not been called before onActivityCreated, nothing is set up or loaded.
 */
package com.norrevik.posmobilemanager.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.BillMarkerView;
import com.norrevik.posmobilemanager.customview.MoneyMarkerView;
import com.norrevik.posmobilemanager.rest.RestReportByHour;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.model.HourlySale;
import com.norrevik.posmobilemanager.model.ItemType;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.model.WeekdaySales;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;

public class HourChartFragment extends BaseFragment implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {
    protected String TAG = getClass().getName();

    /**
     * Holds the last non-null result; each update replaces its contents rather than adding to
     * them.
     */
    private ArrayList<WeekdaySales> dataList = new ArrayList<>();

    private LineChart billChart, moneyChart;
    private PosBase workstation;
    private ItemType reportFilter;

    /**
     * Maps the number of lines already built to a colour, so the first weekday gets red and later
     * days follow the cases; index 1 and any index from 7 up get gray.
     */
    private int getLineColor(int index) {
        int mColour;
        switch (index) {
            case 0:
                mColour = Color.RED;
                break;
            case 2:
                mColour = Color.GREEN;
                break;
            case 3:
                mColour = Color.BLUE;
                break;
            case 4:
                mColour = Color.CYAN;
                break;
            case 5:
                mColour = Color.YELLOW;
                break;
            case 6:
                mColour = Color.MAGENTA;
                break;
            default:
                mColour = Color.GRAY;
                break;
        }
        return mColour;
    }

    /**
     * Builds one weekday's line. Every set gets the same fixed values except the colour. drawChart
     * calls this twice per day with the same label and colour, so a day looks the same in both
     * charts.
     */
    private com.github.mikephil.charting.data.LineDataSet createDataSet(ArrayList<Entry> dataPoints, String name, int colour) {
        com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(dataPoints, name);
        dataSet.c(2f);
        dataSet.b(3.5f);
        dataSet.a(Color.rgb(244, 117, 117));
        dataSet.e(colour);
        dataSet.i(colour);
        dataSet.a(false);
        return dataSet;
    }

    /**
     * A workstation whose id is 0 makes loadData ask for the member session's whole POS id list
     * instead of one id.
     */
    public static HourChartFragment newInstance(PosBase workstation) {

        HourChartFragment fragment = new HourChartFragment();
        fragment.workstation = workstation;
        return fragment;
    }

    @Override public void a(Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {

    }

    @Override public void d_() {

    }


    /**
     * Applies the shared axis and typeface settings to one chart. The right axis is given the
     * same typeface and label count as the left one, then switched off by the three false calls.
     */
    private void setupChart(LineChart chart) {
        chart.setNoDataText("Loading..");
        chart.setDescription("");

        com.github.mikephil.charting.components.XAxis axisx = chart.getXAxis();
        axisx.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        axisx.a(dataStore.getTypeface());
        axisx.a(false);
        axisx.b(true);

        com.github.mikephil.charting.components.YAxis axisleft = chart.getAxisLeft();
        axisleft.a(dataStore.getTypeface());
        axisleft.a(5, false);

        com.github.mikephil.charting.components.YAxis axisright = chart.getAxisRight();
        axisright.a(dataStore.getTypeface());
        axisright.a(5, false);
        axisright.a(false);
        axisright.b(false);
        axisright.c(false);

        chart.setOnChartValueSelectedListener(this);
    }

    /**
     * A null result is ignored, so the charts keep what they showed before, such as the loading
     * text from setupChart.
     */
    private void updateData(ArrayList<WeekdaySales> arrayResult) {
        if (arrayResult != null) {
            dataList.clear();
            dataList.addAll(arrayResult);
            drawChart(dataList);
        }
    }

    /**
     * Must be called before onActivityCreated. A null filter at that point skips chart setup and
     * loading. loadData reads the filter's id and drawChart reads its name.
     */
    public void setReportFilter(ItemType reportFilter) {
        this.reportFilter = reportFilter;
    }

    private void loadData() {
        // An id of 0 sends the session's POS id list; any other id is sent alone as text, for
        // example 12 becomes "12".
        String storeId = (workstation.getId() == 0) ? MemberSession.load(activity).getPosIdList() : "" + workstation.getId();

        ReportApi wsAPI = new ReportApi(activity);
        // A failed load replaces the charts' loading text with the network error.
        wsAPI.getReportByHour(storeId, reportFilter.getItemTypeId(), new com.android.volley.Response.Listener<RestReportByHour>() {

            @Override
            public void onResponse(RestReportByHour response) {

                // Runs on each successful response and redraws both charts from its data.
                updateData(response.getData());
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                moneyChart.setNoDataText(activity.getString(R.string.error_network));
                billChart.setNoDataText(activity.getString(R.string.error_network));
                moneyChart.invalidate();
                billChart.invalidate();
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_hourchart;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.logDebug(TAG, "onActivityCreated");
        // Chart setup needs the views found in onCreateView, so it happens here rather than in
        // onCreate.
        if (reportFilter != null) {
            setupChart(moneyChart);
            setupChart(billChart);

            MoneyMarkerView mv = new MoneyMarkerView(activity, R.layout.custom_marker_view);
            moneyChart.setMarkerView(mv);
            BillMarkerView bv = new BillMarkerView(activity, R.layout.custom_marker_view);
            billChart.setMarkerView(bv);

            loadData();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        DebugLog.logDebug(TAG, "onCreateView");
        // chart2 in the layout holds money amounts and chart1 holds bill counts; loadData's error
        // path and drawChart both use these two fields.
        moneyChart = (LineChart) view.findViewById(R.id.chart2);
        billChart = (LineChart) view.findViewById(R.id.chart1);

        return view;
    }

    /**
     * Both charts share one list of x labels, with one label per hour from minHour to maxHour. For
     * each day it builds an amount line and a count line with one point per slot. A slot gets the
     * hour's value where the day has an entry and zero where it has none. With minHour 8 and
     * maxHour 11 there are four slots labelled 8 to 11, and a day with entries at 9 and 11 gives
     * 0, its 9 value, 0, its 11 value.
     */
    private void drawChart(ArrayList<WeekdaySales> datas) {
        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets1 = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();

        ArrayList<String> xVals = new ArrayList<String>();

        //// find min/max hour
        int minHour = findMinHour(datas);
        int maxHour = findMaxHour(datas);

        DebugLog.logDebug(TAG, "Max " + maxHour + " /MIN " + minHour);
        //x label
        for (int i = minHour; i <= maxHour; i++) {
            xVals.add("" + i);
        }

        // loop and draw
        for (WeekdaySales eachDay : datas) {
            ArrayList<Entry> valsComp1 = new ArrayList<Entry>();
            ArrayList<Entry> valsComp2 = new ArrayList<Entry>();

            // k walks the day's entries in order and moves on only after a match, so entries must
            // be sorted by ascending hour. If an entry never matches, k stays on it and every
            // later slot of that day gets zero.
            int k = 0;// for array saleperhour
            int count = maxHour - minHour;
            int j = 0 + minHour;

            for (int i = 0; i <= count; i++) {
                int len = eachDay.getEntries().size();
                DebugLog.logDebug(TAG,
                        reportFilter.getItemTypeName() + " size and position " + len + "/ " + k + " / " + i + "/ " + j);
                if (k < len) {
                    HourlySale saleperhour = eachDay.getEntries().get(k);
                    // This test compares with i + j, and j stays at minHour. With minHour 8, slot
                    // 0 looks for hour 8 and slot 1 for hour 9.
                    if (saleperhour.getHour() == (i + j)) {
                        k++;
                        float value = (float) saleperhour.getAmount();
                        int value_bill = saleperhour.getCount();

                        DebugLog.logDebug(TAG, reportFilter.getItemTypeName() + " VALUE BILL AMOUNT " + value);
                        valsComp1.add(new Entry(value, i));
                        valsComp2.add(new Entry(value_bill, i));
                    } else {
                        valsComp1.add(new Entry(0, i));
                        valsComp2.add(new Entry(0, i));
                    }
                } else {
                    valsComp1.add(new Entry(0, i));
                    valsComp2.add(new Entry(0, i));
                }
            }

            // dataSets grows by one per day, so its size is this day's position in the list, and
            // that position picks the colour.
            int color = getLineColor(dataSets.size());

            com.github.mikephil.charting.data.LineDataSet setComp1 = createDataSet(valsComp1, DateUtils.getWeekdayOfDate(activity, eachDay.getWeekday()),
                    color);
            com.github.mikephil.charting.data.LineDataSet setComp2 = createDataSet(valsComp2, DateUtils.getWeekdayOfDate(activity, eachDay.getWeekday()),
                    color);
            dataSets.add(setComp1);
            dataSets1.add(setComp2);
        }

        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(xVals, dataSets);
        com.github.mikephil.charting.data.LineData data2 = new com.github.mikephil.charting.data.LineData(xVals, dataSets1);

        moneyChart.setData(data);
        moneyChart.invalidate();
        moneyChart.a(1000);

        billChart.setData(data2);
        billChart.invalidate();
        billChart.a(1000);
    }

    /**
     * Takes each day's last entry as its latest hour, which holds when entries are in ascending
     * hour order; days with no entries are skipped. Starting from 0 means the result stays 0 when
     * no day has entries.
     */
    private int findMaxHour(ArrayList<WeekdaySales> datas) {
        int maxHour = 0;
        for (WeekdaySales eachDay : datas) {
            int size = eachDay.getEntries().size();
            if (size > 0) {
                HourlySale last = eachDay.getEntries().get(size - 1);
                if (maxHour < last.getHour()) {
                    maxHour = last.getHour();
                }
            }
        }
        return maxHour;
    }

    /**
     * Mirrors findMaxHour using each day's first entry and starting from 23, so an hour above 23
     * is never taken as the minimum.
     */
    private int findMinHour(ArrayList<WeekdaySales> datas) {

        int minHour = 23;
        for (WeekdaySales eachDay : datas) {
            if (eachDay.getEntries().size() > 0) {
                HourlySale first = eachDay.getEntries().get(0);
                if (minHour > first.getHour()) {
                    minHour = first.getHour();
                }
            }
        }
        return minHour;
    }

    @Override public void onResume() {
        DebugLog.logDebug(TAG, "onResume");
        super.onResume();
    }
}
