/*
 * Shows the sale lines of one table by handing the table's sale details to an ItemListFragment in
 * the content container, under a header titled with the table name.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.ItemListFragment;
import com.norrevik.posmobilemanager.model.SaleTable;

/**
 * The sale lines of one table ("KEY_DATA", a SaleTable), titled with the table's name.
 */
public class SaleDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        SaleTable table = (SaleTable) getIntent().getSerializableExtra("KEY_DATA");
        // With no table in the intent, the screen closes at once, before the header is set up.
        if (table == null) {
            finish();
            return;
        }
        bindHeaderViews();
        setupHeader();
        titleText.setText(table.getTableName());
        showFragment(ItemListFragment.newInstance(table.getSaleDetails()), R.id.content, false, false);
    }
}
