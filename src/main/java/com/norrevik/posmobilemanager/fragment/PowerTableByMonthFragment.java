/*
 * Shows how busy one store was over a month. A pie chart splits occupied and empty share, and a
 * line chart plots each chart point. newInstance supplies the store summary and a type, and
 * onActivityCreated acts only when a summary is set. It styles both charts, sets up the month
 * picker and starting month, then loadData requests the points for that month, store and company.
 * onReportsLoaded sums the point values into the occupied share and fills both charts. Choosing a
 * month in the dialog stores it and runs loadData again.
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.MyMarkerView;
import com.norrevik.posmobilemanager.model.ChartPoint;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class PowerTableByMonthFragment extends BaseFragment {

    private PieChart pieChart;
    private LineChart lineChart;
    private View lineTimeView;
    private TextView timeStartView;

    /**
     * loadData reads its pos id. When it is null, onActivityCreated sets up nothing and no request
     * is made.
     */
    private DailyStoreSummary report;
    /**
     * setupDatePicker reads this value: 2 starts at the current month and 3 at the previous one.
     * Both hide the time row. Any other value leaves month and year unchanged, which is 0 on a
     * fresh fragment.
     */
    private int type;
    /**
     * Month is 1-based (1 to 12) and is sent to getPosShiftReport together with year.
     */
    private int month;
    private int year;

    public static PowerTableByMonthFragment newInstance(DailyStoreSummary report, int type) {
        PowerTableByMonthFragment fragment = new PowerTableByMonthFragment();
        fragment.setReport(report);
        fragment.setType(type);
        return fragment;
    }

    /**
     * Each label swaps the "#number bàn" placeholder in its resource string for a percentage;
     * occupiedText goes into the co_nguoi string and emptyText into the ban_trong string.
     */
    private void updatePieChart(float occupiedShare, float emptyShare) {
        ArrayList<String> xValues = new ArrayList<>();

        String occupiedLabel = activity.getString(R.string.co_nguoi);
        String emptyLabel = activity.getString(R.string.ban_trong);

        // Shares arrive as fractions and are scaled only for the label. With the default locale,
        // 0.375 gives "37.5", but some locales print a decimal comma.
        String occupiedText = String.format("%.1f", 100 * occupiedShare);
        String emptyText = String.format("%.1f", 100 * emptyShare);

        xValues.add(occupiedLabel.replace("#number bàn", occupiedText + "%"));
        xValues.add(emptyLabel.replace("#number bàn", emptyText + "%"));

        ArrayList<Float> values = new ArrayList<>();

        if (occupiedShare > 100) {
            values.add(new Float(100));
        } else {
            values.add(occupiedShare);
        }

        // setupPieChart turns on percent values, so the slices show each value's part of the sum.
        // The two values therefore need not add up to 1.
        values.add(emptyShare);
        // The count of 2 must match both list sizes, because populatePieChart reads that many
        // items from each list.
        populatePieChart(pieChart, 2, values, xValues);
    }

    /**
     * Only styles the chart. Data arrives later in populateLineChart, and the "Loading.." text
     * shows until then.
     */
    private void setupLineChart(LineChart lineChart) {
        lineChart.setNoDataText("Loading..");

        // no description text
        lineChart.setDescription("");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(dataStore.getTypeface());
        xAxis.a(false);
        xAxis.b(true);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.a(dataStore.getTypeface());
        leftAxis.a(5, false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.a(dataStore.getTypeface());
        rightAxis.a(5, false);
        rightAxis.a(false);
        rightAxis.b(false);
        rightAxis.c(false);

        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);
    }

    private void setupPieChart(PieChart pieChart) {
        // With percent values on, each slice and its value label show a share of the total, not
        // the raw value.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setNoDataText("Loading..");

        // enable hole and configure
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleRadius(44f);

        // enable rotation of the chart by touch
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);

        // Slice text is off, so the occupied and empty labels appear only in the legend below the
        // chart.
        pieChart.setDrawSliceText(false);
        pieChart.a(1500, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.b(7f);
        l.c(0f);
        l.a(10f);
    }

    /**
     * Builds one entry per value, with its list position as the x index. count must not exceed
     * either list's size, or get throws IndexOutOfBoundsException.
     */
    private void populatePieChart(PieChart pieChart, int count, ArrayList<Float> values, ArrayList<String> xValues) {
        ArrayList<Entry> yValues = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            yValues.add(new Entry(values.get(i), i));
        }

        PieDataSet set = new PieDataSet(yValues, "");
        set.b(3f);
        set.c(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.d) {
            colors.add(c);
        }

        colors.add(ColorTemplate.a());

        set.setColors(colors);

        PieData data = new PieData(xValues, set);
        // PercentFormatter adds a percent sign to the values, which are already percentages
        // because of setUsePercentValues.
        data.setValueFormatter(new PercentFormatter());
        data.a(12f);
        data.b(Color.WHITE);

        pieChart.setData(data);
        // Clears any highlight left from the previous data before the chart is redrawn.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Sorts the caller's list by x in place. Each x becomes a label and each y is scaled by 100.
     * For example, a point (5, 0.25) gives the label "5" and a y of 25 at its sorted position.
     */
    private void populateLineChart(ArrayList<ChartPoint> chartPoints) {
        ArrayList<LineDataSet> linesDataSets = new ArrayList<>();
        ArrayList<String> xLabels = new ArrayList<>();

        // The raw Comparator casts both items to ChartPoint, so the list must hold only ChartPoint
        // objects. Subtracting x values gives ascending order while the difference fits in an int.
        Collections.sort(chartPoints, new Comparator() {
            public int compareByX(ChartPoint o1, ChartPoint o2) {
                return o1.getX() - o2.getX();
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByX((ChartPoint) o1, (ChartPoint) o2);
            }
        });

        for (int i = 0; i < chartPoints.size(); i++) {
            xLabels.add(chartPoints.get(i).getX() + "");
        }


        ArrayList<Entry> yValues = new ArrayList<>();

        // Entry indexes follow the sorted order, so entry i lines up with xLabels.get(i).
        for (int i = 0; i < chartPoints.size(); i++) {
            float y = chartPoints.get(i).getY() * 100;
            yValues.add(new Entry(y, i));
        }

        int col1 = ColorTemplate.d[0];


        LineDataSet set1 = new LineDataSet(yValues, activity.getString(R.string.doanh_thu));
        set1.c(2f);
        set1.b(3.5f);
        set1.a(Color.rgb(244, 117, 117));
        set1.e(col1);
        set1.i(col1);
        set1.a(false);

        linesDataSets.add(set1);

        // The chart gets a single data set, labelled with the doanh_thu string.
        LineData data = new LineData(xLabels, linesDataSets);
        lineChart.setData(data);
        lineChart.invalidate();
        lineChart.a(1000);
    }

    /**
     * Does two things. It makes the time label open a dialog preset to the first day of the
     * current month. It also sets the starting month and year from type before the first loadData.
     */
    private void setupDatePicker() {
        timeStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;

                // DatePickerDialog expects a zero-based month
                DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pickedYear, int monthOfYear, int dayOfMonth) {
                        PowerTableByMonthFragment.this.year = pickedYear;
                        // The dialog reports a zero-based month, so monthOfYear 2 is stored as
                        // month 3. The label below then reads "3/" followed by the year.
                        PowerTableByMonthFragment.this.month = monthOfYear + 1;
                        DebugLog.logDebug(tag, "Year " + pickedYear + "/ " + monthOfYear + "/ " + dayOfMonth);
                        // The request runs in the background, so the label is updated right away,
                        // before any data comes back.
                        loadData();
                        timeStartView.setText(PowerTableByMonthFragment.this.month + "/" + pickedYear);
                    }
                }, year, month - 1, 1);
                dateDialog.show();
            }
        });

        Calendar calendar = Calendar.getInstance();

        if (type == 2) {
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
            lineTimeView.setVisibility(View.GONE);
        } else if (type == 3) {
            // Moving the Calendar back one month also handles the year, so from January this gives
            // December of the previous year.
            calendar.add(Calendar.MONTH, -1);
            lineTimeView.setVisibility(View.GONE);
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);

        }
    }

    /**
     * A null list, from a network error, leaves both charts unchanged. If nothing loaded before,
     * they keep showing "Loading..".
     */
    private void onReportsLoaded(ArrayList<ChartPoint> chartPoints) {
        if (chartPoints != null) {
            float occupied = 0;

            // The sum of all y values is taken as the occupied share of the month.
            for (int i = 0; i < chartPoints.size(); i++) {
                occupied += chartPoints.get(i).getY();
            }

            // Worked example: values 0.2 and 0.3 sum to 0.5, which gives the pie (0.5, 0.5) and
            // labels of 50.0%. A sum of 1.2 gives (1.2, 0), so the pie is full and its label reads
            // 120.0%.
            if (occupied >= 1) {
                updatePieChart(occupied, 0);
            } else {
                updatePieChart(occupied, 1 - occupied);
            }

            populateLineChart(chartPoints);
        }
    }

    /**
     * Requires report to be non-null. Both outcomes go to onReportsLoaded, and an error passes
     * null.
     */
    private void loadData() {
        ReportApi api = new ReportApi(activity);
        api.getPosShiftReport(month, year, report.getPosId(), appSettings.getCompanyId(),
                new Response.Listener<ArrayList<ChartPoint>>() {
                    @Override
                    public void onResponse(ArrayList<ChartPoint> response) {
                        onReportsLoaded(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onReportsLoaded(null);
                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_power_table_by_month;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReport(DailyStoreSummary report) {
        this.report = report;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both charts are styled before any data arrives. setupDatePicker must run before loadData
        // because it sets the month and year the request uses.
        if (report != null) {
            setupPieChart(pieChart);
            setupLineChart(lineChart);
            setupDatePicker();
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The charts and time views are found here because onActivityCreated, which runs later,
        // uses them right away.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        pieChart = (PieChart) v.findViewById(R.id.chart_1);
        lineChart = (LineChart) v.findViewById(R.id.chart_2);
        lineTimeView = v.findViewById(R.id.lineTime);
        timeStartView = (TextView) v.findViewById(R.id.timeStart);
        return v;
    }
}
