/*
 * Robolectric tests that sign in against a locally started PosServer, open
 * ReportByWorkStationActivity with a DailyStoreSummary row in its intent, and check what each
 * pager tab shows against the server's data. signIn runs before every test: it starts the server,
 * logs in through ManagerApi, waits for the callback and then loads branches, so each test begins
 * with a saved session. open builds the intent; tab moves the ViewPager and polls until the
 * fragment of the given class shows the expected text; view finds that fragment among those the
 * fragment manager holds. Tests that need failed requests point the pos.baseUrl system property at
 * an unreachable loopback port and restore it afterwards.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.adapter.HeaderedListAdapter;
import com.norrevik.posmobilemanager.adapter.LoadMoreRecyclerAdapter;
import com.norrevik.posmobilemanager.adapter.NamedHeaderedAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.AppConstants;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.BillSummaryFragment;
import com.norrevik.posmobilemanager.fragment.CashFlowFragment;
import com.norrevik.posmobilemanager.fragment.DateRangeSummaryFragment;
import com.norrevik.posmobilemanager.fragment.ItemSaleFragment;
import com.norrevik.posmobilemanager.fragment.RevenueMenuFragment;
import com.norrevik.posmobilemanager.fragment.SaleSummaryFragment;
import com.norrevik.posmobilemanager.fragment.SummaryFragment;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.model.StoreSummary;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The POS screen as the daily report opens it: a row (one POS, or all of them) and its tabs,
 * computed by the stand-in server from its seed for today.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportByWorkStationActivityTest {
    /**
     * The Robolectric application is shared by the API client, the intents, the broadcast and the
     * shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PosServer server;
    private ReportByWorkStationActivity activity;

    @Before
    public void signIn() throws Exception {
        // The server has to be up before login, because login is a request to it.
        server = Screens.startServer();
        // The one-element array lets the callback lambda set a flag, and waitFor polls it until
        // the asynchronous login answers.
        final boolean[] done = new boolean[1];
        new ManagerApi(app).login("manager", "123456", "DEMO", r -> {
            // The response is saved before loadMemberSession is called, so the session is loaded
            // only after the login data has been stored.
            r.getData().save(app);
            ApplicationIpos.getInstance().loadMemberSession();
            done[0] = true;
        }, null);
        Screens.waitFor(() -> done[0]);
        // Branches are loaded only after the login flag is set.
        Screens.loadBranches();
    }

    @After
    public void stop() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        server.stop();
    }

    /** Opens the screen as a click on a daily report row does; label "1,2,3," is the all-POS row. */
    private void open(int posId, String label, Calendar day) {
        // posId 0 gives the name "All" and any other id gives "POS n": open(1, "1", null) yields
        // the "POS 1" that the title test expects in the header.
        DailyStoreSummary row = new DailyStoreSummary(posId, posId == 0 ? "All" : "POS " + posId, "VND",
                0, 0, 1, 0, 0, 0, 0);
        // The label carries the POS ids: "1,2,3," for the all-POS row and "1" for a single POS.
        row.setLabel(label);
        Intent intent = new Intent(app, ReportByWorkStationActivity.class).putExtra("KEY_DATA", row);
        // KEY_DATE is added only when a day is given; with null, the tabs show today's date, which
        // the items test checks through today().
        if (day != null) {
            intent.putExtra("KEY_DATE", day);
        }
        activity = Screens.open(ReportByWorkStationActivity.class, intent);
    }

    /** Shows tab index and waits until its fragment shows text. */
    private View tab(int index, Class<? extends Fragment> type, String text) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index);
        // The null check comes first because the fragment may not exist yet when a poll runs;
        // view(type) is looked up again on every poll.
        Screens.waitFor(() -> view(type) != null && Screens.text(view(type)).contains(text));
        return view(type);
    }

    /**
     * Returns the root view of the first attached fragment of that class, or null while none is
     * attached.
     */
    private View view(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static RecyclerView list(View tab) {
        // The tabs checked here all keep their list under the id listRecyle.
        return (RecyclerView) tab.findViewById(R.id.listRecyle);
    }

    private static String today() {
        // Builds today's date in the display format the tabs print at the top, for example as the
        // first line of the items tab.
        return DateUtils.formatDisplayDate(new Date());
    }

    @Test
    public void itemsTabSumsItemsSoldOverAllPos() {
        open(0, "1,2,3,", null);
        View tab = tab(0, SaleSummaryFragment.class, "Beef pho");
        // The text starts with the date line, then the first item and its quantity of 6.0 summed
        // over all POS.
        assertTrue(Screens.text(tab).startsWith(today() + "\nBeef pho\n6.0\n"));
    }

    @Test
    public void billsTabPagesByLastIdUntilTheEndAndReloadsOnBroadcast() {
        open(0, "1,2,3,", null);
        // Waits for bill #57 before reading the adapter.
        RecyclerView list = list(tab(1, BillSummaryFragment.class, "#57"));
        LoadMoreRecyclerAdapter bills = (LoadMoreRecyclerAdapter) list.getAdapter();
        assertEquals(10, bills.c());
        // The item count is one more than the value checked above; the message below gives the
        // reason: a load-more row follows while more pages may come.
        assertEquals(11, bills.getItemCount());
        // Scrolling to position 10, the last row, makes the tab ask for the next page after the
        // last bill id.
        list.scrollToPosition(10);
        Screens.waitFor(() -> bills.c() == 11);
        // When the last page has come, the count stays at 11 and no load-more row is added after
        // it.
        assertEquals("no load-more row after the last page", 11, bills.getItemCount());
        list.scrollToPosition(10);
        // #45 is an older bill that appears only on the later page.
        Screens.waitFor(() -> Screens.text(list).contains("#45"));

        // The REFRESH_LIST_ACTION broadcast makes the tab reload, so the adapter returns to its
        // first-page value.
        app.sendBroadcast(new Intent(AppConstants.REFRESH_LIST_ACTION));
        Screens.waitFor(() -> bills.c() == 10);
    }

    @Test
    public void paymentsTabSumsEachMethod() {
        open(0, "1,2,3,", null);
        String text = Screens.text(tab(2, ItemSaleFragment.class, "MoMo"));
        // Amounts are joined to the ₫ sign with a no-break space; replacing it with a plain space
        // lets the expected text use ordinary spaces.
        assertTrue(text, text.replace('\u00a0', ' ').contains(
                "Card\n458.000 ₫\nCash\n445.000 ₫\nMoMo wallet\n125.000 ₫"));
    }

    @Test
    public void expensesTabOfAllPosGroupsDaysUnderHeadersWithTotal() {
        open(0, "1,2,3,", null);
        View tab = tab(3, CashFlowFragment.class, "Pho Han River");
        String text = Screens.text(tab).replace('\u00a0', ' ');
        // The header total comes first, followed by each POS name and its expense amount.
        assertTrue(text, text.contains("330.000 ₫\nPho Hoan Kiem\n150.000 ₫\nPho Cau Giay\n80.000 ₫"));
        NamedHeaderedAdapter adapter = (NamedHeaderedAdapter) list(tab).getAdapter();
        assertEquals(adapter.c(0), adapter.c(2));
        RecyclerView.ViewHolder header = adapter.a(list(tab));
        adapter.c(header, 0);
        // The header holder bound for position 0 shows only today's date, so the day's expenses
        // are grouped under it.
        assertEquals(today() + "\n", Screens.text(header.itemView));
    }

    @Test
    public void expensesTabOfOnePosStrikesCancelledOnesAndLeavesThemOutOfTotal() {
        open(1, "1", null);
        View tab = tab(3, CashFlowFragment.class, "Vegetables");
        // The total counts only the active expenses; the cancelled taxi expense is left out of the
        // 150.000 ₫.
        assertEquals("150.000 ₫", ((TextView) tab.findViewById(R.id.total_amount)).getText().toString()
                .replace('\u00a0', ' '));
        // The cancelled expense is the first child of the list.
        TextView cancelled = (TextView) list(tab).getChildAt(0).findViewById(R.id.description);
        assertEquals("Taxi (cancelled)", cancelled.getText().toString());
        // Masks the paint flags with STRIKE_THRU_TEXT_FLAG: a nonzero result means the description
        // is drawn struck through.
        assertTrue((cancelled.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void shiftsTabShowsTodaysShiftWithItsClosingBalance() {
        open(1, "1", null);
        // Tab 4 is the shifts tab; the text it waits for marks the closing balance line.
        String text = Screens.text(tab(4, DateRangeSummaryFragment.class, "Dư cuối ca")).replace('\u00a0', ' ');
        assertTrue(text, text.contains("Đang mở"));
        // The opening balance of 500.000 ₫ and the closing balance of 920.000 ₫ must sit on
        // consecutive lines.
        assertTrue(text, text.contains("Số dư đầu: 500.000 ₫\nDư cuối ca: 920.000 ₫"));
    }

    @Test
    public void purchaseOrdersTabGroupsByPosThenItemAndStatusCompletedLast() {
        open(0, "1,2,3,", null);
        RecyclerView list = list(tab(5, SummaryFragment.class, "Oranges"));
        HeaderedListAdapter adapter = (HeaderedListAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // For each index, joins the text of a header holder bound to that index with the on-screen
        // child at that index; this relies on every row being laid out as a child.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder header = adapter.a(list);
            adapter.c(header, i);
            rows.add(Screens.text(header.itemView) + Screens.text(list.getChildAt(i)));
        }
        assertEquals(3, rows.size());
        // Both rows of Pho Hoan Kiem must come within the first two places; containsAll accepts
        // them in either order.
        assertTrue(rows.toString(), rows.subList(0, 2).containsAll(Arrays.asList(
                "Pho Hoan Kiem\nBeef (kg)\n10\nLan\nĐang chờ\n",
                "Pho Hoan Kiem\nOranges (kg)\n5\nLan\nĐang chờ\n")));
        // The completed order of Pho Cau Giay must come last.
        assertEquals("Pho Cau Giay\nBeef (kg)\n3\nHung\nHoàn thành\n", rows.get(2));
    }

    @Test
    public void revenueTabOpensTheMonthChartOfThisPos() {
        open(1, "1", null);
        // Tab 6 is the revenue menu; the click should start the month chart screen.
        tab(6, RevenueMenuFragment.class, "Doanh thu theo tháng").findViewById(R.id.doanh_thu_thang).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RevenuReportByTIMEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("TYPE", 0));
        // The started intent carries this screen's POS id through a StoreSummary under KEY_DATA.
        assertEquals(1, ((StoreSummary) next.getSerializableExtra("KEY_DATA")).getPosId());
    }

    @Test
    public void titledByPosAndMoreMenuOpensItsOtherScreens() {
        open(1, "1", null);
        assertEquals("POS 1", ((TextView) activity.findViewById(R.id.page_header_text)).getText().toString());
        activity.findViewById(R.id.page_header_more).performClick();
        // Advances the main looper by 200 ms so the popup opened by the more button gets shown and
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_listview);
        // The menu lists six entries and must have a real size; the click on position 2 opens
        // DophuActivity for the same POS.
        assertEquals(6, menu.getAdapter().getCount());
        assertTrue(menu.getWidth() > 0 && menu.getHeight() > 0);
        menu.performItemClick(null, 2, 2);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DophuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((DailyStoreSummary) next.getSerializableExtra("KEY_DATA")).getPosId());
    }

    @Test
    public void tabsKeepTheirPosAndDayWhenTheScreenIsRecreated() {
        // Yesterday is used so the tabs show a day that differs from the default of today, which
        // proves KEY_DATE was kept.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = DateUtils.formatDisplayDate(yesterday.getTime());
        open(1, "1", yesterday);
        ActivityController<ReportByWorkStationActivity> screen =
                Robolectric.buildActivity(ReportByWorkStationActivity.class, activity.getIntent()).setup();
        List<Class<? extends Fragment>> tabs = Arrays.asList(SaleSummaryFragment.class, BillSummaryFragment.class,
                ItemSaleFragment.class, CashFlowFragment.class, DateRangeSummaryFragment.class, SummaryFragment.class);
        // The shown tab and the one on each side are restored with the screen.
        for (int shown : new int[] {1, 4}) {
            ((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(shown);
            // activity is reassigned so that view() searches the fragments of the recreated
            // screen.
            activity = screen.recreate().get();
            for (Class<? extends Fragment> type : tabs.subList(shown - 1, shown + 2)) {
                Screens.waitFor(() -> view(type) != null && Screens.text(view(type)).contains(day));
            }
        }
    }

    @Test
    public void tabsShowErrorWithTapToRetryAndEmptyWhenNothingCame() {
        // The current base URL is saved so it can be restored after the failure.
        String url = System.getProperty("pos.baseUrl");
        // Port 1 on the loopback address refuses the connection, so the first loads fail and the
        // tab shows its error text.
        System.setProperty("pos.baseUrl", "http://127.0.0.1:1/mobile/ws/");
        open(1, "1", null);
        View tab = tab(0, SaleSummaryFragment.class, "Lỗi kết nối mạng");
        // The URL is restored before the tap, so the retry reaches the server.
        System.setProperty("pos.baseUrl", url);
        // A tap on the tab's root view retries the load.
        tab.findViewById(R.id.layout_root).performClick();
        Screens.waitFor(() -> Screens.text(tab).contains("Iced coffee\n4.0"));
        assertFalse(Screens.text(tab).contains("Lỗi kết nối mạng"));

        Calendar longAgo = Calendar.getInstance();
        // A hundred days back the server has no bills, so the bills tab shows its empty text.
        longAgo.add(Calendar.DAY_OF_MONTH, -100);
        open(1, "1", longAgo);
        tab(1, BillSummaryFragment.class, "Không có dữ liệu");
    }

    @Test
    public void billsListShowsAgainWhenALoadAfterAnEmptyOneBringsBills() {
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -100);
        open(1, "1", longAgo);
        View tab = tab(1, BillSummaryFragment.class, "Không có dữ liệu");
        // What the bills tab does when a later answer brings bills.
        ((BillSummaryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillSummaryFragment).findFirst().get()).setLoadingState(true);
        assertEquals(View.VISIBLE, list(tab).getVisibility());
    }
}
