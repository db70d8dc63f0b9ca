/*
 * Drives the login screen under Robolectric against a local PosServer that is started fresh before
 * each test and stopped after it. Each test types into the form's fields, clicks submit, then
 * polls through the Screens helpers until a started intent, a toast or a view appears. It then
 * checks what each outcome left behind: the MemberSession saved for the app, whether a next
 * activity was started, and which form is showing. The server and activity fields are shared by
 * all tests, and setUp fills them again before every test.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;


/**
 * The account jobs: login, a renewed saved session, pre-registration and registration.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private PosServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server comes up before the activity opens, so any request the screen sends has an
        // answer, and each test gets a server of its own.
        server = Screens.startServer();
        activity = Screens.open(LoginActivity.class, null);
        // Runs the pending main-looper work with no added delay, so the form is laid out before a
        // test types into it.
        Screens.settle(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit() {
        activity.findViewById(R.id.submit_button).performClick();
    }

    private static Intent startedIntent() {
        // Peek rather than get: the intent stays queued, so a later peek or Screens.followStarted
        // still finds it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private void logIn(String user, String password, String posParent) {
        type(R.id.login_user, user);
        type(R.id.login_password, password);
        type(R.id.login_pos_parent, posParent);
        submit();
    }

    @Test
    public void loginSavesSessionAndOpensMainScreen() {
        logIn("manager", "123456", "DEMO");
        // The login answer arrives asynchronously, so the test polls for the started intent
        // instead of checking right after the click.
        Screens.waitFor(() -> startedIntent() != null);
        assertEquals(MainActivity.class.getName(), startedIntent().getComponent().getClassName());
        MemberSession session = MemberSession.load(activity);
        assertEquals("manager", session.getUsername());
        // The account's POS ids are kept as one comma-joined string.
        assertEquals("1,2,3", session.getPosIdList());
        assertNotNull(session.getToken());
        // Login finishes itself once main is started; followStarted turns the queued intent into
        // the live MainActivity.
        assertTrue(activity.isFinishing());
        assertTrue(Screens.followStarted() instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        logIn("manager", "wrong", "DEMO");
        Screens.waitFor(() -> Screens.toast() != null);
        assertEquals("Wrong password", Screens.toast());
        assertNull(startedIntent());
        // A refused login saves no token.
        assertNull(MemberSession.load(activity).getToken());
        assertTrue(activity.findViewById(R.id.login_user).isShown());
    }

    @Test
    public void emptyFieldIsRefusedAndNothingSent() {
        logIn("manager", "123456", "");
        // The empty POS parent field is refused on the device: the toast is there with no wait, no
        // progress dialog opens, and 300 ms of settling still starts nothing.
        assertEquals(activity.getString(R.string.valid_pass), Screens.toast());
        assertNull(ShadowDialog.getLatestDialog());
        Screens.settle(300);
        assertNull(startedIntent());
    }

    @Test
    public void savedSessionIsRenewedAndOpensMainScreen() {
        Screens.signIn();
        // Screens.signIn saved this token; the splash screen below must swap it for a new one.
        String oldToken = MemberSession.load(activity).getToken();

        Activity splash = Screens.open(SplashActivity.class, null);
        assertTrue(splash.isFinishing());
        Screens.waitFor(() -> !oldToken.equals(MemberSession.load(activity).getToken()));
        assertNotNull(MemberSession.load(activity).getToken());
        assertNotEquals(oldToken, MemberSession.load(activity).getToken());
        Activity next;
        // The splash may start other screens before main, so each started activity is followed
        // until main turns up or none are left.
        do {
            next = Screens.followStarted();
        } while (next != null && !(next instanceof MainActivity));
        assertTrue(next instanceof MainActivity);
    }

    @Test
    public void newUserPreRegistersRegistersAndLogsIn() {
        activity.findViewById(R.id.register_link).performClick();
        Screens.settle(0);
        type(R.id.login_phonenumber, "0912345678");
        submit();
        // The private-code field only exists on the second form, so its appearance marks the
        // pre-registration answer.
        Screens.waitFor(() -> activity.findViewById(R.id.login_private_code) != null);

        type(R.id.login_private_code, "DEMO-2468");
        type(R.id.login_user, "newboss");
        type(R.id.login_pos_parent, "DEMO");
        type(R.id.login_password, "secret1");
        submit();
        // The register link showing again means registration ended back on the login form.
        Screens.waitFor(() -> activity.findViewById(R.id.register_link) != null);

        logIn("newboss", "secret1", "DEMO");
        Screens.waitFor(() -> startedIntent() != null);
        assertEquals("newboss", MemberSession.load(activity).getUsername());
    }

    @Test
    public void registrationFormChecksSendNothing() {
        activity.showResetPasswordFragment();
        Screens.settle(0);
        // A space is refused by the field, which ends up empty instead of holding the typed text.
        type(R.id.login_pos_parent, "DE MO");
        assertEquals("", ((EditText) activity.findViewById(R.id.login_pos_parent)).getText().toString());

        type(R.id.login_private_code, "DEMO-2468");
        type(R.id.login_user, "shorty");
        type(R.id.login_password, "1234");
        // A four-character password is refused with a toast before anything is sent, and after 300
        // ms the registration form is still shown.
        submit();
        assertEquals(activity.getString(R.string.password_lengh_not_enough), Screens.toast());
        Screens.settle(300);
        assertNotNull(activity.findViewById(R.id.login_private_code));
    }
}
