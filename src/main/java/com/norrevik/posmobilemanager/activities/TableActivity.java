/*
 * Shows the sale details of one area for a workstation. The area comes from "KEY_DATA" and the
 * workstation id from "KEY_WORDSTATION_ID". A missing id reads as 0 and closes the screen;
 * otherwise the header is built and the list fragment is shown.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.SaleDetailListFragment;
import com.norrevik.posmobilemanager.model.AreaAmount;

public class TableActivity extends BaseActivity {

    private AreaAmount tableData;
    private SaleDetailListFragment tableFragment;
    private int workstationId;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        // Uses tableData, so it may run only after onCreate has read the intent extra.
        titleText.setText(tableData.getAreaName());
        closeButton.setImageResource(R.drawable.button_close);
    }

    // Shows the list fragment for the workstation and area, creating it on first use
    public void showTableFragment() {
        // The fragment is created once and reused on later calls, so repeat calls show the same
        // instance.
        if (tableFragment == null) {
            tableFragment = SaleDetailListFragment.newInstance(workstationId, tableData.getAreaId());
        }
        showFragment(tableFragment, R.id.content, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        tableData = (AreaAmount) getIntent().getSerializableExtra("KEY_DATA");
        workstationId = getIntent().getIntExtra("KEY_WORDSTATION_ID", 0);
        // getIntExtra returns the default 0 when the extra is absent, so 0 doubles as "no
        // workstation".
        if (workstationId == 0) {
            finish();
        } else {
            bindHeaderViews();
            setupHeader();
            showTableFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
