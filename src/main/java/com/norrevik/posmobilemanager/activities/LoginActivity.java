/*
 * Hosts the login, reset-password and pre-registration fragments in one container. currentState is
 * kept in step with the fragment shown, and it drives back navigation and onResume. A local
 * database is opened in onCreate and closed in onDestroy, so it stays open until the screen is
 * destroyed.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.LocalDatabase;
import com.norrevik.posmobilemanager.fragment.LoginFragment;
import com.norrevik.posmobilemanager.fragment.PreRegisterFragment;
import com.norrevik.posmobilemanager.fragment.ResetPasswordFragment;
import com.norrevik.posmobilemanager.util.Utilities;

public class LoginActivity extends BaseActivity {

    private LoginFragment loginFragment;
    private ResetPasswordFragment resetFragment;
    private PreRegisterFragment preRegisterFragment;
    private LocalDatabase database;

    /**
     * These state codes are compared by value only; each show method sets currentState to its own
     * code.
     */
    private int stateLogin = 2;
    private int statePreRegister = 3;
    private int stateHome = 4;
    private int stateReset = 5;

    private int currentState = stateLogin;

    public void showPreRegisterFragment() {
        if (preRegisterFragment == null) {
            preRegisterFragment = new PreRegisterFragment();
        }
        showFragment(preRegisterFragment, R.id.content, false, false);
        currentState = statePreRegister;
    }

    public void showLoginFragment() {
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
        }
        // Each swap hides the keyboard first. The login fragment is cached, so going back returns
        // to the same instance.
        Utilities.hideKeyboard(null, LoginActivity.this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, loginFragment);
        ft.commit();
        currentState = stateLogin;
    }


    public void showResetPasswordFragment() {
        if (resetFragment == null) {
            resetFragment = new ResetPasswordFragment();
        }
        Utilities.hideKeyboard(null, LoginActivity.this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, resetFragment);
        ft.commit();
        currentState = stateReset;
    }


    @Override
    public void onBackPressed() {
        if (currentState == stateHome) {
            showPreRegisterFragment();
        } else if (currentState != stateLogin) {
            showLoginFragment();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_homebar);

        showLoginFragment();

        database = new LocalDatabase(this);
        database.open();

    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the cached login fragment only while login is the current state, so resuming
        // after reset or pre-registration keeps that form on screen.
        if (currentState == stateLogin) {
            showLoginFragment();
            loginFragment.onResume();
        }

    }

}
