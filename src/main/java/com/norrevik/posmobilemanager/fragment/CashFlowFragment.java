/*
 * Loads one branch's expenses for a date range and shows them in a list, with their summed total
 * and a label for the range. onActivityCreated picks the adapter and loadData picks the request by
 * the same test: a pos id of 0 versus any other id. So the report list (expenses) and the history
 * list (expenseHistory) are never both in use. Each request ends in showExpenses or
 * showExpenseHistory, which refill the list in place, recompute total, refresh the adapter and
 * stop the swipe refresh. A failed request passes null to the same method, which switches to the
 * error state instead.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headers.decoration.HeaderItemDecoration;
import com.norrevik.posmobilemanager.adapter.NamedHeaderedAdapter;
import com.norrevik.posmobilemanager.adapter.RecordListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.CashEntry;
import com.norrevik.posmobilemanager.model.PosSummary;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestExpense;
import com.norrevik.posmobilemanager.rest.RestExpenseSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows one branch's expenses over a date range, report or history, together with their summed
 * total.
 */
public class CashFlowFragment extends BaseListFragment {
    private View headerView;
    private TextView dateLabel, totalText;
    /**
     * Typed as the base adapter because it holds either a NamedHeaderedAdapter or a
     * RecordListAdapter, chosen in onActivityCreated.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Set by newInstance and again from the arguments in onCreate; read each time a request is
     * built or the label is drawn.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Both lists are created once and afterwards only cleared and refilled, never replaced, so the
     * adapter built over one of them in onActivityCreated keeps referring to the live list.
     */
    private ArrayList<PosSummary> expenses = new ArrayList<>();
    private ArrayList<CashEntry> expenseHistory = new ArrayList<>();
    protected StoreSummary branch;

    /**
     * Sum shown in totalText; each show method resets it to 0 before adding, so a reload does not
     * add onto the previous result.
     */
    double total = 0;


    /**
     * The calendars are stored, not copied, so whoever passes them in shares them with this
     * fragment. They and the branch also go into the arguments Bundle, so onCreate gets them back
     * when the system recreates the fragment.
     */
    public static CashFlowFragment newInstance(StoreSummary data, Calendar startDate, Calendar endDate) {
        CashFlowFragment fragment = new CashFlowFragment();
        fragment.branch = data;
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.setArguments(rangeArguments(data, startDate, endDate));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first creation and on recreation alike, so from here on the fields hold whatever
        // the arguments return under these three keys.
        branch = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        startDate = (Calendar) getArguments().getSerializable("KEY_FROM_DATE");
        endDate = (Calendar) getArguments().getSerializable("KEY_TO_DATE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense;
    }

    /**
     * Receives the report data on success or null from the error listener. A non-null list counts
     * as success even when empty: amounts 120.5 and 30 give a total of 150.5, and an empty list
     * gives 0.
     */
    private void showExpenses(ArrayList<PosSummary> expenses) {
        if (expenses != null) {
            total = 0;
            this.expenses.clear();
            this.expenses.addAll(expenses);

            for (int i = 0; i < this.expenses.size(); i++) {
                // Every expense counts toward the total, with no active check, unlike the history
                // entries.
                total = total + this.expenses.get(i).getAmount();
            }

            // Must come after the loop, since updateTotal formats whatever total holds at that
            // moment.
            updateTotal();
            adapter.notifyDataSetChanged();
            setLoadingState(true);
        } else {
            showErrorState(true);
        }

        // Null-checked because swipeRefresh comes from the base class; it is stopped on both
        // success and failure so the refresh spinner does not stay on.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Same flow as showExpenses but over the history list, skipping entries whose active flag is
     * 0: entries of 100 (active), 40 (inactive) and 60 (active) give a total of 160.
     */
    private void showExpenseHistory(ArrayList<CashEntry> expenseHistory) {
        if (expenseHistory != null) {
            total = 0;
            this.expenseHistory.clear();
            this.expenseHistory.addAll(expenseHistory);

            for (int i = 0; i < this.expenseHistory.size(); i++) {
                CashEntry ce = this.expenseHistory.get(i);
                // inactive entries are not counted in the total
                if (ce.getActive() == 0) {
                    continue;
                }
                total = total + ce.getAmount();
            }

            updateTotal();
            adapter.notifyDataSetChanged();
            setLoadingState(true);
        } else {
            showErrorState(true);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Compares the two instants to the millisecond, so two calendars on the same day but at
     * different times still show as a range.
     */
    private void updateDateLabel() {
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
        // Only reached when both instants are equal, so using endDate here gives the same text as
        // startDate.
        dateLabel.setText(DateUtils.formatDisplayDate(endDate.getTime()));
    }

    private void loadData() {
        // a pos id of 0 loads the report by label, any other id the pos's own entries
        if (branch.getPosId() == 0)
            loadExpenses();
        else
            loadExpenseHistory();
    }

    /**
     * The label is refreshed first so it shows the same range the request sends; the request uses
     * the database date format, the label the display format.
     */
    private void loadExpenses() {
        updateDateLabel();

        final String fromDate = DateUtils.formatDbDate(startDate.getTime());
        final String toDate = DateUtils.formatDbDate(endDate.getTime());

        ReportApi api = new ReportApi(activity);
        // The report is requested by the branch label, not by pos id.
        api.getExpenseReport(branch.getLabel(), fromDate, toDate, new Response.Listener<RestExpense>() {
            @Override
            public void onResponse(RestExpense response) {
                showExpenses(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Null routes the failure into showExpenses, which shows the error state.
                showExpenses(null);
            }
        });
    }


    private void loadExpenseHistory() {
        updateDateLabel();

        final String fromDate = DateUtils.formatDbDate(startDate.getTime());
        final String toDate = DateUtils.formatDbDate(endDate.getTime());

        ReportApi api = new ReportApi(activity);

        // The pos id is turned into a string by concatenating an empty string.
        api.getExpenseHistory(branch.getPosId() + "", fromDate, toDate, new Response.Listener<RestExpenseSummary>() {
            @Override
            public void onResponse(RestExpenseSummary response) {
                showExpenseHistory(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showExpenseHistory(null);
            }
        });
    }

    private void updateTotal() {
        totalText.setText(CurrencyFormatter.formatCurrency(total));
    }

    @Override
    protected void retryLoad() {
        // The base class runs first, then whichever of the two loads applies is sent again.
        super.retryLoad();
        loadData();
    }

    public void onRetry() {
        // Reloads without going through the base class's retryLoad.
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This test must match the one in loadData, because each show method refreshes whatever
        // adapter is set here and only one of them fills the list this adapter shows.
        if (branch.getPosId() == 0) {
            adapter = new NamedHeaderedAdapter(activity, expenses);
            // The decoration is given the same NamedHeaderedAdapter instance that the RecyclerView
            // uses.
            HeaderItemDecoration headersDecor = new HeaderItemDecoration((NamedHeaderedAdapter) adapter);
            recyclerView.addItemDecoration(headersDecor);
        } else {
            adapter = new RecordListAdapter(activity, expenseHistory);
        }

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        DebugLog.logInfo(tag, "onActivityCreated");
        updateDateLabel();
        // The loading state is set before loadData, and adapter is assigned above it, because both
        // show methods call notifyDataSetChanged on adapter when a response arrives.
        showLoading();
        loadData();
        recyclerView.requestLayout();
        recyclerView.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are found here, before onActivityCreated runs, because updateDateLabel and
        // updateTotal write to them from there on.
        headerView = rootView.findViewById(R.id.header_view);
        dateLabel = (TextView) rootView.findViewById(R.id.name);
        totalText = (TextView) rootView.findViewById(R.id.total_amount);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
