/*
 * Shows one shift from the launching intent in a single container: first as its detail fragment,
 * then, through showInvoiceList, as its invoice list. The header title follows whichever of the
 * two is shown. A missing shift closes the screen.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.view.View;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.SaleHistoryFragment;
import com.norrevik.posmobilemanager.fragment.ShiftDetailFragment;
import com.norrevik.posmobilemanager.model.PmShift;

public class HistoryOneShiftActivity extends BaseActivity {
    private PmShift pmShift;
    private ShiftDetailFragment shiftFragment;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        titleText.setText(pmShift.getEmployeeName());
        moreButton.setVisibility(View.VISIBLE);
        closeButton.setImageResource(R.drawable.button_close);
        moreButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Reuses one detail fragment, so returning from the invoice list shows the same instance. It
     * also resets the title to the employee name.
     */
    public void showShiftDetailFragment() {
        if (shiftFragment == null) {
            shiftFragment = ShiftDetailFragment.newInstance(pmShift);
        }
        showFragment(shiftFragment, R.id.content, false, false);
        titleText.setText(pmShift.getEmployeeName());
    }

    public void showInvoiceList() {
        // A new list fragment is built on each call, unlike the cached detail fragment.
        showFragment(SaleHistoryFragment.newInstance(pmShift), R.id.content, false, false);
        titleText.setText(R.string.danh_sach_hoadon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        pmShift = (PmShift) getIntent().getSerializableExtra("KEY_DATA");
        if (pmShift == null) {
            finish();
            return;
        }
        // Must come before showShiftDetailFragment, which writes to titleText.
        bindHeaderViews();
        showShiftDetailFragment();
        setupHeader();
    }

}
