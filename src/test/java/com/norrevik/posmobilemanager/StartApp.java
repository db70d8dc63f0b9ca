/*
 * Runs a single Robolectric test from a plain main method, so the app can be started and inspected
 * without a test runner. The test opens the launcher activity and follows each activity it starts
 * until none is left. It can optionally submit the login form, then prints the final screen's view
 * tree and can save it as a PNG.
 */
package com.norrevik.posmobilemanager;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.norrevik.posmobilemanager.activities.LoginActivity;
import com.norrevik.posmobilemanager.activities.SplashActivity;
import com.norrevik.posmobilemanager.app.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from its launcher, against the server that pos.baseUrl names,
 * and prints what the screen shows; with -Dscreen.png=FILE it also saves a picture of it, and with
 * -Dlogin=USER/PASSWORD/POS_PARENT it signs in on the login form first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The exit code is 0 only when the test passed, so a calling script can tell failure apart.
     * The failure traces are printed first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showLauncherScreen() throws Exception {
        Activity screen = Screens.open(SplashActivity.class, null);
        Activity next;
        // Each started activity replaces the current one, so the loop ends on the last screen in
        // the chain, for example splash then login.
        while ((next = Screens.followStarted()) != null) {
            screen = next;
        }
        String login = System.getProperty("login", "");
        if (screen instanceof LoginActivity && !login.isEmpty()) {
            // The limit of 3 keeps any further slashes inside the third field. A value with fewer
            // than two slashes makes fields[1] or fields[2] throw.
            String[] fields = login.split("/", 3);
            ((EditText) screen.findViewById(R.id.login_user)).setText(fields[0]);
            ((EditText) screen.findViewById(R.id.login_password)).setText(fields[1]);
            ((EditText) screen.findViewById(R.id.login_pos_parent)).setText(fields[2]);
            screen.findViewById(R.id.submit_button).performClick();
            // Gives the login request time to answer before the loop below follows the activity it
            // starts.
            Screens.settle(3000);
            while ((next = Screens.followStarted()) != null) {
                screen = next;
            }
        }
        Screens.settle(3000);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println(Screens.tree(root));
        String png = System.getProperty("screen.png", "");
        if (!png.isEmpty()) {
            // Math.max keeps both sides at least 1, because createBitmap throws on a zero width or
            // height, which a decor view can have before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
        }
    }
}
