/*
 * Shows the detail fragment for the customer passed in the launching intent, under a blank title
 * with the more button hidden. A missing customer closes the screen before any view is bound.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.view.View;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.CustomerDetailFragment;
import com.norrevik.posmobilemanager.model.Member;

public class CustomerDetailActivity extends BaseActivity {
    private Member customer;
    private CustomerDetailFragment customerFragment;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        titleText.setText("");
        moreButton.setVisibility(View.INVISIBLE);
        closeButton.setImageResource(R.drawable.button_close);
    }

    public void showCustomerDetailFragment() {
        // Built once per activity instance, so repeated calls redisplay the same customer.
        if (customerFragment == null) {
            customerFragment = CustomerDetailFragment.newInstance(customer);
        }
        showFragment(customerFragment, R.id.content, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        customer = (Member) getIntent().getSerializableExtra("KEY_DATA");
        if (customer == null) {
            finish();
            return;
        }
        // Bound before setupHeader, which sets the header's text, icon and visibility.
        bindHeaderViews();
        showCustomerDetailFragment();
        setupHeader();
    }
}
