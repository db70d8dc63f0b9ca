/*
 * Fetches a branch's report by payment method for a date range and lists the returned entries
 * under a label showing that range. newInstance stores the branch and the two dates, onCreate
 * reads them back from the arguments, and onActivityCreated builds the adapter over the items list
 * and starts the first load. Each load ends in showItems, which refills the list in place on
 * success. When the request fails it receives null and shows the error state instead.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.EntryListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PaymentEntry;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestPaymentMethodSummary;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class ItemSaleFragment extends BaseListFragment {
    private View headerView;
    private TextView dateLabel;
    private EntryListAdapter adapter;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Created once and afterwards only cleared and refilled, so the adapter built over it keeps
     * referring to the current entries.
     */
    private ArrayList<PaymentEntry> items = new ArrayList<>();
    protected StoreSummary branch;

    /**
     * The calendars are shared with the caller and not copied. They and the branch also go into
     * the arguments Bundle, so onCreate gets them back when the system recreates the fragment.
     */
    public static ItemSaleFragment newInstance(StoreSummary data, Calendar startDate, Calendar endDate) {
        ItemSaleFragment fragment = new ItemSaleFragment();
        fragment.branch = data;
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.setArguments(rangeArguments(data, startDate, endDate));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        branch = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        startDate = (Calendar) getArguments().getSerializable("KEY_FROM_DATE");
        endDate = (Calendar) getArguments().getSerializable("KEY_TO_DATE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary_sale_item;
    }

    /**
     * A non-null list counts as success even when empty; null arrives only from the error listener
     * in loadItems.
     */
    private void showItems(ArrayList<PaymentEntry> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
            setLoadingState(true);
        } else {
            showErrorState(true);
        }

        // Stopped on both outcomes so a pull-to-refresh does not keep spinning; null-checked
        // because the view comes from the base class.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

    }

    private void updateDateLabel() {
        // Instants equal to the millisecond show a single date; anything else shows start and end.
        if (startDate.getTime().compareTo(endDate.getTime()) == 0) {
            setSingleDateText();
        } else {
            setDateRangeText();
        }

    }

    private void setDateRangeText() {
        dateLabel.setText(DateUtils.formatDisplayDate(startDate.getTime()) + " - " +
                DateUtils.formatDisplayDate(endDate.getTime()));
    }

    private void setSingleDateText() {
        dateLabel.setText(DateUtils.formatDisplayDate(endDate.getTime()));
    }

    private void loadItems() {
        // Refreshed first so the label matches the range the request is about to send.
        updateDateLabel();

        String fromDate = DateUtils.formatDbDate(startDate.getTime());
        String toDate = DateUtils.formatDbDate(endDate.getTime());

        Response.Listener<RestPaymentMethodSummary> responseListener = new Response.Listener<RestPaymentMethodSummary>() {
            @Override
            public void onResponse(RestPaymentMethodSummary response) {
                showItems(response.getData());
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showItems(null);
            }
        };

        ReportApi api = new ReportApi(activity);
        // The request uses the branch label, with both dates in the database format rather than
        // the display one.
        api.getReportByCash(branch.getLabel(), fromDate, toDate, responseListener, errorListener);
    }

    @Override
    protected void retryLoad() {
        // The base class runs first, then the same request as the first load is sent again.
        super.retryLoad();
        loadItems();
    }

    public void onRetry() {
        loadItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadItems, since showItems calls notifyDataSetChanged on
        // it.
        adapter = new EntryListAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        DebugLog.logInfo(tag, "onActivityCreated");
        updateDateLabel();
        // The loading state is set before the request so any response replaces it rather than
        // being hidden by it.
        showLoading();
        loadItems();
        recyclerView.requestLayout();
        recyclerView.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        headerView = rootView.findViewById(R.id.header_view);
        // Found here because updateDateLabel, first called in onActivityCreated, writes to it.
        dateLabel = (TextView) rootView.findViewById(R.id.name);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
