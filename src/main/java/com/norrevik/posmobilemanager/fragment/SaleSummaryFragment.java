/*
 * Lists sales per item for a store over a date range. newInstance stores the StoreSummary and the
 * two Calendars, onCreate restores them from the arguments, and onActivityCreated attaches a
 * PaymentListAdapter over items, shows the progress bar and calls loadData. loadData updates the
 * date label and asks ReportApi for the item report by the store's label. The response or error
 * goes to showItems, which fills the list or shows the error state; from there a tap or a pull to
 * refresh loads again.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.PaymentListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.rest.RestItemSummary;
import com.norrevik.posmobilemanager.model.ItemCount;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class SaleSummaryFragment extends BaseListFragment {

    private View headerView;
    protected StoreSummary report;
    private Calendar startDate, endDate;
    private TextView dateText;

    private ArrayList<ItemCount> items = new ArrayList<>();
    private PaymentListAdapter adapter;

    /**
     * The arguments also go into the fragment's arguments Bundle, so onCreate gets them back when
     * the system recreates the fragment.
     */
    public static SaleSummaryFragment newInstance(StoreSummary report, Calendar startDate, Calendar endDate){
        SaleSummaryFragment fragment = new SaleSummaryFragment();
        fragment.report = report;
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.setArguments(rangeArguments(report, startDate, endDate));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the values set by newInstance with the Bundle copies; getArguments() is null
        // unless the fragment came from newInstance.
        report = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        startDate = (Calendar) getArguments().getSerializable("KEY_FROM_DATE");
        endDate = (Calendar) getArguments().getSerializable("KEY_TO_DATE");
    }


    /**
     * null means the request failed, while an empty list is still shown as content. The swipe
     * spinner stops in both cases, and the null check covers layouts without the swipe view.
     */
    private void showItems(ArrayList<ItemCount> result){
        if(result!=null) {
            items.clear();
            items.addAll(result);
            adapter.notifyDataSetChanged();
            setLoadingState(true);
        }else{
            showErrorState(true);
        }
        if(swipeRefresh!=null)
            swipeRefresh.setRefreshing(false);
    }

    private void loadData(){

        updateDateLabel();
        String fromDate = DateUtils.formatDbDate(startDate.getTime());
        String toDate = DateUtils.formatDbDate(endDate.getTime());
        ReportApi api = new ReportApi(activity);
        // The store is identified here by its label, not by a POS id, and the dates are sent in
        // DateUtils' database format.
        api.getReportByItem(report.getLabel(),fromDate,toDate,
                new Response.Listener<RestItemSummary>() {
                    @Override
                    public void onResponse(RestItemSummary response) {
                        showItems(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showItems(null);
                    }
                });
    }

    private void updateDateLabel(){
        // Exact equality of the two instants picks the single-date label, for example both at
        // midnight of one day; any other pair, even hours apart, shows "start - end".
        if(startDate.getTime().compareTo(endDate.getTime())==0)
            showSingleDateLabel();
        else
            showRangeLabel();
    }
    private void showRangeLabel(){
        dateText.setText(DateUtils.formatDisplayDate(startDate.getTime()) + " - " + DateUtils.formatDisplayDate(endDate.getTime()));
    }
    private void showSingleDateLabel(){
        dateText.setText(DateUtils.formatDisplayDate(endDate.getTime()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary_sale_item;
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before loadData so that showItems always has an adapter to notify.
        adapter = new PaymentListAdapter(activity,items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        DebugLog.logInfo(tag,"onActivityCreated");
        // The label is set before the first response, so the dates are visible while loading.
        updateDateLabel();

        showLoading();
        //First loadItems
        loadData();

        recyclerView.requestLayout();
        recyclerView.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        headerView = view.findViewById(R.id.header_view);
        dateText = (TextView)view.findViewById(R.id.name);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
