/*
 * Checks the month-revenue line chart against the server's pos_summary answer for the current
 * month. One test covers a single POS and one covers the all-POS row, whose chart holds the
 * running total. A third test covers a rebuilt activity. Each test signs in against a fresh
 * PosServer and compares the chart's y values with the server's per-day values.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posserver.PosServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Revenue of a month per day, from the stand-in server: a POS's daily amounts, and for the row of
 * all POS the running total.
 */
@RunWith(RobolectricTestRunner.class)
public class AvgMonthRevenueActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the POS screen does, for that row of the daily report. */
    private LineChart thisMonth(DailyStoreSummary row) {
        // Mirrors the extras the POS screen passes: KEY_DATA carries the daily-report row and
        // KEY_TITLE the header text, which is checked below.
        Intent intent = new Intent(app, AvgMonthRevenueActivity.class).putExtra("KEY_DATA", row)
                .putExtra("KEY_TITLE", app.getString(R.string.doanh_thu));
        Activity screen = Screens.open(AvgMonthRevenueActivity.class, intent);
        assertEquals(app.getString(R.string.doanh_thu),
                ((TextView) screen.findViewById(R.id.page_header_text)).getText().toString());
        // Page 0's chart1 is the chart under test.
        return RevenueReportsTest.chart(screen, 0, R.id.chart1);
    }

    @Test
    public void posRowDrawsRevenuePerDayOfThisMonth() throws Exception {
        LineChart chart = thisMonth(RevenueReportsTest.pos1());
        // The server is asked with the same pos_id and the current month's fields, so both sides
        // cover the same days.
        JsonElement days = Screens.ask("report/pos_summary", "pos_id=1" + RevenueReportsTest.month(Calendar.getInstance()));
        assertEquals(RevenueReportsTest.values(days, "COLUMN_Y"),
                RevenueReportsTest.values(chart.getData().getDataSets().get(0).getYVals()));
    }

    @Test
    public void allPosRowDrawsTheRunningTotalOfAllPos() throws Exception {
        // Id 0 with the label "1,2,3," stands for all three POS, and for this row the chart is
        // expected to follow COLUMN_YTOTAL, not COLUMN_Y.
        DailyStoreSummary all = new DailyStoreSummary(0, app.getString(R.string.diem_tong), "VND", 0, 0, 1, 0, 0, 0, 0);
        all.setLabel("1,2,3,");
        LineChart chart = thisMonth(all);
        JsonElement days = Screens.ask("report/pos_summary", "pos_id=0" + RevenueReportsTest.month(Calendar.getInstance()));
        assertEquals(RevenueReportsTest.values(days, "COLUMN_YTOTAL"),
                RevenueReportsTest.values(chart.getData().getDataSets().get(0).getYVals()));
    }

    @Test
    public void chartComesBackWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(app, AvgMonthRevenueActivity.class).putExtra("KEY_DATA", RevenueReportsTest.pos1());
        // recreate() destroys the activity and builds it again right after setup, so the chart
        // must be filled by the new instance. No KEY_TITLE is passed here, since the test looks
        // only at the chart.
        Activity screen = Robolectric.buildActivity(AvgMonthRevenueActivity.class, intent).setup().recreate().get();
        LineChart chart = (LineChart) RevenueReportsTest.shownPage(screen).findViewById(R.id.chart1);
        // The chart data arrives through a request, so the test waits for it instead of reading it
        // at once.
        Screens.waitFor(() -> chart.getData() != null);
        JsonElement days = Screens.ask("report/pos_summary", "pos_id=1" + RevenueReportsTest.month(Calendar.getInstance()));
        assertEquals(RevenueReportsTest.values(days, "COLUMN_Y"),
                RevenueReportsTest.values(chart.getData().getDataSets().get(0).getYVals()));
    }
}
