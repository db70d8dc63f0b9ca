/*
 * Opens the POS screen for POS 1, switches to its shifts tab, and keeps the shift list's
 * RecyclerView from the DateRangeSummaryFragment found there. The tests tap the single shift row
 * and check the shift's totals and payment lines, then its bills and one bill's detail. They also
 * check the footer's retry when the server is gone, and that the shift screen survives being
 * rebuilt and restored from saved state.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.DateRangeSummaryFragment;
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
import org.robolectric.annotation.Config;


/**
 * A shift opened from the POS screen's shifts tab: its totals, then its bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HistoryOneShiftActivityTest {
    /**
     * Created fresh for each test, so stopping it inside a test does not affect the others.
     */
    private PosServer server;
    /**
     * Set in setUp from the shifts tab, and tapped by each test.
     */
    private RecyclerView shifts;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportByWorkStationActivity.class)
                .putExtra("KEY_DATA", new DailyStoreSummary(1, "POS 1", "VND", 0, 0, 1, 0, 0, 0, 0));
        ReportByWorkStationActivity pos = Screens.open(ReportByWorkStationActivity.class, intent);
        ((android.support.v4.view.ViewPager) pos.findViewById(R.id.pager)).setCurrentItem(4);
        Screens.waitFor(() -> pos.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DateRangeSummaryFragment && f.getView() != null));
        // Only the fragment instances of DateRangeSummaryFragment are used, and the last one found
        // sets the field.
        pos.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DateRangeSummaryFragment)
                .forEach(f -> shifts = (RecyclerView) f.getView().findViewById(R.id.listRecyle));
        // The server's data has one shift, so one child row means the list has loaded.
        Screens.waitFor(() -> shifts.getChildCount() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void shiftRowShowsTotalsAndInvoiceRowListsItsBills() {
        shifts.getChildAt(0).performClick();
        Activity shift = Screens.followStarted();
        // number_order stays empty until the summary answer arrives, so its length tells that the
        // totals are shown.
        Screens.waitFor(() -> ((TextView) shift.findViewById(R.id.number_order)).length() > 0);
        assertEquals("105", shown(shift, R.id.maca));
        assertTrue(shown(shift, R.id.time_open).endsWith(", 07:00"));
        assertEquals(shift.getString(R.string.dang_mo), shown(shift, R.id.time_end));
        assertEquals("5", shown(shift, R.id.number_order));
        assertEquals("570.000 ₫", shown(shift, R.id.revenue_shift));
        // The expense is shown negative, while revenue and balance are shown positive.
        assertEquals("-150.000 ₫", shown(shift, R.id.expense));
        assertEquals("920.000 ₫", shown(shift, R.id.all_balance));
        // Each payment method is a row of "NAME : amount", and their sum 570.000 equals the shift
        // revenue.
        assertEquals("CARD : 245.000 ₫\nCASH : 200.000 ₫\nMOMO : 125.000 ₫\n",
                Screens.text(shift.findViewById(R.id.list_payment)).replace('\u00a0', ' '));

        shift.findViewById(R.id.ds_hd).performClick();
        Screens.waitFor(() -> shift.findViewById(R.id.list_view) != null);
        ListView bills = (ListView) shift.findViewById(R.id.list_view);
        // Seven children means all bills are laid out, and the footer below then shows footer_end
        // instead of loading.
        Screens.waitFor(() -> bills.getChildCount() == 7);
        assertEquals(shift.getString(R.string.footer_end), shown(shift, R.id.footer_text));
        // The fourth bill row is table T5's bill, whose detail has two lines totalling 195.000 ₫.
        assertTrue(Screens.text(bills.getChildAt(3)).contains("T5\n"));
        bills.getChildAt(3).performClick();
        Activity bill = Screens.followStarted();
        assertTrue(bill instanceof SaleDetailSummaryActivity);
        Screens.waitFor(() -> ((ViewGroup) bill.findViewById(R.id.line_items_list)).getChildCount() == 2);
        assertEquals("195.000 ₫", shown(bill, R.id.cart_price));
    }

    @Test
    public void failedSummaryOffersRetryInFooter() {
        // With the server stopped, the summary request fails. The footer offers retry while the
        // totals stay empty, and tapping the footer switches it back to loading.
        server.stop();
        shifts.getChildAt(0).performClick();
        Activity shift = Screens.followStarted();
        Screens.waitFor(() -> shown(shift, R.id.footer_text).equals(shift.getString(R.string.footer_retry)));
        assertEquals("", shown(shift, R.id.number_order));
        shift.findViewById(R.id.layout_footer).performClick();
        assertEquals(shift.getString(R.string.loading), shown(shift, R.id.footer_text));
    }

    @Test
    public void shiftStaysOpenWhenRecreatedOrRestoredAfterTheProcessEnded() {
        shifts.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<HistoryOneShiftActivity> shift = Robolectric.buildActivity(HistoryOneShiftActivity.class, intent)
                .setup().recreate();
        Screens.waitFor(() -> shown(shift.get(), R.id.number_order).equals("5"));
        // The bills view is opened before saving state, so the restore below also covers that
        // view.
        shift.get().findViewById(R.id.ds_hd).performClick();
        Screens.settle(0);
        Bundle state = new Bundle();
        // Saving state and destroying the activity, then building a new one from the same intent
        // and bundle, acts like the process being killed. The restored screen must reload its
        // totals and must not finish itself.
        shift.pause().saveInstanceState(state).stop().destroy();
        Activity restored = Robolectric.buildActivity(HistoryOneShiftActivity.class, intent).setup(state).get();
        Screens.waitFor(() -> shown(restored, R.id.number_order).equals("5"));
        assertFalse(restored.isFinishing());
    }
}
