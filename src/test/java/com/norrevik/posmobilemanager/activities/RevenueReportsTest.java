/*
 * Robolectric tests that open POS 1's screen, choose an entry in its revenue tab, follow the
 * report activity it starts, and compare the chart's values with what the server returns when
 * Screens.ask sends it the same request. page shows a pager page and waits for its fragment view;
 * shownPage finds the page on screen after recreation; chart waits until a chart has data. The two
 * values methods turn JSON rows and chart entries into float lists, so the server's and the
 * chart's values can be compared in order. Failure tests point pos.baseUrl at an unreachable
 * loopback port and restore it afterwards.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The revenue charts a manager opens from a POS screen's revenue menu, each drawn from what the
 * stand-in server computes.
 */
@RunWith(RobolectricTestRunner.class)
public class RevenueReportsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * now is read once per test; the month parameters, the date strings and the picker checks all
     * derive from it.
     */
    private final Calendar now = Calendar.getInstance();
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before signIn, because signing in is a request to it.
        server = Screens.startServer();
        Screens.signIn();
    }

    /** Signs the manager of POS 1, 2, 3 in through the server and saves the session. */
    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        server.stop();
    }

    /** POS 1's row of the daily report, labelled as the report labels it before opening it. */
    static DailyStoreSummary pos1() {
        // POS id 1 together with label "1" makes the screen report on POS 1 alone.
        DailyStoreSummary pos = new DailyStoreSummary(1, "Pho Hoan Kiem", "VND", 0, 0, 1, 0, 0, 0, 0);
        pos.setLabel("1");
        return pos;
    }

    /** Opens POS 1's screen, its revenue tab and the menu entry; returns the screen it starts. */
    private Activity openFromMenu(int entry) {
        Intent intent = new Intent(app, ReportByWorkStationActivity.class).putExtra("KEY_DATA", pos1());
        Activity pos = Screens.open(ReportByWorkStationActivity.class, intent);
        ((ViewPager) pos.findViewById(R.id.pager)).setCurrentItem(6);
        Screens.settle(0);
        pos.findViewById(entry).performClick();
        // Returns the activity that the entry's click started.
        return Screens.followStarted();
    }

    /** The page's fragment view, once the page is shown. */
    static View page(Activity screen, int page) {
        // The page is made current first, so the pager creates that page's fragment.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        // The fragment comes from the adapter's getItem for that index, and its view is polled
        // until it has been created.
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        Screens.waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** The view of the page the screen shows (its pager's current one), once it is there. */
    static View shownPage(Activity screen) {
        Fragment[] shown = new Fragment[1];
        Screens.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                // Fragments can be null in this list; the pager marks only its current page as
                // menu-visible, so this check picks the shown page.
                if (f != null && f.isMenuVisible() && f.getView() != null) {
                    shown[0] = f;
                }
            }
            return shown[0] != null;
        });
        return shown[0].getView();
    }

    /** The chart with that id on the page, once its data has arrived. */
    @SuppressWarnings("unchecked")
    static <T extends Chart<?>> T chart(Activity screen, int page, int id) {
        T chart = (T) page(screen, page).findViewById(id);
        // The chart is found right away, but its data arrives asynchronously, so getData is polled
        // until it is set.
        Screens.waitFor(() -> chart.getData() != null);
        return chart;
    }

    /**
     * Expects a JSON array of objects that each hold key, and converts each value to float to
     * match the chart: [{"amount":1500}] gives [1500.0].
     */
    static List<Float> values(JsonElement data, String key) {
        List<Float> out = new ArrayList<>();
        for (JsonElement e : (JsonArray) data) {
            out.add((float) e.getAsJsonObject().get(key).getAsDouble());
        }
        return out;
    }

    static List<Float> values(List<Entry> entries) {
        List<Float> out = new ArrayList<>();
        for (Entry e : entries) {
            // getVal is the y value of each entry, in the order of the data set.
            out.add(e.getVal());
        }
        return out;
    }

    static String month(Calendar c) {
        // Calendar.MONTH counts from zero, so 1 is added: MONTH 2 gives "&month=3".
        return "&year=" + c.get(Calendar.YEAR) + "&month=" + (c.get(Calendar.MONTH) + 1);
    }

    @Test
    public void monthEntryDrawsRevenuePerDayOfThisMonth() throws Exception {
        Activity screen = openFromMenu(R.id.doanh_thu_thang);
        assertTrue(screen instanceof RevenuReportByTIMEActivity);
        LineChart chart = chart(screen, 0, R.id.chart1);
        // Asks the server for the month endpoint with the same POS list, year and month that the
        // screen uses.
        JsonElement days = Screens.ask("report/reveneu_of_month", "pos_id_list=1" + month(now));
        // List equality compares every day's amount in order, so a chart with missing or shifted
        // days fails.
        assertEquals(values(days, "amount"), values(chart.getData().getDataSets().get(0).getYVals()));
    }

    @Test
    public void yearEntryDrawsRevenuePerMonthOfThisYear() throws Exception {
        Activity screen = openFromMenu(R.id.doanh_thu_nam);
        LineChart chart = chart(screen, 0, R.id.chart1);
        JsonElement months = Screens.ask("report/reveneu_of_year", "pos_id_list=1&year=" + now.get(Calendar.YEAR));
        // The year chart has twelve x labels, one for each month.
        assertEquals(12, chart.getData().getXVals().size());
        assertEquals(values(months, "amount"), values(chart.getData().getDataSets().get(0).getYVals()));
    }

    @Test
    public void itemGroupEntryDrawsPiePerItemType() throws Exception {
        Activity screen = openFromMenu(R.id.doanh_thu_theo_nhom_monan);
        assertTrue(screen instanceof RevenuReportByItemActivity);
        PieChart chart = chart(screen, 0, R.id.chart_1);
        JsonElement types = Screens.ask("report/reveneu_of_month_by_item_type", "pos_id_list=1" + month(now));
        assertEquals(values(types, "amount"), values(chart.getData().getDataSet().getYVals()));
        // The first slice's label is the first item type's name, so slices keep the server's
        // order.
        assertEquals(((JsonArray) types).get(0).getAsJsonObject().get("item_type_name").getAsString(),
                chart.getData().getXVals().get(0));
    }

    @Test
    public void saleTypeEntryDrawsPiePerSaleTypeOfThisMonth() throws Exception {
        Activity screen = openFromMenu(R.id.doanh_thu_theo_sale);
        assertTrue(screen instanceof RevenuReportBySaleTypeActivity);
        PieChart chart = chart(screen, 0, R.id.chart_1);
        // %tF formats as yyyy-MM-dd; substring(0, 8) keeps "yyyy-MM-", and appending "01" makes
        // date_start the first day of the month.
        String today = String.format("%tF", now);
        JsonElement types = Screens.ask("report/report_by_sale_type",
                "pos_id_list=1&date_start=" + today.substring(0, 8) + "01&date_end=" + today);
        assertEquals(values(types, "amount"), values(chart.getData().getDataSet().getYVals()));
    }

    @Test
    public void otherMonthAndYearPickersOpenOnThisMonth() throws Exception {
        // Page 2 is the page for choosing another month.
        View page = page(openFromMenu(R.id.doanh_thu_thang), 2);
        page.findViewById(R.id.timeStart).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Both values count months from zero, so the picker opens on the current month.
        assertEquals(now.get(Calendar.MONTH), shadowOf(picker).getMonthOfYear());
        Calendar last = (Calendar) now.clone();
        // Subtracting one month from January also moves the year back, so the query below still
        // matches.
        last.add(Calendar.MONTH, -1);
        picker.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LineChart chart = (LineChart) page.findViewById(R.id.chart1);
        Screens.waitFor(() -> chart.getData() != null);
        JsonElement days = Screens.ask("report/reveneu_of_month", "pos_id_list=1" + month(last));
        assertEquals(values(days, "amount"), values(chart.getData().getDataSets().get(0).getYVals()));
        // The label shows the one-based month, a slash and the year, such as "1/" followed by the
        // year when MONTH is 0.
        assertEquals((last.get(Calendar.MONTH) + 1) + "/" + last.get(Calendar.YEAR),
                ((TextView) page.findViewById(R.id.timeStart)).getText().toString());

        // The year entry's picker must open on the current month as well.
        page(openFromMenu(R.id.doanh_thu_nam), 2).findViewById(R.id.timeStart).performClick();
        assertEquals(now.get(Calendar.MONTH), shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getMonthOfYear());
    }

    @Test
    public void saleTypeCustomRangeUsesTheRangePicker() throws Exception {
        View page = page(openFromMenu(R.id.doanh_thu_theo_sale), 2);
        page.findViewById(R.id.timeStart).performClick();
        Screens.settle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PieChart chart = (PieChart) page.findViewById(R.id.chart_1);
        Screens.waitFor(() -> chart.getData() != null);
        String today = String.format("%tF", now);
        JsonElement types = Screens.ask("report/report_by_sale_type",
                "pos_id_list=1&date_start=" + today + "&date_end=" + today);
        assertEquals(values(types, "amount"), values(chart.getData().getDataSet().getYVals()));
    }

    @Test
    public void menuAndMonthChartComeBackWhenTheScreensAreRecreated() throws Exception {
        Intent intent = new Intent(app, ReportByWorkStationActivity.class).putExtra("KEY_DATA", pos1());
        // A controller is kept so the POS screen can be recreated before its menu is used.
        ActivityController<ReportByWorkStationActivity> pos = Robolectric.buildActivity(ReportByWorkStationActivity.class, intent).setup();
        ((ViewPager) pos.get().findViewById(R.id.pager)).setCurrentItem(6);
        Screens.settle(0);
        // Recreating before the click checks that the revenue menu and its entries come back.
        pos.recreate();
        pos.get().findViewById(R.id.doanh_thu_thang).performClick();
        // The month screen is built from the intent that the click started and is recreated at
        // once.
        Activity screen = Robolectric.buildActivity(RevenuReportByTIMEActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().recreate().get();
        // After recreation the pages are restored fragments, so the shown one is found through the
        // fragment manager and not through getItem.
        LineChart chart = (LineChart) shownPage(screen).findViewById(R.id.chart1);
        Screens.waitFor(() -> chart.getData() != null);
        JsonElement days = Screens.ask("report/reveneu_of_month", "pos_id_list=1" + month(now));
        assertEquals(values(days, "amount"), values(chart.getData().getDataSets().get(0).getYVals()));
    }

    @Test
    public void pieChartsShowTheNetworkErrorAndRetryOnTap() {
        String url = System.getProperty("pos.baseUrl");
        // Runs the same failure and retry for the sale type and item group pie charts.
        for (int entry : new int[]{R.id.doanh_thu_theo_sale, R.id.doanh_thu_theo_nhom_monan}) {
            System.setProperty("pos.baseUrl", "http://127.0.0.1:1/mobile/ws/");
            View page = page(openFromMenu(entry), 0);
            View area = page.findViewById(R.id.layout_chart);
            // A click listener on the chart area means the error state with tap-to-retry is
            // showing.
            Screens.waitFor(area::hasOnClickListeners);
            // The URL is restored before the tap, so the retry reaches the server.
            System.setProperty("pos.baseUrl", url);
            area.performClick();
            PieChart chart = (PieChart) page.findViewById(R.id.chart_1);
            Screens.waitFor(() -> chart.getData() != null);
        }
    }

    @Test
    public void monthThatFailsToLoadDropsTheMonthShownBefore() {
        View page = page(openFromMenu(R.id.doanh_thu_thang), 2);
        LineChart chart = (LineChart) page.findViewById(R.id.chart1);
        page.findViewById(R.id.timeStart).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> chart.getData() != null);
        String url = System.getProperty("pos.baseUrl");
        System.setProperty("pos.baseUrl", "http://127.0.0.1:1/mobile/ws/");
        page.findViewById(R.id.timeStart).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the month one year back makes the screen send a new request, which fails with the
        // broken URL.
        picker.updateDate(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The loading view going to GONE marks the end of the failed request.
        Screens.waitFor(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
        System.setProperty("pos.baseUrl", url);
        // The chart holds no data afterwards, so the month loaded earlier is no longer shown.
        assertNull(chart.getData());
    }
}
