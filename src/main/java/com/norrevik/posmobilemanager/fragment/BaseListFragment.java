/*
 * Shared list screen for subclasses. onCreateView finds a RecyclerView with a vertical
 * LinearLayoutManager, an error text, a progress bar, the root layout and an optional
 * SwipeRefreshLayout, and subclasses switch these views between loading, content, error and empty
 * states. In the error and empty states a tap on the root layout calls retryLoad, which goes back
 * to the progress state; subclasses extend retryLoad and onRefresh to request their data again.
 * rangeArguments builds the arguments Bundle that date-range subclasses read back in onCreate.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.io.Serializable;
import java.util.Calendar;

public class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    //List
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected TextView errorView;
    protected ProgressBar progressBar;
    //Content wrapper
    protected View rootLayout;
    //State variable
    protected boolean loading = false;
    protected int pageNumber = 1;
    //For swipe
    protected SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary_sale_item;
    }

    /**
     * Installs or removes the tap-to-retry listener on the whole root layout, so rootLayout must
     * already be bound by onCreateView.
     */
    protected void setRetryEnabled(boolean enabled){
        if(enabled){
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoad();
                }
            });

        }else{
            rootLayout.setOnClickListener(null);
        }
    }
    protected  void retryLoad(){
        DebugLog.logDebug(tag, "LOAD RETRY");
        // Goes back to the progress bar and turns retry off, so further taps do nothing while the
        // new load runs.
        setLoadingState(false);
        setRetryEnabled(false);
    }

    /**
     * The error state replaces both the progress bar and the swipe layout with the network error
     * text. false hides the text and calls setLoadingState(false), which shows the progress bar
     * again rather than the list.
     */
    public void showErrorState(boolean isError){
        if(isError) {
            setRetryEnabled(true);
            rootLayout.setClickable(true);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.error_network);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
        }else {
            rootLayout.setClickable(false);
            errorView.setVisibility(View.GONE);
            setLoadingState(isError);

        }
    }

    @Override
    public void onRefresh() {
    }
    /**
     * Shows the progress bar without touching the list or swipe layout; subclasses call it just
     * before their first request.
     */
    public void showLoading(){
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * This hides the RecyclerView; setLoadingState(true) shows it again.
     */
    public void showEmptyState(boolean isEmpty){
        if(isEmpty) {

            setRetryEnabled(true);
            rootLayout.setClickable(true);

            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.load_no_result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }else{
            rootLayout.setClickable(false);
            errorView.setVisibility(View.GONE);
            // As in showErrorState, false leads to the progress bar, not to the list.
            setLoadingState(isEmpty);
        }
    }
    /**
     * true means loading has finished: the list and swipe layout are shown and the progress bar is
     * hidden, while false shows only the progress bar. Both branches use swipeRefresh without a
     * null check, so the layout must contain swipe_refesh.
     */
    public void setLoadingState(boolean state){
        errorView.setVisibility(View.GONE);
        if(state) {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (RecyclerView)view.findViewById(R.id.listRecyle);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        errorView = (TextView)view.findViewById(R.id.error);
        progressBar = (ProgressBar)view.findViewById(R.id.loading);
        rootLayout = view.findViewById(R.id.layout_root);

        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refesh);
        // The swipe layout is optional at this point; without it, no pull gesture ever reaches
        // onRefresh.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeResources(R.color.red);
        }
        return view;
    }

    /**
     * The arguments Bundle of a POS's report over a date range, which onCreate reads back when the
     * system recreates the fragment.
     */
    protected static Bundle rangeArguments(Serializable pos, Calendar from, Calendar to) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", pos);
        args.putSerializable("KEY_FROM_DATE", from);
        args.putSerializable("KEY_TO_DATE", to);
        return args;
    }
}
