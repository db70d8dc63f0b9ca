/*
 * Shows one sale transaction in a SaleDetailFragment and wires the header's more button to that
 * fragment's refund menu.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.view.View;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.SaleDetailFragment;
import com.norrevik.posmobilemanager.model.SaleTransaction;

/**
 * One bill ("KEY_DATA", a SaleTransaction), titled "bill". The more button opens the
 * refund menu.
 */
public class SaleDetailSummaryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        SaleTransaction sale = (SaleTransaction) getIntent().getSerializableExtra("KEY_DATA");
        // Without a transaction, the screen closes before any view is set up.
        if (sale == null) {
            finish();
            return;
        }
        bindHeaderViews();
        setupHeader();
        titleText.setText(R.string.hoa_don);
        // The fragment is kept in a final local so the click listener below reaches the same
        // instance that was shown.
        final SaleDetailFragment fragment = SaleDetailFragment.newInstance(sale);
        showFragment(fragment, R.id.content, false, false);
        // The tapped button itself is passed on to showRefundMenu.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showRefundMenu(v);
            }
        });
    }
}
