/*
 * Walks the drill-down from the restaurant list through a POS's areas and an area's tables to one
 * table's sale lines. It signs in against a fresh PosServer before each test and stops it after.
 * Each step waits until the list shows the server's text, then taps a row and opens the activity
 * that the tap started.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posserver.PosServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A POS's areas, an area's tables and a table's sale lines, opened from the restaurant list.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaListActivityTest {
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
     * Formatted amounts contain non-breaking spaces. Turning them into plain spaces lets the
     * expected strings such as "405.000 ₫" match.
     */
    private static String text(View view) {
        return Screens.text(view).replace('\u00a0', ' ');
    }

    /** Waits until the screen's list shows the text, then taps the row. */
    private static ListView tap(Activity screen, String shown, int row) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        Screens.waitFor(() -> text(list).contains(shown));
        // The row index is passed as both position and id, and the row's child view as the clicked
        // view.
        list.performItemClick(list.getChildAt(row), row, row);
        return list;
    }

    @Test
    public void restaurantRowOpensAreasThenTablesThenTableLines() {
        MainActivity main = Screens.open(MainActivity.class, null);
        // MainActivity loads the branches itself, and the drawer entry below needs all three of
        // them cached first.
        Screens.waitFor(() -> ApplicationIpos.getInstance().getSessionStore().getBranches().size() == 3);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);
        Screens.settle(0);
        main.findViewById(R.id.ds_rest).performClick();
        Screens.settle(0);

        tap(main, "Pho Hoan Kiem", 0);
        Activity areas = Screens.followStarted();
        tap(areas, "Ground floor\n405.000 ₫\nUpstairs\n0 ₫\n", 0);
        Activity tables = Screens.followStarted();
        assertEquals("Ground floor", text(tables.findViewById(R.id.page_header_text)).trim());
        ListView list = tap(tables, "T1\n60.000 ₫\nT2\n150.000 ₫\nT3\n0 ₫\nT4\n0 ₫\nT5\n195.000 ₫\nT6\n0 ₫\n", 2);
        // Tapping T3, a table at 0 ₫, starts no activity; the icon checks below show it is drawn
        // without the people icon, while T5 is drawn with it.
        assertNull(Screens.followStarted());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.img_have_people).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.img_have_people).getVisibility());

        list.performItemClick(list.getChildAt(4), 4, 4);
        Activity lines = Screens.followStarted();
        String shown = text(lines.getWindow().getDecorView());
        assertTrue(shown, shown.contains("T5\n"));
        // Each sale line shows its quantity, item name and amount, in that order, and the table
        // name T5 appears above the lines.
        assertTrue(shown, shown.contains("3\nBun cha\n135000\n3\nLotus tea\n60000\n"));
    }
}
