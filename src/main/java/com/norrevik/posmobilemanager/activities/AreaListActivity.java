package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.AreaListFragment;

/**
 * Screen that hosts a single AreaListFragment for the workstation id passed in the launching
 * intent.
 */
public class AreaListActivity extends BaseActivity {

    private AreaListFragment areaListFragment;
    private int workstationId;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        titleText.setText(R.string.danh_sach_khu_vuc);
        closeButton.setImageResource(R.drawable.button_close);
    }

    public void showAreaListFragment() {
        // The fragment is built once per activity instance, so repeated calls reuse the same
        // workstation id.
        if (areaListFragment == null) {
            areaListFragment = AreaListFragment.newInstance(workstationId);
        }
        showFragment(areaListFragment, R.id.content, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A missing "KEY_DATA" extra yields 0, which is treated as no workstation and closes the
        // screen.
        workstationId = getIntent().getIntExtra("KEY_DATA", 0);
        if (workstationId == 0) {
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
