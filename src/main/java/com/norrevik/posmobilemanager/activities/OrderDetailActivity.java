/*
 * Shows one order's detail screen: onCreate reads the order and its display options from the
 * launching intent, finishes at once when no order was passed, and otherwise puts an
 * OrderDetailFragment into the content pane and fills in the header.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.view.View;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.OrderDetailFragment;
import com.norrevik.posmobilemanager.model.MemberInfo;
import com.norrevik.posmobilemanager.model.SalesReport;

public class OrderDetailActivity extends BaseActivity {
    private SalesReport order;
    private OrderDetailFragment detailFragment;
    private int type;
    private String deliveryStatus;
    private String ahamoveCode;


    /**
     * Runs only after onCreate has found a non-null order, since it dereferences it. Type 2 titles
     * the screen with the POS address and type 1 with the member's name; any other type, including
     * the default 0, leaves the title untouched here.
     */
    @Override
    protected void setupHeader() {
        super.setupHeader();
        MemberInfo member = order.getUserInfo();

        if (type == 2) {

            titleText.setText(order.getPosInfo().getPosAddress());

        } else if (type == 1) {
            titleText.setText(member.getMemberName());
        }

        moreButton.setVisibility(View.GONE);
        closeButton.setImageResource(R.drawable.button_close);
    }

    public void showDetail(){
        // Built once from the values onCreate read from the intent; later calls reuse it.
        if(detailFragment == null) {
            detailFragment = OrderDetailFragment.newInstance(this.order,this.type,this.deliveryStatus,this.ahamoveCode);
        }
        showFragment(detailFragment,R.id.content, false, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);


        // A missing TYPE extra gives 0, which selects neither header title.
        this.type = getIntent().getIntExtra("TYPE", 0);
        this.deliveryStatus = getIntent().getStringExtra("DELIVERY_STATUS");
        this.ahamoveCode = getIntent().getStringExtra("AHAMOVE_CODE");
        this.order = (SalesReport) getIntent().getSerializableExtra("KEY_ORDER_DETAIL");

        if (order == null) {
            finish();
        } else {
            this.bindHeaderViews();
            this.showDetail();
            this.setupHeader();
        }
    }
}
