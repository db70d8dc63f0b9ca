/*
 * Checks DophuActivity, opened with POS 1's daily-report row, against the server. The first tab's
 * pie chart is matched with pos_info. The second tab's line and pie charts are matched with
 * pos_shift_report for the current month. A last test shows that a token revoked on the server
 * closes the screen and clears the saved session. Each test signs in against a fresh PosServer and
 * stops it afterwards.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posserver.PosServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Table coverage of a POS: its tables now and its monthly occupancy, from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DophuActivityTest {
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

    /** Opens the screen as the POS screen does, with POS 1's row of the daily report. */
    private Activity open() {
        Intent intent = new Intent(app, DophuActivity.class).putExtra("KEY_DATA", RevenueReportsTest.pos1());
        return Screens.open(DophuActivity.class, intent);
    }

    @Test
    public void todayTabDrawsEmptyAgainstOccupiedTables() throws Exception {
        Activity screen = open();
        assertEquals(app.getString(R.string.do_phu),
                ((TextView) screen.findViewById(R.id.page_header_text)).getText().toString());
        PieChart chart = RevenueReportsTest.chart(screen, 0, R.id.chart);
        JsonObject info = Screens.ask("report/pos_info", "pos_id=1").getAsJsonObject();
        int occupied = info.get("Exists").getAsInt();
        int total = info.get("Total").getAsInt();
        // The pie holds free tables first, then occupied ones. For example, Total 10 and Exists 4
        // give the values [6.0, 4.0].
        assertEquals(Arrays.asList((float) total - occupied, (float) occupied),
                RevenueReportsTest.values(chart.getData().getDataSet().getYVals()));
        // The second slice's label is the co_nguoi string with "#number" replaced by the occupied
        // count.
        assertEquals(app.getString(R.string.co_nguoi).replace("#number", occupied + ""),
                chart.getData().getXVals().get(1));
        assertEquals(app.getString(R.string.tong_so_ban) + " " + total,
                ((TextView) RevenueReportsTest.page(screen, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void thisMonthTabDrawsOccupancyAndDailyShare() throws Exception {
        Activity screen = open();
        LineChart days = RevenueReportsTest.chart(screen, 1, R.id.chart_2);
        PieChart month = RevenueReportsTest.chart(screen, 1, R.id.chart_1);
        JsonElement points = Screens.ask("report/pos_shift_report",
                "pos_id=1" + RevenueReportsTest.month(Calendar.getInstance()));
        List<Float> shares = RevenueReportsTest.values(points, "COLUMN_Y");
        float occupied = 0;
        // Each day's share is drawn scaled to a percentage, for example 0.05 becomes 5.0. The
        // delta of 0 asks for an exact float match. The shares are also summed into the month's
        // occupied share.
        for (int i = 0; i < shares.size(); i++) {
            occupied += shares.get(i);
            assertEquals(shares.get(i) * 100, days.getData().getDataSets().get(0).getYVals().get(i).getVal(), 0);
        }
        // A sum strictly between 0 and 1 makes sure both month slices are non-empty, so the
        // comparison below means something.
        assertTrue(occupied > 0 && occupied < 1);
        assertEquals(Arrays.asList(occupied, 1 - occupied),
                RevenueReportsTest.values(month.getData().getDataSet().getYVals()));
        // Here "#number bàn" is replaced by the share as a percentage with one decimal, for
        // example 0.237 gives "23.7%".
        assertEquals(app.getString(R.string.co_nguoi).replace("#number bàn", String.format("%.1f%%", 100 * occupied)),
                month.getData().getXVals().get(0));
    }

    @Test
    public void revokedSessionLogsOutAndClosesTheScreen() throws Exception {
        // Logging out on the server before the screen opens makes the screen's first request fail
        // on its session. The screen must then finish, and the locally saved token must become
        // null.
        Screens.ask("auth/manager_logout", "");
        Activity screen = open();
        Screens.waitFor(screen::isFinishing);
        assertNull(MemberSession.load(app).getToken());
    }
}
