/*
 * Base for the app's screens. onCreate gives each subclass a fragment manager, a preference
 * helper, a main-thread Handler and the shared DataStore. It also registers a receiver for the
 * "ACTION_LOGOUT" broadcast, which stays registered until onDestroy. Subclasses must call
 * bindHeaderViews after setContentView and before setupHeader or any title change, because those
 * dereference the header views. Screen transition animations are turned off both when a screen
 * opens and when it finishes.
 */
package com.norrevik.posmobilemanager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.DataStore;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.util.PreferenceStore;

public class BaseActivity extends ActionBarActivity {
    /**
     * Taken from the runtime class, so log lines show the subclass name.
     */
    protected String tag = getClass().getSimpleName();
    protected PreferenceStore helper;
    protected Handler uiHandler;
    protected TextView titleText;
    protected ImageView closeButton;
    protected ImageView moreButton;
    protected boolean loaded = false;
    protected DataStore dataStore;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    int pendingCount = 0;
    private LogoutReceiver logoutReceiver;

    // Once the session token is gone, close this screen; the entry screens restart at the splash screen.
    private void handleLogout() {
        Log.i(tag, "LogOut==");
        MemberSession sess = MemberSession.load(BaseActivity.this);
        // Acts only when the stored session no longer has a token and this screen is not already
        // closing (each expired answer broadcasts once); otherwise the broadcast is ignored.
        if (sess.getToken() == null && !isFinishing()) {

            // The main and login screens start the splash screen before closing, so the flow
            // restarts there; any other screen only closes itself.
            if (this instanceof MainActivity || this instanceof LoginActivity) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    private void registerLogoutReceiver() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
    }

    private void unregisterLogoutReceiver() {
        unregisterReceiver(logoutReceiver);
    }

    /**
     * Replaces whatever fragment sits in the container with the given id. commit schedules the
     * change rather than running it at once, so the fragment's views exist only after the main
     * thread runs the transaction.
     */
    protected void showFragment(Fragment fragment, int id, boolean addToBackStack, boolean slideUpEffect) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Makes the header close button end the screen. closeButton must already be bound by
     * bindHeaderViews, or this throws a NullPointerException.
     */
    protected void setupHeader() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the closing animation; the same call in onCreate turns off
        // the opening one.
        overridePendingTransition(0, 0);
    }

    protected void bindHeaderViews() {
        closeButton = (ImageView) findViewById(R.id.page_header_close);
        titleText = (TextView) findViewById(R.id.page_header_text);
        moreButton = (ImageView) findViewById(R.id.page_header_more);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // When nothing has focus there is no window token to pass, so the hide call is skipped.
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        helper = new PreferenceStore(this);
        uiHandler = new Handler();
        dataStore = ApplicationIpos.getInstance().getDataStore();
        // Registered here and removed in onDestroy, so a subclass that finishes early in onCreate
        // still unregisters when destroyed.
        registerLogoutReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();

    }

    /**
     * Registered without a Handler, so broadcasts are delivered on the main thread and
     * handleLogout may close the screen directly.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLogout();
        }
    }
}
