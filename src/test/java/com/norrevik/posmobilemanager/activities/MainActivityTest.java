/*
 * Exercises the main screen after a full sign-in under Robolectric, against a PosServer started
 * for each test. The tests drive the drawer by list position, along with the header's title and
 * more button and the pickers they open, then read back the shown text views by id from the
 * content area. Most tests begin with signIn, which walks from splash through login to main and
 * waits until the daily report lists four rows and the session store holds cities. Asynchronous
 * answers are awaited with Screens.waitFor, and the main looper is moved on with later or
 * Screens.settle. Other tests set up odd states directly: a token the server does not know, a
 * stopped server, a paused screen, an old version code.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.dialogs.ConfirmDialog;
import com.norrevik.posmobilemanager.dialogs.PointPickerDialog;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.VersionInfo;
import com.norrevik.posmobilemanager.rest.RestMember;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posserver.PosServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main screen after login and each job of its drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PosServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launcher (it fetches the settings), login, then the main screen with its daily report. */
    private void signIn() {
        Screens.open(SplashActivity.class, null);
        Activity login = Screens.followStarted();
        // The splash screen fetches the version settings, and a positive minimum version shows
        // they were stored before login is typed into.
        Screens.waitFor(() -> VersionInfo.load(login).getMinVersion() > 0);
        type(login, R.id.login_user, "manager");
        type(login, R.id.login_password, "123456");
        type(login, R.id.login_pos_parent, "DEMO");
        login.findViewById(R.id.submit_button).performClick();
        Screens.waitFor(login::isFinishing);
        main = (MainActivity) Screens.followStarted();
        // Four rows are the total row plus one for each of the account's three POS; cities come
        // from a separate request, so both are awaited.
        Screens.waitFor(() -> texts(R.id.name_pos).size() == 4
                && !store().getCities().isEmpty());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static SessionStore store() {
        return ApplicationIpos.getInstance().getSessionStore();
    }

    private static void later(long ms) {
        // Moves the paused main looper's clock on by ms, running the delayed work due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void menu(int item) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Positions used by the tests: 2 monthly report, 3 hour report, 4 change password, 5 info,
        // 6 customers, 7 contact page, 8 logout.
        drawer.performItemClick(null, item, item);
        Screens.settle(0);
    }

    private static String today() {
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; the day is not zero-padded, unlike the "01"
        // that starts the monthly title.
        return now.get(Calendar.DAY_OF_MONTH) + " tháng " + (now.get(Calendar.MONTH) + 1);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.page_header_text)).getText().toString();
    }

    /** Texts of the shown views with this id. */
    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        collect(main.findViewById(R.id.content), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // A hidden or gone view stops the walk, so its children are skipped as well and only shown
        // rows are counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop condition also guards the cast: a plain view ends the loop before its first
        // pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    private static long number(String text) {
        // Keeps only the digits, so separators and currency signs vanish: "1.234.500 đ" gives
        // 1234500. A minus sign is dropped too, and text with no digit throws
        // NumberFormatException.
        return Long.parseLong(text.replaceAll("[^0-9]", ""));
    }

    /** The all-POS row comes first and sums the others. */
    private void assertTotalRowSums() {
        List<String> amounts = texts(R.id.amount);
        long sum = 0;
        // Skips row 0, the total. For example, with amounts 300, 100 and 200, the other rows sum
        // to 300 and match the first.
        for (String a : amounts.subList(1, amounts.size())) {
            sum += number(a);
        }
        assertEquals(sum, number(amounts.get(0)));
        assertEquals(main.getString(R.string.diem_tong), texts(R.id.name_pos).get(0));
    }

    /** Taps a row of the more button's picker (0 = all). */
    private void pick(int row) {
        main.findViewById(R.id.page_header_more).performClick();
        Screens.settle(0);
        // The picker is a dialog, and its rows sit in the platform list id.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        list.performItemClick(null, row, row);
        Screens.settle(0);
    }

    private static Intent started() {
        // Get rather than peek: each call removes the intent it returns, so the next call sees the
        // one queued after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startLoadsPosAndCitiesAndShowsDailyReportWithDrawer() {
        signIn();
        assertEquals(3, store().getBranches().size());
        assertEquals(2, store().getCities().size());
        assertEquals(today(), title());
        // Row 1 is the first POS, because row 0 is the total.
        assertEquals("Pho Hoan Kiem", texts(R.id.name_pos).get(1));
        assertTotalRowSums();

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        for (boolean open : new boolean[] {true, false}) {
            // The close button toggles the drawer: the first pass opens it and the second closes
            // it.
            main.findViewById(R.id.page_header_close).performClick();
            // The drawer slides with a scroller, so computeScroll is pumped 40 times in 20 ms
            // steps, 800 ms in all, for the animation to end.
            for (int i = 0; i < 40; i++) {
                drawer.computeScroll();
                later(20);
            }
            assertEquals(open, drawer.isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
        }
    }

    @Test
    public void dailyReportLoadsPickedDayFiltersByCityAndOpensPos() {
        signIn();
        String todayTotal = texts(R.id.amount).get(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Tapping the title opens a date picker; yesterday is set and confirmed.
        main.findViewById(R.id.page_header_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar before = (Calendar) day.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        String compared = DateUtils.formatDisplayDate(before.getTime());
        // Each POS row's comparison text ends with the day before the picked one, so that ending
        // marks the new day's data as shown.
        Screens.waitFor(() -> texts(R.id.percen_yes).get(1).endsWith(compared));
        assertEquals(DateUtils.formatDisplayDate(day.getTime()), title());
        assertNotEquals(todayTotal, texts(R.id.amount).get(0));
        assertTotalRowSums();

        pick(2);
        assertEquals("Da Nang", title());
        assertEquals(List.of(main.getString(R.string.diem_tong), "Pho Han River"),
                texts(R.id.name_pos));
        assertTotalRowSums();

        ListView rows = (ListView) main.findViewById(R.id.list_view);
        // Tapping a POS row starts the work-station report with the picked day as a Calendar
        // extra; only the displayed dates are compared, so the time of day is ignored.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent pos = started();
        assertEquals(ReportByWorkStationActivity.class.getName(),
                pos.getComponent().getClassName());
        Calendar sent = (Calendar) pos.getSerializableExtra("KEY_DATE");
        assertEquals(DateUtils.formatDisplayDate(day.getTime()),
                DateUtils.formatDisplayDate(sent.getTime()));
    }

    @Test
    public void monthlyReportShowsMonthToDateAndFiltersByCity() {
        signIn();
        menu(2);
        // The monthly report shows one total-bill line, the total row and three POS rows.
        Screens.waitFor(() -> texts(R.id.total_bil).size() == 1
                && texts(R.id.name_pos).size() == 4);
        // With today() as "D tháng M", the title reads "01 tháng M - D tháng M", the month so far.
        assertEquals("01 tháng " + today().split(" tháng ")[1] + " - " + today(), title());
        assertTotalRowSums();

        pick(1);
        assertEquals("Ha Noi", title());
        assertEquals(List.of(main.getString(R.string.diem_tong), "Pho Hoan Kiem",
                "Pho Cau Giay"), texts(R.id.name_pos));
        assertTotalRowSums();

        // Back restores the daily report, which shows its four comparison texts once loaded; its
        // picker then filters by city as well.
        main.onBackPressed();
        Screens.waitFor(() -> texts(R.id.percen_yes).size() == 4);
        pick(2);
        assertEquals(List.of(main.getString(R.string.diem_tong), "Pho Han River"), texts(R.id.name_pos));
    }

    /** The sum of today's line (the last) in the first tab's money chart; -1 before it loads. */
    private long todayInFirstTab() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Each -1 covers a step that is not ready yet (no adapter, no tab view, or no chart data),
        // so the caller's wait keeps polling.
        if (pager.getAdapter() == null) {
            return -1;
        }
        View tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        LineData data = tab == null ? null : ((LineChart) tab.findViewById(R.id.chart2)).getData();
        if (data == null) {
            return -1;
        }
        // Seven line sets, and set 6 holds today's hourly values; each value is cast to long,
        // dropping any fraction, before summing.
        assertEquals(7, data.getDataSets().size());
        long sum = 0;
        for (Entry e : data.getDataSets().get(6).getYVals()) {
            sum += (long) e.getVal();
        }
        return sum;
    }

    @Test
    public void hourReportDrawsChartsPerItemTypeAndReloadsForPickedPos() {
        signIn();
        List<String> amounts = texts(R.id.amount);
        menu(3);
        // Runs 600 ms of delayed work so the pager and its charts are built before polling starts.
        later(600);
        Screens.waitFor(() -> todayInFirstTab() >= 0);
        assertEquals("Pho Hoan Kiem", title());
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        // The hour report opens on the first POS, and today's chart sum must equal that POS's
        // daily amount from row 1.
        assertEquals(number(amounts.get(1)), todayInFirstTab());

        pick(2);
        // Picking row 2 reloads the report for the next POS, whose sum must match daily row 2.
        Screens.waitFor(() -> "Pho Cau Giay".equals(title())
                && todayInFirstTab() == number(amounts.get(2)));
    }

    /** The text of the latest custom toast (ToastUtils). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // These custom toasts carry their message in a view with the id text, so it is read from
        // there.
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    private void submitPasswords(String old, String next, String again) {
        type(main, R.id.password_old, old);
        type(main, R.id.password_new, next);
        type(main, R.id.password_new2, again);
        main.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void changePasswordRefusesMismatchAndServerKeepsNewPassword() {
        signIn();
        menu(4);
        assertEquals(main.getString(R.string.doi_mat_khau), title());
        // A mismatch is refused on the device, so its toast is checked with no wait.
        submitPasswords("123456", "abcdef", "abcdeX");
        assertEquals(main.getString(R.string.valid_pass2), toast());
        // A short new password reaches the server, and the server's own message is awaited.
        submitPasswords("123456", "abc", "abc");
        Screens.waitFor(() -> "The new password needs at least 5 characters".equals(toast()));
        submitPasswords("123456", "secret9", "secret9");
        Screens.waitFor(() -> main.getString(R.string.change_pass_succ).equals(toast()));

        AtomicReference<RestMember> answer = new AtomicReference<>();
        // A fresh login with the new password proves the server kept it.
        new ManagerApi(main).login("manager", "secret9", "DEMO", answer::set, null);
        Screens.waitFor(() -> answer.get() != null);
        assertEquals("manager", answer.get().getData().getUsername());
    }

    @Test
    public void infoShowsAccountAndRestaurantListBackReturnsToInfo() throws Exception {
        signIn();
        menu(5);
        String info = Screens.text(main.findViewById(R.id.content));
        // Screens.text gathers all shown text of the content area, so the account lines are
        // matched as one block.
        assertTrue(info, info.contains("Hệ thống: DEMO\nNhân viên: manager\n"));
        assertTrue(info, info.contains("Phiên bản: 1.0"));
        // A screenshot that cannot be saved (a file holds the folder's name) is told, not sent.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Screenshots").createNewFile());
        // The report button fails on the blocked folder, shows the failure toast and starts no
        // activity.
        main.findViewById(R.id.btn_report).performClick();
        assertEquals(main.getString(R.string.bao_loi_that_bai), toast());
        assertNull(started());

        main.findViewById(R.id.ds_rest).performClick();
        Screens.settle(0);
        assertEquals(main.getString(R.string.danh_sach_nhahang), title());
        assertEquals(List.of("Pho Hoan Kiem", "Pho Cau Giay", "Pho Han River"),
                texts(R.id.name));
        Calendar end = Calendar.getInstance();
        // The third restaurant's shown end date is three days before today.
        end.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals("Thời hạn : " + DateUtils.formatDisplayDate(end.getTime()),
                texts(R.id.time_end).get(2));

        // Back from the restaurant list returns to the info screen, not to the daily report.
        main.onBackPressed();
        Screens.settle(0);
        assertEquals(main.getString(R.string.thong_tin), title());
        assertTrue(main.findViewById(R.id.ds_rest).isShown());
    }

    @Test
    public void contactOpensVendorPageInAppAndLeavesShownScreen() {
        signIn();
        // Monthly is opened first, and the final back still lands on the daily report with today's
        // title.
        menu(2);
        menu(7);
        WebView page = (WebView) Screens.followStarted().findViewById(R.id.webview);
        assertEquals("http://www.vendor.example/", shadowOf(page).getLastLoadedUrl());
        // The page needs history entries before a Back press can go back.
        for (String path : new String[] {"", "a", "b"}) {
            shadowOf(page).pushEntryToHistory("http://www.vendor.example/" + path);
        }
        // The page's key listener, as the platform's WebView hands it one Back press.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        // One Back press is a down and an up event; a go-back count of 1 shows that only one of
        // them acts.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            keys.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(main.findViewById(R.id.page_header_more).isShown());
        main.onBackPressed();
        assertEquals(today(), title());
    }

    @Test
    public void customerListShowsContactsAndOpensDetailWithOrders() throws Exception {
        signIn();
        menu(6);
        assertEquals(main.getString(R.string.danh_sach_khach_hang), title());
        Screens.waitFor(() -> !texts(R.id.email).isEmpty());
        // The server's own customer list is the expected data, compared row by row for the shown
        // rows; trim removes padding around the shown texts.
        JsonArray served = Screens.ask("manager/list_customer", "").getAsJsonArray();
        for (int i = 0; i < texts(R.id.email).size(); i++) {
            JsonObject c = served.get(i).getAsJsonObject();
            assertEquals(c.get("phone").getAsString(), texts(R.id.phone).get(i).trim());
            assertEquals(c.get("email").getAsString(), texts(R.id.email).get(i).trim());
        }

        RecyclerView list = (RecyclerView) main.findViewById(R.id.listRecyle);
        list.getChildAt(0).performClick();
        // Peek leaves the detail intent queued for followStarted.
        Screens.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Activity detail = Screens.followStarted();
        JsonObject orders = Screens.ask("manager/customer_detail", "email="
                + served.get(0).getAsJsonObject().get("email").getAsString())
                .getAsJsonObject().getAsJsonObject("memberExtraInfo");
        // The expected values pass through the same formatters the detail screen uses for its four
        // fields.
        assertEquals(List.of(DateUtils.formatDate(detail, orders.get("first_date_order").getAsString()),
                DateUtils.formatDate(detail, orders.get("last_date_order").getAsString()),
                orders.get("total_num").getAsString(),
                CurrencyFormatter.formatCurrency(orders.get("total_amount").getAsDouble())),
                List.of(text(detail, R.id.first_date_order), text(detail, R.id.last_date_order),
                        text(detail, R.id.total_times), text(detail, R.id.total_amount)));
        // The two dates differ in the data, so swapped fields would fail here.
        assertNotEquals(text(detail, R.id.first_date_order), text(detail, R.id.last_date_order));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** With the session ended, Main goes to the launcher and so to login. */
    private void assertBackAtLogin() {
        // Main finishes and starts the splash, which starts login because no token is left.
        Screens.waitFor(main::isFinishing);
        assertNull(MemberSession.load(main).getToken());
        assertTrue(Screens.followStarted() instanceof SplashActivity);
        assertTrue(Screens.followStarted() instanceof LoginActivity);
    }

    @Test
    public void logoutEndsSessionOnServerAndReturnsToLogin() {
        signIn();
        String token = MemberSession.load(main).getToken();
        menu(8);
        assertBackAtLogin();
        AtomicReference<RestMember> renewed = new AtomicReference<>();
        // Renewing the old token after logout must report an expired session, showing that the
        // logout reached the server.
        new ManagerApi(main).renewToken("manager", token, "DEMO", renewed::set, null);
        Screens.waitFor(() -> renewed.get() != null);
        assertTrue(renewed.get().isSessionExpired());
    }

    @Test
    public void expiredSessionAnswerLogsOut() {
        signIn();
        AtomicReference<Object> ended = new AtomicReference<>();
        // The logout is sent around the screen, so the next menu request meets the expired answer
        // and the screen logs out by itself.
        new ManagerApi(main).logout(ended::set, null);
        Screens.waitFor(() -> ended.get() != null);
        menu(2);
        assertBackAtLogin();
    }

    /** A new server knows no token: each of the start's four requests answers 1400. */
    @Test
    public void unknownSavedTokenLeadsToOneLoginForm() throws Exception {
        // Screens.signIn saves a token that only the old server knew.
        Screens.signIn();
        server.stop();
        server = Screens.startServer();
        Screens.open(SplashActivity.class, null);
        main = (MainActivity) Screens.followStarted();
        // Waits until main has finished, shows one empty view, and has no dialog still open.
        Screens.waitFor(() -> main.isFinishing() && texts(R.id.empty_view).size() == 1
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Screens.settle(300);
        assertTrue(Screens.followStarted() instanceof SplashActivity);
        assertTrue(Screens.followStarted() instanceof LoginActivity);
        // A null third follow means the failed answers started just one splash and one login.
        assertNull(Screens.followStarted());
    }

    /** The POS screen covers the main screen while bill #51 (195.000) is refunded. */
    @Test
    public void dailyReportShowsRefundOnReturn() {
        signIn();
        long total = number(texts(R.id.amount).get(0));
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The lifecycle calls go straight through Instrumentation; restart, start and resume
        // afterwards make the daily report fetch again.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        AtomicReference<Object> refunded = new AtomicReference<>();
        new ManagerApi(main).refundSale(51, refunded::set, null);
        Screens.waitFor(() -> refunded.get() != null);
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        // The total must fall by exactly the refunded bill.
        Screens.waitFor(() -> number(texts(R.id.amount).get(0)) == total - 195000);
        assertTotalRowSums();

        // A pull asks again, and its spinner stops with the answer.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
        // The spinner is set by hand and onRefresh is called on the content fragment, since no
        // swipe gesture is simulated.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                .findFragmentById(R.id.content)).onRefresh();
        Screens.waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void versionBelowServerMinimumAsksToUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Version code 0 puts the app below the server's minimum, so an update prompt appears
        // after sign-in.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .versionCode = 0;
        signIn();
        ConfirmDialog update = null;
        // Keeps the last ConfirmDialog among the shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            update = d instanceof ConfirmDialog ? (ConfirmDialog) d : update;
        }
        assertTrue(update.isShowing());
        assertEquals("A newer version of POS Mobile Manager is available.",
                ((TextView) update.findViewById(R.id.dialog_message)).getText().toString());
        // Takes one queued start off, so the next call returns the intent started by OK.
        started();
        update.findViewById(R.id.dialog_ok).performClick();
        assertEquals("http://127.0.0.1/update/posmobilemanager.apk", started().getDataString());
    }

    /** With no POS list (its request failed) the hour report still opens, with no POS chosen. */
    @Test
    public void hourReportOpensWithoutPosList() {
        Screens.signIn();
        // With the server stopped, the POS request of the saved session fails.
        server.stop();
        main = Screens.open(MainActivity.class, null);
        // Waits until no progress or error dialog is still showing before opening the menu.
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        menu(3);
        later(600);
        assertTrue(main.findViewById(R.id.reportbyhour).isShown());
    }

    /** A manager with no POS yet gets no report; a tap on the message asks again. */
    @Test
    public void dailyReportOfNoPosSaysSoAndRetries() {
        AtomicReference<RestMember> answer = new AtomicReference<>();
        // The trainee account has no POS; its session is saved directly, so main opens as that
        // user.
        new ManagerApi(RuntimeEnvironment.getApplication()).login("trainee", "123456", "DEMO", answer::set, null);
        Screens.waitFor(() -> answer.get() != null);
        answer.get().getData().save(RuntimeEnvironment.getApplication());
        main = Screens.open(MainActivity.class, null);
        Screens.waitFor(() -> texts(R.id.empty_view).size() == 1);
        assertEquals(main.getString(R.string.load_no_result), texts(R.id.empty_view).get(0));
        main.findViewById(R.id.empty_view).performClick();
        // The retry ends in the same state, with one message view shown again.
        Screens.waitFor(() -> texts(R.id.empty_view).size() == 1);
    }

    @Test
    public void backReturnsToDailyReportThenAsksBeforeExit() {
        signIn();
        menu(3);
        later(600);
        main.onBackPressed();
        // Back from the hour report reloads the daily report with its four rows.
        Screens.waitFor(() -> texts(R.id.name_pos).size() == 4);
        assertFalse(main.findViewById(R.id.reportbyhour).isShown());
        assertEquals(today(), title());
        main.findViewById(R.id.page_header_more).performClick();
        Screens.settle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Dialog")
                instanceof PointPickerDialog);
        ShadowDialog.getLatestDialog().dismiss();

        main.onBackPressed();
        // The first Back only shows the exit question.
        assertEquals(main.getString(R.string.exit_ask), ShadowToast.getTextOfLatestToast());
        // After a wait of over two seconds, the next Back asks again instead of exiting, and only
        // the Back right after it finishes the screen.
        later(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
