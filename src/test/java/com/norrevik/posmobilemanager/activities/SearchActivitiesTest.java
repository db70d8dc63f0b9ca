/*
 * Drives the bill and shift search screens against a PosServer that is started and signed into
 * before each test and stopped after it. The helper open starts the POS report screen with a
 * DailyStoreSummary, clicks its more button, clicks a menu entry, follows the started search
 * screen and types a query. The helper rows checks the exact number of result rows, and pickDates
 * chooses an item in the date dialog that the header opens. The tests check row counts for queries
 * and date choices, opening a found shift, and that recreated search screens keep their POS and
 * dates.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posserver.PosServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * The bill search and the shift search, opened from the POS screen's more menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchActivitiesTest {
    /**
     * Set in setUp and stopped in tearDown, so each test starts and stops its own server.
     */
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

    /**
     * entry is the position in the more menu's list: the tests show that 0 opens
     * SearchSalesActivity and 1 opens SearchShiftActivity.
     */
    private static Activity open(int entry, String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportByWorkStationActivity.class)
                .putExtra("KEY_DATA", new DailyStoreSummary(1, "POS 1", "VND", 0, 0, 1, 0, 0, 0, 0));
        Activity pos = Screens.open(ReportByWorkStationActivity.class, intent);
        pos.findViewById(R.id.page_header_more).performClick();
        // Runs posted work and delays of up to 200 ms on the main looper, so the popup exists
        // before getLatestPopupWindow reads it; the item click that follows passes entry as both
        // the position and the id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_listview)).performItemClick(null, entry, entry);
        Activity search = Screens.followStarted();
        Screens.settle(0);
        ((EditText) search.findViewById(R.id.search)).setText(query);
        return search;
    }

    /**
     * Compares against an exact count, so one extra row fails. getChildCount counts only rows that
     * are laid out, and the 2000dp-high screen set in the class's Config leaves room for all of
     * them, up to the 12 expected here.
     */
    private static void rows(Activity activity, int count) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listRecyle);
        Screens.waitFor(() -> list.getChildCount() == count);
    }

    /**
     * option is the index of the item in the list dialog that the header opens; index 6 opens the
     * custom range dialog used below.
     */
    private static void pickDates(Activity search, int option) {
        search.findViewById(R.id.header_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    @Test
    public void billSearchFindsByNumberWithinChosenDates() {
        Activity search = open(0, "HD1-00051");
        assertTrue(search instanceof SearchSalesActivity);
        rows(search, 1);
        assertTrue(Screens.text(search.findViewById(R.id.listRecyle)).contains("T5\n"));

        ((EditText) search.findViewById(R.id.search)).setText("HD1");
        rows(search, 6);
        // The same "HD1" query gives 6 rows with the first date choice, 4 with item 1 and 12 with
        // item 2, so the chosen dates filter the results.
        pickDates(search, 1);
        rows(search, 4);
        pickDates(search, 2);
        rows(search, 12);

        pickDates(search, 6);
        Screens.settle(0);
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        String label = DateUtils.formatDisplayDate(day.getTime()) + " - ";
        pick(range.findViewById(android.R.id.content), day);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(search, 7);
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(label + DateUtils.formatDisplayDate(day.getTime()),
                ((TextView) search.findViewById(R.id.name)).getText().toString());
    }

    /**
     * Walks the view tree depth first in child order and sets each DatePicker it meets to day,
     * then moves day one day ahead. Pickers therefore get consecutive days in layout order, and
     * views that are neither pickers nor groups are skipped.
     */
    private static void pick(View view, Calendar day) {
        if (view instanceof DatePicker) {
            ((DatePicker) view).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            day.add(Calendar.DAY_OF_MONTH, 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pick(((ViewGroup) view).getChildAt(i), day);
            }
        }
    }

    @Test
    public void shiftSearchOpensFoundShiftWithItsTotals() {
        Activity search = open(1, "10");
        assertTrue(search instanceof SearchShiftActivity);
        rows(search, 5);
        ((EditText) search.findViewById(R.id.search)).setText("103");
        rows(search, 1);
        ((RecyclerView) search.findViewById(R.id.listRecyle)).getChildAt(0).performClick();
        Activity shift = Screens.followStarted();
        assertTrue(shift instanceof HistoryOneShiftActivity);
        TextView service = (TextView) shift.findViewById(R.id.total_service);
        // total_service is checked only once it has text, because an empty field would fail the
        // comparison.
        Screens.waitFor(() -> service.length() > 0);
        // The formatted amount uses a no-break space before the currency sign; swapping it for a
        // plain space lets it match "6.500 ₫".
        assertEquals("6.500 ₫", service.getText().toString().replace('\u00a0', ' '));
    }

    @Test
    public void searchScreensKeepTheirPosAndDatesWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSalesActivity.class)
                .putExtra("KEY_DATA", new DailyStoreSummary(1, "POS 1", "VND", 0, 0, 1, 0, 0, 0, 0));
        // Builds the bill search directly with the same summary, skipping the menu; setup takes it
        // through create, start and resume.
        ActivityController<SearchSalesActivity> bills = Robolectric.buildActivity(SearchSalesActivity.class, intent).setup();
        pickDates(bills.get(), 1);
        String label = ((TextView) bills.get().findViewById(R.id.name)).getText().toString();
        // Recreation gives a new activity instance. Four "HD1" rows is the count that date item 1
        // gives, so this shows the picked dates, and with them the header label, survived.
        Activity again = bills.recreate().get();
        ((EditText) again.findViewById(R.id.search)).setText("HD1");
        rows(again, 4);
        assertEquals(label, ((TextView) again.findViewById(R.id.name)).getText().toString());

        // setClass changes the same intent object, so the shift search receives the same KEY_DATA
        // summary.
        ActivityController<SearchShiftActivity> shifts = Robolectric.buildActivity(SearchShiftActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SearchShiftActivity.class)).setup();
        ((EditText) shifts.get().findViewById(R.id.search)).setText("10");
        // The "10" query was typed before recreation, and the recreated screen still shows its 5
        // rows.
        rows(shifts.recreate().get(), 5);
    }
}
