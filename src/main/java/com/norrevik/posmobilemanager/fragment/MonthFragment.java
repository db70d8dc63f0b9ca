/*
 * Draws a pie chart of one store's revenue per item type for a single month. Type 1 loads the
 * current month and type 2 the previous one as soon as the activity is created. Any other type
 * shows a month picker and hides the chart until a month is chosen. loadData sends the store
 * label, year and month to ReportApi, and both callbacks go to onItemTypesLoaded. That method
 * turns the amounts into slices with percent labels or, on failure, shows a network message and
 * makes the chart area tap-to-retry.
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.AppConstants;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.ItemTypeSales;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestRevenueByItemType;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthFragment extends BaseFragment {
    private PieChart chart;
    private TextView titleView;
    private StoreSummary storeSummary;
    /**
     * year and month are one-based calendar values sent to the server; they stay 0 until
     * setupDatePicker or the picker sets them.
     */
    private int year = 0;
    private int type = 1; // Type 1 la thang nay,
    private int month = 0;
    private TextView timeStartView;
    private View lineTimeLayout;
    private View chartLayout;

    public static MonthFragment newInstance(StoreSummary storeSummary, int type) {
        MonthFragment result = new MonthFragment();
        result.setStoreSummary(storeSummary);
        result.type = type;
        // Kept in the arguments too, so onCreate gets them back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", storeSummary);
        args.putInt("TYPE", type);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeSummary = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        // getInt gives 0 when TYPE is absent, which falls into the picker branch of
        // setupDatePicker.
        type = getArguments().getInt("TYPE");
    }

    private void setupChart(PieChart mChart) {
        // Slices show each amount as a share of the total rather than the raw figure; the
        // PercentFormatter set in populateChart formats those shares.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setNoDataText(activity.getString(R.string.loading));

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // The translucent ring spans from 40 to 44 percent of the chart radius, a band of 4 around
        // the hole, drawn at alpha 110 of 255.
        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(44f);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);

        mChart.a(1500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.b(7f);
        l.c(0f);
        l.a(10f);
        l.a(true);
    }

    private void populateChart(PieChart mChart, int datasize, ArrayList<Float> datas, ArrayList<String> labels) {
        // Makes the chart area visible again, which the picker branch of setupDatePicker had
        // hidden until data arrived.
        chartLayout.setVisibility(View.VISIBLE);
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < datasize; i++) {
            // The entry index i is the x position that ties each value to labels.get(i), so datas
            // and labels must hold at least datasize items in the same order.
            yVals.add(new Entry(datas.get(i), i));
        }
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.b(3f);
        dataSet.c(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are taken in CHART_COLORS order, so slice i gets the i-th color.
        for (int c : AppConstants.CHART_COLORS) {
            colors.add(c);
        }

        dataSet.setColors(colors);

        PieData data = new PieData(labels, dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.a(12f);
        data.b(Color.WHITE);
        mChart.setData(data);

        // Clears any slice still highlighted from the previous data before the redraw.
        mChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
        mChart.invalidate();
    }

    private void onItemTypesLoaded(ArrayList<ItemTypeSales> datas) {
        if (datas != null) {
            ArrayList<Float> data = new ArrayList<Float>();
            ArrayList<String> labels = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ItemTypeSales itemTypeSales = datas.get(i);
                // Amounts are narrowed to float for the chart. Because values show as percentages
                // only their ratios matter, e.g. 300 and 100 show as 75% and 25%.
                data.add((float) (itemTypeSales.getAmount()));
                labels.add(itemTypeSales.getItemTypeName());
                DebugLog.logDebug(tag, "Data size " + itemTypeSales.getItemTypeName() + "/ " + itemTypeSales.getAmount());
            }
            populateChart(chart, datas.size(), data, labels);
            // An empty list still replaces the chart data with zero slices; the no-data text then
            // reports no result instead of loading.
            if (datas.size() == 0) {
                chart.setNoDataText(activity.getString(R.string.load_no_result));
            }
        } else {
            // The month shown before is dropped, so its slices do not stand for the new one; the
            // chart area shows even before a first month has loaded.
            chart.clear();
            chartLayout.setVisibility(View.VISIBLE);
            chart.setNoDataText(activity.getString(R.string.error_network));
            chartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is removed before retrying, so extra taps while the request
                    // runs do nothing; another failure installs it again.
                    chartLayout.setOnClickListener(null);
                    loadData();
                }
            });
        }
    }

    private void setupDatePicker() {
        timeStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current month; the day argument is fixed at 1 because only month
                // and year are used.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                // the dialog expects a zero-based month
                int month = c.get(Calendar.MONTH);
                DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        MonthFragment.this.year = year;
                        // The picker's month is zero-based, so choosing the first month stores 1
                        // and the label reads 1/ followed by the year.
                        MonthFragment.this.month = monthOfYear + 1;

                        DebugLog.logDebug(tag, "Year " + year + "/ " + monthOfYear + "/ " + dayOfMonth);
                        // loadData runs before the label is updated but reads the fields just set,
                        // so the request uses the chosen month.
                        loadData();
                        StringBuilder sb = new StringBuilder();
                        sb.append(MonthFragment.this.month);
                        sb.append("/");
                        sb.append(year);
                        timeStartView.setText(sb.toString());
                    }
                }, year, month, 1);
                dialog.show();
            }
        });
        Calendar cal = Calendar.getInstance();
        if (type == 1) { // thang nay
            month = cal.get(Calendar.MONTH) + 1;
            year = cal.get(Calendar.YEAR);
            lineTimeLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            // Subtracting one month wraps the year, so in January this gives month 12 of the year
            // before.
            cal.add(Calendar.MONTH, -1);
            lineTimeLayout.setVisibility(View.GONE);
            month = cal.get(Calendar.MONTH) + 1;
            year = cal.get(Calendar.YEAR);
        } else {
            lineTimeLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the chart's space in the layout while nothing has loaded; a later
            // response or failure makes it visible.
            chartLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void loadData() {
        ReportApi reportApi = new ReportApi(activity);
        reportApi.getRevenueOfMonthByItemType(storeSummary.getLabel(), year, month,
                new Response.Listener<RestRevenueByItemType>() {
                    @Override
                    public void onResponse(RestRevenueByItemType response) {
                        onItemTypesLoaded(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onItemTypesLoaded(null);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_byitem;
    }

    public void setStoreSummary(StoreSummary storeSummary) {
        this.storeSummary = storeSummary;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a store summary the chart is not set up, no picker is wired and nothing loads.
        if (storeSummary != null) {
            setupChart(chart);
            setupDatePicker();
            // Other types wait until the user picks a month, which then loads.
            if (type == 1 || type == 2)
                loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        chart = (PieChart) result.findViewById(R.id.chart_1);
        titleView = (TextView) result.findViewById(R.id.title);
        lineTimeLayout = result.findViewById(R.id.lineTime);
        timeStartView = (TextView) result.findViewById(R.id.timeStart);
        chartLayout = result.findViewById(R.id.layout_chart);
        return result;
    }
}
