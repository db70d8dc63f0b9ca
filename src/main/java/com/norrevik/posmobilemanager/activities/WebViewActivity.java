/*
 * Shows a web page fragment built from the "KEY_DATA" string extra in a layout without the home
 * bar.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.WebPageFragment;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_homebar);
        showFragment(WebPageFragment.newInstance(getIntent().getStringExtra("KEY_DATA")), R.id.content, false, false);
    }
}
