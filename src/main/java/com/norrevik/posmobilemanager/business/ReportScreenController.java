/*
 * Drives a report screen whose tabs are the item types of one branch. It starts on the session's
 * default branch. setupBranchPicker installs a header action that opens a picker, and each choice
 * replaces the branch and reloads. A reload shows the branch name as the title, then either shows
 * no tabs for branch id 0 or fetches the branch's item types and builds a new category adapter
 * from them. refreshLater runs the same reload after a short delay.
 */
package com.norrevik.posmobilemanager.business;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.MainActivity;
import com.norrevik.posmobilemanager.adapter.CategoryPagerAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.dialogs.ItemPickerDialog;
import com.norrevik.posmobilemanager.model.ItemType;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.rest.RestItemType;

import java.util.ArrayList;

public class ReportScreenController {

    private MainActivity activity;
    private View rootView;
    private TitleViewPager tabs;
    private ViewPager pager;
    private CategoryPagerAdapter tabAdapter;

    private PosBase selectedBranch;
    private Handler handler;

    public ReportScreenController(MainActivity activity, View rootView){
        this.activity = activity;
        this.rootView = rootView;
        // Created on the constructing thread, so the delayed reload from refreshLater runs on that
        // thread's looper.
        handler = new Handler();
        selectedBranch = activity.getSessionStore().getDefaultBranch();
        bindViews();
    }

    /**
     * A null list leaves the current adapter in place, while an empty list still installs a new
     * adapter, giving zero tabs. The tab strip is attached only after the new adapter is set on
     * the pager.
     */
    private void showTabs(ArrayList<ItemType> categories){
        if (categories != null){
            tabAdapter = new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity, categories, selectedBranch);
            pager.setAdapter(tabAdapter);
            tabAdapter.notifyDataSetChanged();
            tabs.setViewPager(pager);
        }
    }

    private void bindViews(){
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tabs = (TitleViewPager) rootView.findViewById(R.id.tabs);
    }

    private void reload(){
        activity.showTitle(selectedBranch.getPosName());
        if (selectedBranch.getId() == 0){
            ArrayList<ItemType> categories = new ArrayList<ItemType>();
            showTabs(categories);
        }else{
            fetchItemTypes();
        }
    }

     private void fetchItemTypes() {
        // The response arrives asynchronously; a failed request leaves the previous tabs showing.
        new ManagerApi(activity).getItemTypes(selectedBranch.getId(), new Response.Listener<RestItemType>() {
            @Override
            public void onResponse(RestItemType itemTypeResponseInfo) {
                showTabs(itemTypeResponseInfo.getData());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // errors are ignored
            }
        });
     }

    public void setupBranchPicker(){
        activity.setHeaderAction(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ItemPickerDialog itemPicker = ItemPickerDialog.newInstance(); 
                itemPicker.setListener(new ItemPickerDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(PosBase branch) {
                        selectedBranch = branch;
                        reload();
                    }
                });
                itemPicker.show(activity.getSupportFragmentManager(), "Dialog");
            }
        });
    }

    /**
     * Example: called at time t, reload runs at t + 500 ms on the handler's thread, using whatever
     * branch is selected at that moment.
     */
    public void refreshLater(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, 500);
    }
}
