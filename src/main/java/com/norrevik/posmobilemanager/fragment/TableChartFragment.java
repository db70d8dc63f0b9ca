/*
 * Shows a pie chart of empty versus occupied tables for one point of sale. newInstance stores the
 * DailyStoreSummary only in a field, and onActivityCreated does nothing when it is missing.
 * Otherwise it styles the chart and requests counts from ReportApi with the stored token;
 * showTableStatus turns the ExistenceCount into two slices and a title with the total.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.model.ExistenceCount;

import java.util.ArrayList;

public class TableChartFragment extends BaseFragment {

	private PieChart chart;

	private TextView title;

	/**
	 * Supplies the pos id for the request; kept only in a field, so it is null after the system
	 * recreates the fragment.
	 */
	private DailyStoreSummary tableInfo;

	private ExistenceCount tableStatus;

	/**
	 * Turns on percent values, a transparent hole of radius 40 inside a white ring of radius 44 at
	 * alpha 110, touch rotation and no slice text; "Loading.." shows until populateChart sets
	 * data.
	 */
	private void setupChart(PieChart mChart2) {
		mChart2.setUsePercentValues(true);
		mChart2.setDescription("");
		mChart2.setNoDataText("Loading..");

		mChart2.setDragDecelerationFrictionCoef(0.95f);

		mChart2.setDrawHoleEnabled(true);
		mChart2.setHoleColorTransparent(true);

		mChart2.setTransparentCircleColor(Color.WHITE);
		mChart2.setTransparentCircleAlpha(110);

		mChart2.setHoleRadius(40f);
		mChart2.setTransparentCircleRadius(44f);

		mChart2.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart2.setRotationEnabled(true);
		mChart2.setDrawSliceText(false);

		mChart2.a(1500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart2.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		l.setForm(Legend.LegendForm.CIRCLE);
		l.b(7f);
		l.c(0f);
		l.a(10f);

	}

	/**
	 * 
	 * @param mChart
	 *            chart to fill
	 * @param count
	 *            number of parts
	 * @param values
	 *            value of each part
	 * @param xVals
	 *            title of each part
	 */
	private void populateChart(PieChart mChart, int count,
			ArrayList<Float> values, ArrayList<String> xVals) {

		// Entry i pairs values[i] with x-index i, which matches the label xVals[i]; count must not
		// exceed the size of either list.
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			yVals1.add(new Entry(values.get(i), i));
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.b(3f);
		dataSet.c(5f);

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : com.github.mikephil.charting.utils.ColorTemplate.d)
			colors.add(c);

		colors.add(com.github.mikephil.charting.utils.ColorTemplate.a());

		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);
		// With percent values on, each slice shows its share of the sum: 3 empty and 7 occupied
		// tables show as 30% and 70%.
		data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
		data.a(12f);
		data.b(Color.WHITE);
		mChart.setData(data);

		// Clears any touched slice before the redraw that invalidate requests.
		mChart.highlightValues(null);

		mChart.invalidate();
	}

	/**
	 * A null status from a network error leaves the chart and the title as they were.
	 */
	private void showTableStatus(ExistenceCount status) {

		if (status != null) {

			tableStatus = status;

			ArrayList<Float> values = new ArrayList<Float>();

			// Empty tables are derived from the counts: total 10 with 7 existing gives 3 empty.
			int emptyTables = tableStatus.getTotal() - tableStatus.getExists();

			values.add((float) emptyTables);
			values.add((float) tableStatus.getExists());

			ArrayList<String> xVals = new ArrayList<String>();

			String occupiedLabel = activity.getString(R.string.co_nguoi);

			// Each label's "#number" token is replaced by its count, empty tables first, so labels
			// and values keep the same order.
			xVals.add(activity.getString(R.string.ban_trong).replace(
					"#number", emptyTables + ""));
			xVals.add(occupiedLabel.replace("#number",
					tableStatus.getExists() + ""));

			// The two slices built above; populateChart reads this many entries from each list.
			int count = 2;

			populateChart(chart, count, values, xVals);

			String totalLabel = activity.getString(R.string.tong_so_ban);

			// The title is the tong_so_ban text, a space and the total count.
			title.setText(totalLabel + " " + tableStatus.getTotal());

		}
	}

	public static TableChartFragment newInstance(DailyStoreSummary tableInfo) {

		TableChartFragment f = new TableChartFragment();
		f.setTableInfo(tableInfo);
		return f;
	}

	private void loadTableStatus() {
		ReportApi api = new ReportApi(activity);

		// The request needs the pos id from tableInfo and the token from appSettings; both
		// callbacks go through showTableStatus.
		api.getPosInfo(tableInfo.getPosId(), appSettings.getToken(),
				new Response.Listener<ExistenceCount>() {

					@Override
					public void onResponse(ExistenceCount response) {

						showTableStatus(response);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showTableStatus(null);
					}
				});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chart_dophu;
	}

	public void setTableInfo(DailyStoreSummary tableInfo) {
		this.tableInfo = tableInfo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without tableInfo neither styling nor loading runs, and the chart stays as inflated.
		if (tableInfo != null) {

			setupChart(chart);

			loadTableStatus();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// Found here so that chart and title exist before onActivityCreated styles and fills them.
		chart = (PieChart) v.findViewById(R.id.chart);
		title = (TextView) v.findViewById(R.id.title);

		return v;
	}

}
