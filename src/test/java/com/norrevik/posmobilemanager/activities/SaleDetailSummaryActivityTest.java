/*
 * Robolectric tests that open POS 1's screen, wait for its bills tab to list at least six rows,
 * then click a bill row and check SaleDetailSummaryActivity: its lines, totals, payments, refund
 * and menu. setUp keeps the bills RecyclerView in a field; row finds a laid-out child by bill
 * number; strike reads the strike-through flag of a row's price; openBill follows the started
 * detail and waits for its line items; refund opens the header menu, picks its first item and
 * answers the confirmation dialog. The h2000dp qualifier makes the screen tall, and row searches
 * only the children the list has laid out.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.BillSummaryFragment;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posserver.PosServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;


/**
 * A bill opened from the POS screen's bills tab: its detail, and its refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SaleDetailSummaryActivityTest {
    private PosServer server;
    private RecyclerView bills;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportByWorkStationActivity.class)
                .putExtra("KEY_DATA", new DailyStoreSummary(1, "POS 1", "VND", 0, 0, 1, 0, 0, 0, 0));
        ReportByWorkStationActivity pos = Screens.open(ReportByWorkStationActivity.class, intent);
        // Polls until the bills fragment exists and has a view, since the pager creates it
        // asynchronously.
        Screens.waitFor(() -> pos.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BillSummaryFragment && f.getView() != null));
        // A lambda cannot assign a local variable, so the list is stored in the bills field.
        pos.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BillSummaryFragment)
                .forEach(f -> bills = (RecyclerView) f.getView().findViewById(R.id.listRecyle));
        // Waits for at least six rows, enough for every bill number the tests click.
        Screens.waitFor(() -> bills.getChildCount() >= 6);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View row(String number) {
        for (int i = 0; i < bills.getChildCount(); i++) {
            // Matching the number followed by a newline keeps "#5" from matching "#51".
            if (Screens.text(bills.getChildAt(i)).contains(number + "\n")) {
                return bills.getChildAt(i);
            }
        }
        // Returns null if no laid-out row carries that number.
        return null;
    }

    private int strike(String number) {
        // Nonzero when the bill's price is drawn struck through.
        return ((TextView) row(number).findViewById(R.id.price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG;
    }

    private Activity openBill(String number) {
        row(number).performClick();
        Activity detail = Screens.followStarted();
        // The detail loads asynchronously; its line items list filling up marks that the bill has
        // arrived.
        Screens.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.line_items_list)).getChildCount() > 0);
        return detail;
    }

    private static String text(Activity activity) {
        return Screens.text(activity.getWindow().getDecorView()).replace('\u00a0', ' ');
    }

    private static void refund(Activity detail, boolean confirm) {
        detail.findViewById(R.id.page_header_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with item 0, which must open the refund dialog
        // checked below.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.text(dialog.getWindow().getDecorView()).contains(detail.getString(R.string.refund)));
        dialog.findViewById(confirm ? R.id.dialog_ok : R.id.dialog_cancel).performClick();
        // The dialog must close on either answer.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void billRowShowsItsLinesTotalsAndPayments() {
        Activity detail = openBill("#51");
        String shown = text(detail);
        // For bill #51, the total of 195.000 ₫ is the sum of 135.000 ₫ for Bun cha and 60.000 ₫
        // for Lotus tea.
        assertTrue(shown, shown.contains("195.000 ₫\nBun cha\n3.0\n135.000 ₫\nLotus tea\n3.0\n60.000 ₫\n"));
        assertTrue(shown, shown.contains(detail.getString(R.string.phi_van_chuyen) + "\n" + detail.getString(R.string.mien_phi)));
        // The payments, 100.000 ₫ in cash and 95.000 ₫ by card, add up to the same 195.000 ₫.
        assertTrue(shown, shown.contains("CASH 100.000 ₫\nCARD 95.000 ₫"));
        assertFalse(detail.findViewById(R.id.footer_text).isShown());
    }

    @Test
    public void refundAfterConfirmMarksBillAndReloadsList() {
        Activity detail = openBill("#56");
        // Cancelling first must leave the bill alone; only the confirmed refund takes effect.
        refund(detail, false);
        refund(detail, true);
        Screens.waitFor(detail::isFinishing);
        // After the refund the detail finishes and the reloaded list strikes through #56, while
        // #51 stays unstruck.
        Screens.waitFor(() -> strike("#56") != 0);
        assertEquals(0, strike("#51"));
    }

    @Test
    public void refundingRefundedBillShowsServerMessageAndStays() {
        Activity detail = openBill("#57");
        refund(detail, true);
        Screens.waitFor(() -> Screens.toast() != null);
        // Refunding #57 again shows the server's message as a toast, and the detail stays open.
        assertEquals("Sale already refunded", Screens.toast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void foodbookBillMenuOpensDeliveryOrderWithRoute() {
        openBill("#51").findViewById(R.id.page_header_more).performClick();
        // Bill #51's menu has a single item, while bill #53's has a second one at index 1, which
        // opens the delivery order.
        assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        Activity bill = openBill("#53");
        bill.findViewById(R.id.page_header_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // The order screen starts asynchronously, so the started intent is polled for before it is
        // followed.
        Screens.waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        Activity order = Screens.followStarted();
        Screens.waitFor(() -> text(order).contains("Giao hàng: 12:58"));
        assertTrue(text(order), text(order).startsWith("Thu Pham\nPho Hoan Kiem\nĐặt lúc: 12:30\nGiao hàng: 12:58\n"
                + "Khoảng cách:2.1km\n110.000 ₫\n2\nBroken rice\n80.000 ₫\n1\nOrange juice\n30.000 ₫"));
    }

    @Test
    public void billStaysOpenWhenRecreated() {
        row("#51").performClick();
        // The detail is built from the intent that the row click started and is recreated right
        // away.
        Activity detail = Robolectric.buildActivity(SaleDetailSummaryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        // The recreated detail must reload the bill's two line items without finishing.
        Screens.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.line_items_list)).getChildCount() == 2);
        assertFalse(detail.isFinishing());
    }
}
