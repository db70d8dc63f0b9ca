/*
 * Holds the main screen's activity and root view, looks up the pager and tab strip in that root
 * view, and records the session's default branch, which is the first stored branch or an empty
 * one.
 */
package com.norrevik.posmobilemanager.business;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrevik.posmobilemanager.activities.MainActivity;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TitleViewPager;
import com.norrevik.posmobilemanager.model.PosBase;

public class MainTabsBinder {

    private MainActivity activity;
    private View rootView;
    private TitleViewPager tabs;
    private ViewPager pager;

    private PosBase selectedBranch;
    private Handler handler;

    public MainTabsBinder(MainActivity activity, View rootView){
        this.activity = activity;
        this.rootView = rootView;
        // Handler() binds to the looper of the thread that constructs this binder.
        handler = new Handler();
        selectedBranch = activity.getSessionStore().getDefaultBranch();
        initViews();
    }

    private void initViews(){
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tabs = (TitleViewPager) rootView.findViewById(R.id.tabs);
    }

}
