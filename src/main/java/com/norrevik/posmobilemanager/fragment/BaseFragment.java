/*
 * Base for the app's fragments. When attached, it keeps the host activity as an ActionBarActivity,
 * builds a PreferenceStore on it, and takes the image loader, data store and session store from
 * the ApplicationIpos application object, so subclasses can use them from onCreate on.
 * onCreateView inflates whatever layout getLayoutId returns, which subclasses override.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.business.DataStore;
import com.norrevik.posmobilemanager.business.ImageLoader;
import com.norrevik.posmobilemanager.business.SessionStore;
import com.norrevik.posmobilemanager.util.PreferenceStore;

public class BaseFragment extends Fragment {
    /**
     * Simple class name of the runtime subclass, so each subclass logs under its own name.
     */
    protected final String tag = this.getClass().getSimpleName();
    protected ActionBarActivity activity;
    protected PreferenceStore utils;
    protected ImageLoader imageLoader;
    protected SessionStore appSettings;
    protected DataStore dataStore;

    protected int getLayoutId(){
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an ActionBarActivity.
        this.activity = (ActionBarActivity)activity;
        utils = new PreferenceStore(this.activity);
        ApplicationIpos mAppClass = ((ApplicationIpos)this.activity.getApplication());
        imageLoader = mAppClass.getImageLoader();
        dataStore = mAppClass.getDataStore();
        appSettings = mAppClass.getSessionStore();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(getLayoutId(), null);

    }

}
