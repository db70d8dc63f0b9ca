/*
 * Starts SplashActivity without signing in first and checks that it starts exactly one activity, a
 * LoginActivity showing the user, password and POS fields, and that the application's data store
 * exists by then.
 */
package com.norrevik.posmobilemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norrevik.posmobilemanager.Screens;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutSessionShowsLoginForm() {
        Screens.open(SplashActivity.class, null);
        Activity next = Screens.followStarted();
        assertTrue(next instanceof LoginActivity);
        assertNotNull(ApplicationIpos.getInstance().getDataStore());
        assertNotNull(next.findViewById(R.id.login_user));
        assertNotNull(next.findViewById(R.id.login_password));
        assertNotNull(next.findViewById(R.id.login_pos_parent));
        // A second followStarted giving null shows that no further activity was started after the
        // login screen.
        assertEquals(null, Screens.followStarted());
    }
}
