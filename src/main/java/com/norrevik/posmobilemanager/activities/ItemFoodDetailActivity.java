/*
 * Shows the detail fragment for the item passed in the launching intent and turns the header's
 * more button into a save button. Tapping it opens a multi-select dialog for the item's pos id.
 * The ids string confirmed in the dialog is handed to the fragment's saveItem. A missing item
 * closes the screen.
 */
package com.norrevik.posmobilemanager.activities;

import android.os.Bundle;
import android.view.View;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.fragment.ItemFoodDetailFragment;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.dialogs.MultiSelectDialog;

public class ItemFoodDetailActivity extends BaseActivity {
    private Item foodItem;
    private ItemFoodDetailFragment foodDetailFragment;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        titleText.setText(foodItem.getItemName());
        moreButton.setVisibility(View.VISIBLE);
        closeButton.setImageResource(R.drawable.button_close);
        moreButton.setImageResource(R.drawable.ic_save);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiSelectDialog dialog = MultiSelectDialog.newInstance(foodItem.getPosId());
                dialog.setListener(new MultiSelectDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(String ids) {
                        // foodDetailFragment is already set here, because onCreate shows the
                        // fragment before setupHeader attaches this listener.
                        foodDetailFragment.saveItem(ids);
                    }
                });

                dialog.show(getSupportFragmentManager(), "Dialog");
            }
        });
    }

    public void showFoodDetailFragment() {
        // Built once per activity instance, so the fragment that receives saves is the one on
        // screen.
        if (foodDetailFragment == null) {
            foodDetailFragment = ItemFoodDetailFragment.newInstance(foodItem);
        }
        showFragment(foodDetailFragment, R.id.content, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        foodItem = (Item) getIntent().getSerializableExtra("KEY_DATA");
        if (foodItem == null) {
            finish();
            return;
        }
        // Bound first because setupHeader reads and changes these views.
        bindHeaderViews();
        showFoodDetailFragment();
        setupHeader();
    }
}
