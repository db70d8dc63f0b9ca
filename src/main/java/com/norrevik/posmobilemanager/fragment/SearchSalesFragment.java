/*
 * Searches a branch's sales by keyword within a date range and lists the results. Nothing loads
 * when the fragment is created: onActivityCreated only builds the list, shows the current range
 * and enables the host activity's search input. Results arrive when search is called. Tapping the
 * header opens a quick date filter that rewrites startDate and endDate and runs search again with
 * the last keyword; its custom option opens a range picker whose callback does the same. Every
 * search ends in showSales, which refills the list on success or shows the error state when the
 * request failed.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.norrevik.posmobilemanager.activities.SearchSalesActivity;
import com.norrevik.posmobilemanager.adapter.LoadMoreRecyclerAdapter;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.dialog.DateFilterDialog;
import com.norrevik.posmobilemanager.model.SaleTransaction;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestListDmSale;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchSalesFragment extends BaseListFragment {
    private View headerView;
    private TextView dateLabel;
    private LoadMoreRecyclerAdapter salesAdapter;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Only cleared and refilled, never replaced, so the adapter built over it in onActivityCreated
     * keeps referring to its contents.
     */
    private ArrayList<SaleTransaction> sales = new ArrayList<SaleTransaction>();

    /**
     * Last keyword passed to search; starts empty, so a date filter chosen before any search sends
     * an empty keyword.
     */
    private String keyword = "";

    private StoreSummary branch;

    /**
     * The calendars are stored, not copied, so the quick date filters below change the caller's
     * own Calendar objects in place. They and the branch also go into the arguments Bundle, so
     * onCreate gets them back when the system recreates the fragment.
     */
    public static SearchSalesFragment newInstance(StoreSummary pos, Calendar start, Calendar end) {
        SearchSalesFragment fragment = new SearchSalesFragment();

        fragment.branch = pos;

        fragment.startDate = start;
        fragment.endDate = end;
        fragment.setArguments(rangeArguments(pos, start, end));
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
     * Stores the keyword so later date filter changes repeat the same query, refreshes the label,
     * then sends the keyword, pos id and both dates in database format.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        updateDateLabel();

        String fromDate = DateUtils.formatDbDate(startDate.getTime());
        String toDate = DateUtils.formatDbDate(endDate.getTime());

        Response.Listener<RestListDmSale> responseListener = new Response.Listener<RestListDmSale>() {
            @Override
            public void onResponse(RestListDmSale response) {
                showSales(response.getData());
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showSales(null);
            }
        };

        ManagerApi api = new ManagerApi(activity);
        api.searchSale(this.keyword, branch.getPosId() + "", fromDate, toDate, responseListener, errorListener);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
    }

    public void onRetry() {

    }

    /**
     * Unchecked cast, so the host activity must be a SearchSalesActivity or this throws
     * ClassCastException.
     */
    public SearchSalesActivity getSearchActivity() {
        return (SearchSalesActivity) activity;
    }

    /**
     * Empties the list on screen without sending a request; results come back only with the next
     * search.
     */
    public void reloadSales() {
        sales.clear();
        salesAdapter.notifyDataSetChanged();
    }

    /**
     * Null comes only from the error listener in search; an empty non-null list is a search with
     * no matches.
     */
    private void showSales(ArrayList<SaleTransaction> sales) {

        if (sales != null) {
            this.sales.clear();
            this.sales.addAll(sales);
            salesAdapter.notifyDataSetChanged();
            setLoadingState(true);
        } else {
            showErrorState(true);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void bindListeners() {
        // A tap anywhere on the header view opens the quick date filter.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickDatePicker();
            }
        });
    }

    private void showQuickDatePicker() {
        DateFilterDialog dialog = new DateFilterDialog(activity) {
            @Override
            public void onOptionSelected(int filterOption, String optionLabel) {
                if (filterOption == DateFilterDialog.CUSTOM_RANGE) {
                    // A custom range searches from the picker's callback only.
                    showDatePicker();
                    return;
                } else if (filterOption == DateFilterDialog.TODAY) {
                    // Every option first resets both calendars to the current moment, so dates
                    // from an earlier pick never carry over.
                    startDate.setTime(Calendar.getInstance().getTime());
                    endDate.setTime(Calendar.getInstance().getTime());
                } else if (filterOption == DateFilterDialog.YESTERDAY) {
                    startDate.setTime(Calendar.getInstance().getTime());
                    endDate.setTime(Calendar.getInstance().getTime());

                    // Calendar is lenient by default, so day 1 - 1 = 0 becomes the last day of the
                    // previous month instead of failing.
                    startDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH) - 1);
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.get(Calendar.DAY_OF_MONTH) - 1);
                } else if (filterOption == DateFilterDialog.LAST_7_DAYS) {
                    startDate.setTime(Calendar.getInstance().getTime());
                    endDate.setTime(Calendar.getInstance().getTime());

                    // Start is a week back and end is yesterday, so today is excluded: on day 10
                    // the range is day 3 to day 9. On day 3, 3 - 7 = -4 rolls back into the
                    // previous month, four days before its last day.
                    startDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH) - 7);
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.get(Calendar.DAY_OF_MONTH) - 1);
                } else if (filterOption == DateFilterDialog.LAST_30_DAYS) {
                    startDate.setTime(Calendar.getInstance().getTime());
                    endDate.setTime(Calendar.getInstance().getTime());

                    // Same shape as the last 7 days: thirty days back up to yesterday, excluding
                    // today.
                    startDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH) - 30);
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.get(Calendar.DAY_OF_MONTH) - 1);
                } else if (filterOption == DateFilterDialog.THIS_MONTH) {
                    startDate.setTime(Calendar.getInstance().getTime());
                    endDate.setTime(Calendar.getInstance().getTime());


                    // Runs from the first of the current month up to now.
                    startDate.set(Calendar.DAY_OF_MONTH, 1);
                } else if (filterOption == DateFilterDialog.LAST_MONTH) {
                    startDate.setTime(Calendar.getInstance().getTime());
                    endDate.setTime(Calendar.getInstance().getTime());

                    // The day is set to 1 before the month moves back, so the result is always the
                    // first of last month; in January, month 0 - 1 = -1 rolls into December of the
                    // previous year.
                    startDate.set(Calendar.DAY_OF_MONTH, 1);
                    startDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH) - 1);

                    // day 0 of the current month is the last day of the previous month
                    endDate.set(Calendar.DAY_OF_MONTH, 0);
                }

                // Runs for every option but the custom range, whose dates are not picked yet.
                search(keyword);
            }
        };
        dialog.show();
    }

    private void showDatePicker() {
        // The picker opens on today's date, not on the range currently shown.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int startYear, int startMonthOfYear, int startDayOfMonth,
                    int endYear, int endMonthOfYear, int endDayOfMonth) {
                // Setting year, month and day leaves the time-of-day fields as they were.
                startDate.set(startYear, startMonthOfYear, startDayOfMonth);
                endDate.set(endYear, endMonthOfYear, endDayOfMonth);
                // Runs only after both dates are written, with the last keyword.
                search(keyword);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Shown through the activity's framework fragment manager under this fragment's tag.
        dpd.show(activity.getFragmentManager(), tag);

    }

    private void updateDateLabel() {
        // Instants equal to the millisecond show one date; anything else shows start and end.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        // The layout manager is set before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        salesAdapter = new LoadMoreRecyclerAdapter(activity, sales);
        recyclerView.setAdapter(salesAdapter);
        salesAdapter.notifyDataSetChanged();

        DebugLog.logInfo(tag, "onActivityCreated");
        updateDateLabel();
        // No request is made here; the host's search input is enabled so the user can start the
        // first search.
        getSearchActivity().enableSearchInput();

        // Hidden because nothing is loading until search is first called.
        progressBar.setVisibility(View.INVISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        headerView = rootView.findViewById(R.id.header_view);
        // Found here so updateDateLabel, first called in onActivityCreated, can write to it.
        dateLabel = (TextView) rootView.findViewById(R.id.name);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
