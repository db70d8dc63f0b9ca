/*
 * Lists a POS's shifts for a date range. The StoreSummary and the start and end Calendars come in
 * through newInstance and are restored from the arguments in onCreate. onActivityCreated attaches
 * a RecyclerItemAdapter over items, shows the progress bar and calls loadData, which updates the
 * date label and asks ReportApi for the shift history of the POS id. Both the response and the
 * error end in showItems, which fills the list or shows the error state; from there a tap on the
 * screen or a pull to refresh calls loadData again.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.RecyclerItemAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PmShift;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestAllDmSaleDetail;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class DateRangeSummaryFragment extends BaseListFragment {

    private View headerView;
    protected StoreSummary report;
    private Calendar startDate, endDate;
    private TextView dateText;

    private ArrayList<PmShift> items = new ArrayList<>();
    private RecyclerItemAdapter adapter;

    /**
     * The arguments also go into the fragment's arguments Bundle, so onCreate gets them back when
     * the system recreates the fragment.
     */
    public static DateRangeSummaryFragment newInstance(StoreSummary report, Calendar startDate, Calendar endDate){
        DateRangeSummaryFragment fragment = new DateRangeSummaryFragment();
        fragment.report = report;
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.setArguments(rangeArguments(report, startDate, endDate));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields set by newInstance with the Bundle copies, which a recreated
        // fragment relies on; getArguments() must not be null, so the fragment has to be built
        // through newInstance.
        report = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        startDate = (Calendar) getArguments().getSerializable("KEY_FROM_DATE");
        endDate = (Calendar) getArguments().getSerializable("KEY_TO_DATE");
    }

    /**
     * A null result stands for a failed request; an empty list still counts as success and shows
     * an empty list. In both cases the swipe spinner is stopped.
     */
    private void showItems(ArrayList<PmShift> result){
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
    private void updateDateLabel(){
        // The single date is shown only when both Calendars hold the exact same instant; any
        // difference, even hours within one day, gives the range label.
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

    private void loadData(){

        updateDateLabel();
        String fromDate = DateUtils.formatDbDate(startDate.getTime());
        String toDate = DateUtils.formatDbDate(endDate.getTime());
        ReportApi api = new ReportApi(activity);
        // The POS id is turned into a String for the request, and the dates are sent in DateUtils'
        // database format.
        api.getShiftHistory(report.getPosId()+"",fromDate,toDate,
                new Response.Listener<RestAllDmSaleDetail>() {
                    @Override
                    public void onResponse(RestAllDmSaleDetail response) {
                        showItems(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showItems(null);
                    }
                });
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

        // The adapter has to exist before loadData runs, because showItems calls
        // notifyDataSetChanged on it.
        adapter = new RecyclerItemAdapter(activity,items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        DebugLog.logInfo(tag,"onActivityCreated");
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
