/*
 * Lets the user edit one item's name, dine-in and take-away prices and active flag, and sends the
 * changes to the server. newInstance stores the item and onCreateView finds the fields.
 * onActivityCreated then creates the service and fills the form through bindItem. saveItem, called
 * from outside, compares the form with the item and sends only the changed values as JSON. On a
 * matching success it copies the result back into the item and finishes the activity with it.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.rest.RestUpdatedItem;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.model.ItemPriceConfig;
import com.norrevik.posmobilemanager.model.ItemWithStatus;
import com.norrevik.posmobilemanager.util.ToastUtils;

public class ItemFoodDetailFragment extends BaseFragment {
    private EditText nameEdit;
    private EditText dineInPriceEdit;
    private EditText takeAwayPriceEdit;
    private TextView codeText;
    private Item item;
    private SimpleDraweeView imageView;
    private TextView activeText;
    /**
     * Working copy of the item's active flag. The toggle changes only this value, and saveItem
     * compares it with the item.
     */
    private int activeState;
    private ProgressDialog progressDialog;

    private ManagerApi itemService;

    public static ItemFoodDetailFragment newInstance(Item item) {
        ItemFoodDetailFragment myFragment = new ItemFoodDetailFragment();
        myFragment.item = item;
        return myFragment;
    }

    /**
     * Returning false from onCreateActionMode stops the text selection action mode from starting,
     * so the copy and paste bar never appears for this field.
     */
    private void disableActionMode(EditText edittext) {
        edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
    }

    private void bindItem() {

        nameEdit.setText(item.getItemName());
        codeText.setText(item.getItemId());
        dineInPriceEdit.setText("" + item.getOtsPrice());
        takeAwayPriceEdit.setText("" + item.getTaPrice());

        disableActionMode(nameEdit);
        disableActionMode(dineInPriceEdit);
        disableActionMode(takeAwayPriceEdit);

        activeState = item.getActive();
        updateActiveIcon();
        activeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any state other than 1 switches to 1, and 1 switches to 0.
                if (activeState == 1) {
                    activeState = 0;
                } else {
                    activeState = 1;
                }
                updateActiveIcon();

            }
        });

        imageLoader.displayImage(item.getImagePath(), imageView);

    }

    private void updateActiveIcon() {
        if (activeState == 1) {
            activeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.button_select_item, 0);
        } else {
            activeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.button_unselect_item, 0);

        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_itemfood_detail;
    }

    /**
     * If a price fails to parse, for example an emptied field, the dialog closes, a message says
     * so and nothing is sent.
     */
    public void saveItem(String posIds) {
        // The dialog is indeterminate and can be cancelled. It is dismissed on a parse failure, a
        // network error, an empty result or a row that does not match; a matching row finishes the
        // activity instead.
        progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading), true, true);

        String ten_mon = nameEdit.getText().toString();
        double gia_tai_cho = 0;
        double gia_mang_ve = 0;
        try {
            gia_tai_cho = Double.parseDouble(dineInPriceEdit.getText().toString());
            gia_mang_ve = Double.parseDouble(takeAwayPriceEdit.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showToast(activity, R.string.gia_khong_hop_le);
            return;
        }

        // Only fields that differ from the item are set, so typing "12000" over a price of 12000
        // sends no price. A form with no changes still sends a request.
        ItemPriceConfig changes = new ItemPriceConfig();
        if (!ten_mon.equals(item.getItemName())) {
            changes.setItemName(ten_mon);
        }

        if (gia_tai_cho != item.getOtsPrice()) {
            changes.setOtsPrice(gia_tai_cho);
        }

        if (gia_mang_ve != item.getTaPrice()) {
            changes.setTaPrice(gia_mang_ve);
        }

        if (activeState != item.getActive()) {
            changes.setActive(Integer.valueOf(activeState));
        }

        // The body is the JSON of the changes; the posIds argument and the item id tell the server
        // which records to update.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String body = gson.toJson(changes);

        itemService.updateData(posIds, item.getItemId(), body, new com.android.volley.Response.Listener<RestUpdatedItem>() {

            @Override
            public void onResponse(RestUpdatedItem response) {
                // Only the row for this item's posId with status 1 copies the values back and
                // closes the screen with result 1 and the item as JSON. Other rows, or an empty
                // list, just hide the dialog.
                for (int i = 0; i < response.getData().size(); i++) {
                    ItemWithStatus rs_item = response.getData().get(i);
                    if (rs_item.getPosId() == item.getPosId() && rs_item.getStatus() == 1) {

                        item.copyFrom(rs_item);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        Intent output = new Intent();
                        output.putExtra("item", gson.toJson(item));
                        activity.setResult(1, output);
                        activity.finish();

                    } else {
                        progressDialog.dismiss();
                    }
                }
                if (response.getData().isEmpty()) {
                    progressDialog.dismiss();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                progressDialog.dismiss();
                ToastUtils.showToast(activity, R.string.error_network);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an item nothing is bound and itemService stays null, so saveItem must run only
        // when an item was given.
        if (item != null) {
            itemService = new ManagerApi(activity);
            bindItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        nameEdit = (EditText) view.findViewById(R.id.ten_mon);
        takeAwayPriceEdit = (EditText) view.findViewById(R.id.gia_mang_ve);
        dineInPriceEdit = (EditText) view.findViewById(R.id.gia_tai_cho);
        codeText = (TextView) view.findViewById(R.id.ma_mon);
        imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        activeText = (TextView) view.findViewById(R.id.active);
        return view;
    }

}
