package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.AreaListFragment;

/**
 * Screen that hosts a single AreaListFragment for the area id passed in the launching intent.
 */
public class AreaListActivity extends BaseActivity {

    private AreaListFragment areaListFragment;
    private int areaId;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        titleText.setText(R.string.danh_sach_khu_vuc);
        closeButton.setImageResource(R.drawable.button_close);
    }

    public void showAreaListFragment() {
        // The fragment is built once per activity instance, so repeated calls reuse the same area
        // id.
        if (areaListFragment == null) {
            areaListFragment = AreaListFragment.newInstance(areaId);
        }
        showFragment(areaListFragment, R.id.content, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A missing "KEY_DATA" extra yields 0, which is treated as no area and closes the screen.
        areaId = getIntent().getIntExtra("KEY_DATA", 0);
        if (areaId == 0) {
            finish();
            // Return so the header and fragment are never set up on a finishing activity.
            return;
        }
        bindHeaderViews();
        setupHeader();
        showAreaListFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
