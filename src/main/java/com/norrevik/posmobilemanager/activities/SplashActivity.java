package com.norrevik.posmobilemanager.activities;

import android.content.Intent;
import android.os.Bundle;

import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.business.AutoLoginHelper;
import com.norrevik.posmobilemanager.model.MemberSession;

/**
 * Start screen. It fetches the server settings, then opens the main screen when a session is
 * saved, renewing its token, or the login screen otherwise.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings request is not awaited. The next screen starts whether or not it has
        // answered.
        new ManagerApi(this).getSetting();
        // Only the presence of a saved token is checked here.
        if (MemberSession.load(this).getToken() != null) {
            AutoLoginHelper.renewLogin(this);
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finished so that Back from the next screen does not return here.
        finish();
    }
}
