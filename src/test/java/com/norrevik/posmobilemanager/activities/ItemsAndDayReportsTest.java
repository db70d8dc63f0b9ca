/*
 * Tests the more menu of the POS screen: its menu items screen and its HTML day reports, checked
 * against manager/list_data and report/report_with_filters on a fresh PosServer per test. The item
 * tests compare tabs row by row with the server's DM_ITEM data, then edit a price through
 * ItemFoodDetailActivity and its branch dialog, and confirm the new price on the server and on
 * screen. The day-report test compares each tab's WebView content with the server's HTML for the
 * same dates, including custom ranges and a failed load.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.Utilities;
import com.norrevik.posserver.PosServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The menu items and the HTML day reports, opened from a POS screen's more menu and checked
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsAndDayReportsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.signIn();
        // The branches the item editor offers.
        Screens.loadBranches();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The POS screen of a daily report row, its more menu's rows, and the screen of row (or null). */
    private Activity more(int posId, int row, int rows) {
        // A POS id of 0 with the label "1,2,3," is the all-POS row. Any other id is labelled with
        // itself.
        DailyStoreSummary report = new DailyStoreSummary(posId, "POS", "VND", 0, 0, 1, 0, 0, 0, 0);
        report.setLabel(posId == 0 ? "1,2,3," : "" + posId);
        Activity pos = Screens.open(ReportByWorkStationActivity.class,
                new Intent(app, ReportByWorkStationActivity.class).putExtra("KEY_DATA", report));
        pos.findViewById(R.id.page_header_more).performClick();
        // Advances the main looper's clock by 200 ms so the popup menu opened by the tap is shown
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_listview);
        // The menu size tells the two rows apart: the all-POS row offers 4 entries and a single
        // POS offers 6, including the items (4) and day reports (5).
        assertEquals(rows, menu.getAdapter().getCount());
        // A negative row only checks the menu size and opens nothing.
        if (row < 0) {
            return null;
        }
        menu.performItemClick(null, row, row);
        return Screens.followStarted();
    }

    /** Shows the tab and returns its page once it has a view. */
    private static View page(Activity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The adapter is set once the screen's data has loaded, so the wait must come before
        // switching tabs.
        Screens.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        Screens.waitFor(() -> adapter.getItem(tab).getView() != null);
        return adapter.getItem(tab).getView();
    }

    /** Name and dine-in price of each row of an items tab. */
    private static List<String> rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.list_view);
        List<String> out = new ArrayList<>();
        // The adapter's last position is left out, and only the positions before it are compared
        // with the server's items.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            // getView with no view to reuse builds every row, including rows not on screen, so the
            // whole list is compared.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.ostprice)).getText());
        }
        return out;
    }

    /** The rows the server's items of a POS give, of one item type or (null) all. */
    private static List<String> expected(int posId, String type) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Screens.ask("manager/list_data", "table_name=DM_ITEM&pos_id=" + posId).getAsJsonArray()) {
            if (type == null || type.equals(e.getAsJsonObject().get("item_type_id").getAsString())) {
                // Builds the text the row shows: the item name, then the dine-in label and the
                // price formatted by the same CurrencyFormatter the app uses, so the two strings
                // can match exactly.
                out.add(e.getAsJsonObject().get("item_name").getAsString() + " Giá tại chỗ: "
                        + CurrencyFormatter.formatCurrency(e.getAsJsonObject().get("ots_price").getAsDouble()));
            }
        }
        return out;
    }

    @Test
    public void allPosRowOffersNeitherItemsNorDayReports() {
        // Only the menu size is checked: the all-POS row has 4 entries, so the items and
        // day-report entries are absent.
        more(0, -1, 4);
    }

    @Test
    public void itemsByTypeAndAPriceEditedForTwoBranchesShowsInBoth() throws Exception {
        Activity items = more(1, 4, 6);
        assertEquals(app.getString(R.string.thuc_don),
                ((TextView) items.findViewById(R.id.page_header_text)).getText().toString());
        assertEquals(expected(1, null), rows(page(items, 0)));
        ViewPager pager = (ViewPager) items.findViewById(R.id.pager);
        List<JsonElement> types = new ArrayList<>();
        Screens.ask("manager/list_data", "table_name=DM_ITEM_TYPE&pos_id=1").getAsJsonArray().forEach(types::add);
        // One tab per item type plus the leading tab for all items, so tab 2 belongs to the type
        // at index 1.
        assertEquals(types.size() + 1, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.tatca), pager.getAdapter().getPageTitle(0));
        JsonObject drinks = types.get(1).getAsJsonObject();
        assertEquals(drinks.get("item_type_name").getAsString(), pager.getAdapter().getPageTitle(2));
        assertEquals(expected(1, drinks.get("item_type_id").getAsString()), rows(page(items, 2)));

        ListView list = (ListView) page(items, 0).findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(items).getNextStartedActivityForResult();
        // The item detail is started for a result, and its code 111 is what the items screen later
        // receives with the edited item.
        assertEquals(111, edit.requestCode);
        // The system hands the screen a copy of the item, as if parcelled.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        edit.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity detail = Screens.open(ItemFoodDetailActivity.class, Intent.CREATOR.createFromParcel(parcel));
        ((EditText) detail.findViewById(R.id.gia_tai_cho)).setText("61000");
        detail.findViewById(R.id.page_header_more).performClick();
        Screens.settle(0);
        DialogFragment branches = (DialogFragment) ((ItemFoodDetailActivity) detail)
                .getSupportFragmentManager().findFragmentByTag("Dialog");
        // The dialog lists two branches. Ticking the first one makes the edit reach POS 2, while
        // POS 3 keeps its old price, as the last checks show.
        ListView others = (ListView) branches.getDialog().findViewById(android.R.id.list);
        assertEquals(2, others.getAdapter().getCount());
        others.performItemClick(null, 0, 0);
        branches.getDialog().findViewById(R.id.btn_ok).performClick();
        Screens.waitFor(detail::isFinishing);
        // Handing the detail's result back to the items screen makes it refresh the row shown
        // below.
        shadowOf(items).receiveResult(edit.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Screens.settle(0);

        // The server's first item of POS 1 now ends in the new price of 61000.
        String edited = expected(1, null).get(0);
        assertTrue(edited, edited.endsWith(CurrencyFormatter.formatCurrency(61000)));
        String shown = Screens.text(((ListView) page(items, 0).findViewById(R.id.list_view)).getChildAt(0));
        assertTrue(shown, shown.contains(CurrencyFormatter.formatCurrency(61000)));
        // The first row of POS 2's items screen must match POS 1's edited row exactly.
        assertEquals(edited, rows(page(more(2, 4, 6), 0)).get(0));
        assertTrue(expected(3, null).get(0).endsWith(CurrencyFormatter.formatCurrency(50000)));
    }

    @Test
    public void emptiedPriceIsRefusedAndNothingIsSent() throws Exception {
        String before = expected(1, null).get(0);
        Activity items = more(1, 4, 6);
        ((ListView) page(items, 0).findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        Activity detail = Screens.open(ItemFoodDetailActivity.class, shadowOf(items).getNextStartedActivityForResult().intent);
        ((EditText) detail.findViewById(R.id.gia_tai_cho)).setText("");
        detail.findViewById(R.id.page_header_more).performClick();
        Screens.settle(0);
        ((DialogFragment) ((ItemFoodDetailActivity) detail).getSupportFragmentManager().findFragmentByTag("Dialog"))
                .getDialog().findViewById(R.id.btn_ok).performClick();
        Screens.settle(0);
        assertEquals(app.getString(R.string.gia_khong_hop_le), Screens.toast());
        assertFalse(detail.isFinishing());
        assertEquals(before, expected(1, null).get(0));
    }

    /** The server's HTML day report of POS 1 for these days. */
    private static String report(Activity screen, Calendar from, Calendar to) throws Exception {
        // Each date is sent as two-digit day, two-digit month and four-digit year joined by
        // hyphens, together with the screen's language suffix, so the request matches the app's
        // own.
        return Screens.ask("report/report_with_filters", String.format("pos_id=1&date_start=%1$td-%1$tm-%1$tY"
                + "&date_end=%2$td-%2$tm-%2$tY&language=%3$s", from, to, Utilities.getLanguageSuffix(screen))).getAsString();
    }

    private static String shown(View page) {
        // The page's HTML is whatever was last passed to loadDataWithBaseURL, and it is empty
        // until anything has loaded.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    private static Calendar day(int field, int value) {
        // Calendar is lenient by default, so values out of range roll over. Setting DAY_OF_YEAR to
        // 0 on the first day of a year gives the last day of the year before.
        Calendar day = Calendar.getInstance();
        day.set(field, value);
        return day;
    }

    private static void pick(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like the picker's month, so the value passes straight
        // through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Only the positive button commits the date and starts the reload.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(0);
    }

    @Test
    public void eachTabShowsTheHtmlReportOfItsDaysAndEachPickedRangeReloads() throws Exception {
        Activity screen = more(1, 5, 6);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = day(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR) - 1);
        // Tabs 0 to 2 cover today, yesterday and the whole current month, from day 1 to its actual
        // last day.
        Calendar[][] ranges = {{today, today}, {yesterday, yesterday},
                {day(Calendar.DAY_OF_MONTH, 1), day(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH))}};
        for (int tab = 0; tab < 3; tab++) {
            String html = report(screen, ranges[tab][0], ranges[tab][1]);
            assertTrue(html, html.contains("Pho Hoan Kiem"));
            View page = page(screen, tab);
            Screens.waitFor(() -> html.equals(shown(page)));
        }
        View custom = page(screen, 3);
        // The custom tab loads nothing until a date is picked.
        assertEquals("", shown(custom));
        // The range starts today until a start is picked.
        Calendar tomorrow = day(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR) + 1);
        custom.findViewById(R.id.tv_end_date).performClick();
        pick(tomorrow);
        String first = report(screen, today, tomorrow);
        Screens.waitFor(() -> first.equals(shown(custom)));
        // A second picked range loads again.
        Calendar from = day(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR) - 6);
        custom.findViewById(R.id.tv_start_date).performClick();
        // Picking a start brings up a second picker for the end, so two picks give the range from
        // six days ago to yesterday.
        pick(from);
        pick(yesterday);
        String html = report(screen, from, yesterday);
        Screens.waitFor(() -> html.equals(shown(custom)));
        // A failed load is told and stops the loading bar.
        server.stop();
        custom.findViewById(R.id.tv_end_date).performClick();
        pick(today);
        Screens.waitFor(() -> app.getString(R.string.error_network).equals(Screens.toast()));
        assertEquals(View.GONE, custom.findViewById(R.id.loading).getVisibility());
    }
}
