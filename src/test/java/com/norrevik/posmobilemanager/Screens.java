package com.norrevik.posmobilemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posserver.PosServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens under Robolectric against the stand-in POS server, as a user would.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts a fresh stand-in server on a free port and points the app at it.
     */
    public static PosServer startServer() throws java.io.IOException {
        PosServer server = PosServer.start(0);
        // Must be set before any screen or ManagerApi in the test sends a request, so that
        // requests reach this server's port.
        System.setProperty("pos.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * Signs the demo manager in through the server, as the login form does, and saves the session.
     */
    public static void signIn() {
        java.util.concurrent.atomic.AtomicReference<com.norrevik.posmobilemanager.rest.RestMember> answer =
                new java.util.concurrent.atomic.AtomicReference<>();
        // No error callback is given. A failed login never sets answer, so waitFor fails after ten
        // seconds.
        new com.norrevik.posmobilemanager.api.ManagerApi(RuntimeEnvironment.getApplication())
                .login("manager", "123456", "DEMO", answer::set, null);
        waitFor(() -> answer.get() != null);
        // The saved session supplies the token that later requests and ask() send.
        answer.get().getData().save(RuntimeEnvironment.getApplication());
    }

    /**
     * Caches the manager's POS, as MainActivity does before a daily report row can be clicked.
     */
    public static void loadBranches() {
        // An array, because the lambda may only capture effectively final locals but still has to
        // flip the flag.
        boolean[] done = new boolean[1];
        new com.norrevik.posmobilemanager.api.ManagerApi(RuntimeEnvironment.getApplication()).getPosList(r -> {
            com.norrevik.posmobilemanager.app.ApplicationIpos.getInstance().getSessionStore().setBranches(r.getData());
            done[0] = true;
        }, null);
        waitFor(() -> done[0]);
    }

    /**
     * Creates, starts and resumes the activity, as the system does when it is opened.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        // setup() runs create, start, post-create, resume and makes the window visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the activity that the app started last, or returns null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static Activity followStarted() {
        // Each call removes the intent it returns. Repeated calls therefore walk the started
        // activities once each, in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, so answers from the server arrive; fails
     * after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before the deadline. A condition met on the last pass still
        // counts.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Callbacks are posted to the main looper, so they only run when it is idled here. The
            // sleep gives background requests time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets pending requests finish for the given time, running the main looper meanwhile.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs tasks posted during the final sleep. settle(0) does only this single
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the app's latest toast (ToastUtils shows it in a custom view), or null.
     */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView()).trim();
    }

    /**
     * Asks the stand-in server directly: posts the form to path with the saved session's token and
     * returns the "data" of the answer, to check a screen against.
     */
    public static JsonElement ask(String path, String form) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("pos.baseUrl") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", MemberSession.load(RuntimeEnvironment.getApplication()).getToken());
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Only the "data" member is returned. It is null when the answer has none.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data");
        }
    }

    /**
     * All text shown by the visible views under root, one line each.
     */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, null);
        return out.toString();
    }

    /**
     * The visible view tree under root: class, id name and text, indented by depth.
     */
    public static String tree(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, "");
        return out.toString();
    }

    /**
     * A null indent selects plain text lines. A non-null indent selects tree lines, two spaces
     * deeper per level. Invisible and gone views are skipped with their whole subtree.
     */
    private static void collect(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (indent != null) {
            // Views without an id carry View.NO_ID, which is -1, so they get no name.
            String id = view.getId() > 0 ? idName(view) : "";
            out.append(indent).append(view.getClass().getSimpleName()).append(id)
                    .append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
        } else if (!text.isEmpty()) {
            out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, indent == null ? null : indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
