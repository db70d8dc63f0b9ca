/*
 * Lists item quantities from purchase orders in a date range, either for one POS or, when the
 * filter's POS id is 0, for all of them with section headers. loadOrders asks ReportApi for the
 * order history and hands the result, or null on failure, to onItemsLoaded. That callback clears
 * the items list, and groupItems folds each order's lines into groupedItems, keyed by POS id and
 * then by item id and order status. rebuildItems then flattens the chosen groups back into items
 * before the adapter is notified. Pull-to-refresh and retry rerun the same load with the same
 * range.
 */
package com.norrevik.posmobilemanager.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headers.decoration.HeaderItemDecoration;
import com.norrevik.posmobilemanager.adapter.HeaderedListAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PurchaseOrder;
import com.norrevik.posmobilemanager.model.PurchaseOrderItem;
import com.norrevik.posmobilemanager.model.ReceiptSummary;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestPurchaseOrder;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SummaryFragment extends BaseListFragment {

    /**
     * A POS id of 0 selects every POS, and the query then sends the filter's label instead of an
     * id.
     */
    protected StoreSummary filter;

    private ArrayList<ReceiptSummary> items = new ArrayList<ReceiptSummary>();
    /**
     * Maps a POS id to a map from (item id, order status) to the running summary for that pair;
     * items is rebuilt from it after each non-empty load.
     */
    private HashMap<Long, HashMap<Pair<String, Integer>, ReceiptSummary>> groupedItems = new HashMap<Long, HashMap<Pair<String, Integer>, ReceiptSummary>>();

    private View headerView;
    private TextView dateText;

    private Calendar fromDate;
    private Calendar toDate;
    private HeaderedListAdapter saleItemAdapter;

    public static SummaryFragment newInstance(StoreSummary filter, Calendar from, Calendar to) {
        SummaryFragment f = new SummaryFragment();
        f.filter = filter;
        f.fromDate = from;
        f.toDate = to;
        // Kept in the arguments too, so onCreate gets them back when the system recreates the
        // fragment.
        f.setArguments(rangeArguments(filter, from, to));
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields set by newInstance with the copies from the arguments, so the
        // arguments must be present; a fragment built without newInstance has none.
        filter = (StoreSummary) getArguments().getSerializable("KEY_DATA");
        fromDate = (Calendar) getArguments().getSerializable("KEY_FROM_DATE");
        toDate = (Calendar) getArguments().getSerializable("KEY_TO_DATE");
    }

    /**
     * A null list marks a failed request and shows the error state, while an empty list leaves
     * items empty after the clear. The refresh spinner is stopped on both paths.
     */
    private void onItemsLoaded(ArrayList<PurchaseOrder> purchaseOrders) {
        if (purchaseOrders != null) {
            items.clear();
            groupItems(purchaseOrders);
            saleItemAdapter.notifyDataSetChanged();
            setLoadingState(true);
        } else {
            showErrorState(true);
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    // Groups order items by POS id, then by (item id, status), summing quantities
    private void groupItems(ArrayList<PurchaseOrder> purchaseOrders) {
        // An empty list returns before groupedItems is cleared, so the previous load's groups stay
        // there; items stays empty because the caller has already cleared it.
        if (purchaseOrders.size() == 0) {
            return;
        }
        groupedItems.clear();
        for (int i = 0; i < purchaseOrders.size(); i++) {
            PurchaseOrder purchaseOrder = purchaseOrders.get(i);
            Long key = new Long(purchaseOrder.getPosId());
            // The POS name is looked up once per order and copied into each new summary.
            String warehouseName = ApplicationIpos.getInstance().getSessionStore().findBranchById(key.longValue()).getPosName();
            if (groupedItems.containsKey(key)) {
                HashMap<Pair<String, Integer>, ReceiptSummary> posItems = groupedItems.get(key);
                ArrayList<PurchaseOrderItem> orderItems = purchaseOrder.getItems();
                for (int j = 0; j < orderItems.size(); j++) {
                    PurchaseOrderItem item = orderItems.get(j);
                    // Example: at POS 5, an order with status 1 has item X with quantity 2 and a
                    // later order with status 1 has X with quantity 3, so the entry for (X, 1) is
                    // created with 2 and then gets addTotal(3). An order with status 2 and X with
                    // quantity 1 makes a separate (X, 2) entry.
                    Pair<String, Integer> itemKey = new Pair<String, Integer>(item.getItemId(), new Integer(purchaseOrder.getPoStatus()));
                    if (posItems.containsKey(itemKey)) {
                        ReceiptSummary summary = posItems.get(itemKey);
                        summary.addTotal(item.getQuantity());
                    } else {
                        // A new summary takes the employee name of the first order that brings
                        // this pair, and later orders only add to its total.
                        posItems.put(itemKey, new ReceiptSummary(item.getItemId(), item.getItemName(), item.getQuantity(), purchaseOrder.getPosId(), warehouseName, purchaseOrder.getEmployeeName(), purchaseOrder.getPoStatus()));
                    }
                }
            } else {
                HashMap<Pair<String, Integer>, ReceiptSummary> posItems = new HashMap<Pair<String, Integer>, ReceiptSummary>();
                ArrayList<PurchaseOrderItem> orderItems = purchaseOrder.getItems();
                for (int j = 0; j < orderItems.size(); j++) {
                    PurchaseOrderItem item = orderItems.get(j);
                    ReceiptSummary summary = new ReceiptSummary(item.getItemId(), item.getItemName(), item.getQuantity(), purchaseOrder.getPosId(), warehouseName, purchaseOrder.getEmployeeName(), purchaseOrder.getPoStatus());
                    posItems.put(new Pair<String, Integer>(item.getItemId(), new Integer(purchaseOrder.getPoStatus())), summary);
                }
                groupedItems.put(key, posItems);
            }
        }
        rebuildItems();
    }

    private void updateDateLabel() {
        // Compares the instants down to the millisecond, so only identical times show a single
        // date; two times on the same day with different hours still show a range.
        if (fromDate.getTime().compareTo(toDate.getTime()) == 0) {
            showSingleDate();
        } else {
            showDateRange();
        }
    }

    private void showDateRange() {
        dateText.setText(DateUtils.formatDisplayDate(fromDate.getTime()) + " - " + DateUtils.formatDisplayDate(toDate.getTime()));
    }

    private void showSingleDate() {
        dateText.setText(DateUtils.formatDisplayDate(toDate.getTime()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary_sale_item;
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        loadOrders();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is given the items field, and later loads refill that same list object and
        // then notify the adapter.
        saleItemAdapter = new HeaderedListAdapter(activity, items);
        recyclerView.setAdapter(saleItemAdapter);
        // Section headers are added only when orders from several POS are mixed in one list.
        if (filter.getPosId() == 0) {
            HeaderItemDecoration headerItemDecoration = new HeaderItemDecoration(saleItemAdapter);
            recyclerView.addItemDecoration(headerItemDecoration);
        }
        saleItemAdapter.notifyDataSetChanged();
        DebugLog.logInfo(tag, "onActivityCreated");
        updateDateLabel();
        // showLoading comes before loadOrders, so the loading view is already up when a callback
        // replaces it.
        showLoading();
        loadOrders();
        recyclerView.requestLayout();
        recyclerView.requestFocus();
    }


    private void loadOrders() {
        updateDateLabel();
        String from = DateUtils.formatDbDate(fromDate.getTime());
        String to = DateUtils.formatDbDate(toDate.getTime());
        ReportApi api = new ReportApi(activity);
        // With POS id 0 the label is sent as the store key; otherwise the id is sent as text, so
        // 12 becomes "12". Both dates go out in the database format from DateUtils.
        api.getPurchaseOrderHistory((filter.getPosId() == 0)?filter.getLabel():""+filter.getPosId(), from, to, new Response.Listener<RestPurchaseOrder>() {
            @Override
            public void onResponse(RestPurchaseOrder restPurchaseOrder) {
                // A reply whose getData() is null reaches onItemsLoaded as null and is shown as an
                // error.
                onItemsLoaded(restPurchaseOrder.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onItemsLoaded(null);
            }
        });
    }

    /**
     * With POS id 0 every group is appended in HashMap iteration order, which has no defined
     * order; otherwise only the selected POS's group is used.
     */
    private void rebuildItems() {
        items.clear();
        if (filter.getPosId() == 0) {
            ArrayList<HashMap<Pair<String, Integer>, ReceiptSummary>> groups = new ArrayList<HashMap<Pair<String, Integer>, ReceiptSummary>>(groupedItems.values());
            if (groups != null) {
                for (int j = 0; j < groups.size(); j++) {
                    HashMap<Pair<String, Integer>,ReceiptSummary> posItems = groups.get(j);
                    items.addAll(posItems.values());
                }
            }
        } else {
            HashMap<Pair<String, Integer>, ReceiptSummary> posItems = groupedItems.get(new Long(filter.getPosId()));
            items.addAll(posItems.values());
        }
        sortCompletedLast();
    }

    /**
     * Entries whose getCount() is 1 are moved to the end, and both parts keep their relative
     * order; for example counts [1, 3, 1, 2] become [3, 2, 1, 1].
     */
    private void sortCompletedLast() {
        ArrayList<ReceiptSummary> completed = new ArrayList<ReceiptSummary>();
        // The index advances only when nothing is removed, because remove(i) shifts the next entry
        // into position i.
        for (int i =0; i<items.size(); ) {
            ReceiptSummary saleItem = items.get(i);
            if (saleItem.getCount() == 1) {
                completed.add(saleItem);
                items.remove(i);
            } else {
                i++;
            }
        }
        items.addAll(completed);
    }

    @Override
    public void onRefresh() {
        // A refresh keeps the current range and filter, and onItemsLoaded stops the swipe spinner.
        loadOrders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  super.onCreateView(inflater, container, savedInstanceState);

        headerView = v.findViewById(R.id.header_view);
        dateText = (TextView)v.findViewById(R.id.name);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
