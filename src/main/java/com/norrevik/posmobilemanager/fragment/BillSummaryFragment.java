/*
 * Lists one POS's sale transactions between two dates, page by page, under a header that shows the
 * date or the range. loadBills asks ReportApi for sales after the last loaded sale id. Its success
 * callback stores in loading whether more pages follow, which both the adapter's load-more row and
 * the pagination listener read, then hands the data to onBillsLoaded, which appends it and
 * advances pageNumber. Pull to refresh, retry and a REFRESH_LIST_ACTION broadcast all reset
 * pageNumber to 1, so the next response replaces the list. The receiver is registered in
 * onActivityCreated and removed in onDestroy.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.adapter.LoadMoreRecyclerAdapter;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.AppConstants;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.SaleTransaction;
import com.norrevik.posmobilemanager.model.StoreSummary;
import com.norrevik.posmobilemanager.rest.RestListDmSale;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.pagination.library.recycler.OnLoadMoreListener;
import com.pagination.library.recycler.PaginationBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class BillSummaryFragment extends BaseListFragment {
	protected StoreSummary storeSummary;
	private ArrayList<SaleTransaction> items = new ArrayList<SaleTransaction>();
	private LoadMoreRecyclerAdapter adapter;
	private View headerView;
	private TextView dateText;
	private Calendar fromDate;
	private Calendar toDate;

	private RefreshBillBroadcast refreshReceiver;

	public static BillSummaryFragment newInstance(StoreSummary storeSummary, Calendar fromDate, Calendar toDate) {
		BillSummaryFragment result = new BillSummaryFragment();
		result.storeSummary = storeSummary;
		result.fromDate = fromDate;
		result.toDate = toDate;
		// Kept in the arguments too, so onCreate gets them back when the system recreates the
		// fragment.
		result.setArguments(rangeArguments(storeSummary, fromDate, toDate));
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reassigns the store summary and both dates from the arguments, replacing the fields set
		// directly in newInstance.
		storeSummary = (StoreSummary) getArguments().getSerializable("KEY_DATA");
		fromDate = (Calendar) getArguments().getSerializable("KEY_FROM_DATE");
		toDate = (Calendar) getArguments().getSerializable("KEY_TO_DATE");
	}

	/**
	 * A null list means the request failed: on the first page this shows the error state, while a
	 * failed later page leaves the loaded rows as they are. On success page 1 replaces the rows
	 * and later pages append, e.g. a first page of 20 sales followed by a second of 20 leaves 40
	 * rows and pageNumber at 3.
	 */
	private void onBillsLoaded(ArrayList<SaleTransaction> items) {
		if (items != null) {
			if (pageNumber == 1) {
				this.items.clear();
			}
			this.items.addAll(items);
			adapter.notifyDataSetChanged();
			setLoadingState(true);
			pageNumber++;

			// the page counter has already moved past the first page here
			if ((items.size() == 0) && (pageNumber == 2)) {
				showEmptyState(true);
			}
		} else {
			if (pageNumber == 1) {
				showErrorState(true);
			}
		}
		if (swipeRefresh != null)
			swipeRefresh.setRefreshing(false);
	}
	
	private void updateDateLabel() {
		// The two calendars count as equal only when they hold the same millisecond, so two times
		// on the same day but at different hours still show as a range.
		if (fromDate.getTime().compareTo(toDate.getTime()) == 0) {
			showSingleDate();
		} else {
			showDateRange();
		}
	}
	
	private void showDateRange() {
		StringBuilder date = new StringBuilder();
		date.append(DateUtils.formatDisplayDate(fromDate.getTime()));
		date.append(" - ");
		date.append(DateUtils.formatDisplayDate(toDate.getTime()));
		dateText.setText(date.toString());
	}
	
	private void showSingleDate() {
		dateText.setText(DateUtils.formatDisplayDate(toDate.getTime()));
	}

	private void loadBills() {
		ReportApi reportApi = new ReportApi(activity);
		updateDateLabel();
		String startDate = DateUtils.formatDbDate(fromDate.getTime());
		String endDate = DateUtils.formatDbDate(toDate.getTime());
		// Zero is sent for the first page; later pages send the sale id of the last loaded row
		// instead.
		long lastId = 0;
		if (pageNumber > 1 && items.size() > 0) {
			SaleTransaction lastTrans = items.get(items.size() - 1);
			lastId = lastTrans.getSaleId();
		}
		reportApi.getSaleByPos(storeSummary.getPosId(), lastId, startDate, endDate, new Response.Listener<RestListDmSale>() {
			@Override
			public void onResponse(RestListDmSale response) {
				// loading is true only while the server reports a next page, and onLoadMore
				// requests another page only when it is set.
				if (response.isNext()) {
					loading = true;
				} else {
					loading = false;
				}
				adapter.setHasMore(loading);
				onBillsLoaded(response.getData());
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onBillsLoaded(null);
			}
		});
	}

	private void unregisterRefreshReceiver() {
		DebugLog.logDebug(tag, "UNRegister broad cast");
		activity.unregisterReceiver(refreshReceiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_summary_sale_item;
	}

	@Override
	protected void retryLoad() {
		super.retryLoad();
		pageNumber = 1;
		loadBills();
	}

	@Override
	public void onRefresh() {
		// The old rows stay visible until the new first page arrives, because onBillsLoaded clears
		// them only when pageNumber is 1 and data came back.
		pageNumber = 1;
		loadBills();
	}
	
	public class RefreshBillBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}
	};

	/**
	 * Registered on the activity, not the fragment, so it must be unregistered explicitly when the
	 * fragment is destroyed. A view recreated from the back stack keeps the receiver registered
	 * the first time.
	 */
	protected void registerRefreshReceiver() {
		if (refreshReceiver != null) {
			return;
		}
		refreshReceiver = new RefreshBillBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.REFRESH_LIST_ACTION);
		activity.registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new LoadMoreRecyclerAdapter(activity, items);
		new PaginationBuilder(adapter).attachTo(recyclerView).setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(int i) {
				DebugLog.logDebug(tag, "page " + i);
				if (loading) {
					loadBills();
				}
			}
		}).build();

		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		DebugLog.logInfo(tag, "onActivityCreated");
		updateDateLabel();
		showLoading();
		loadBills();

		registerRefreshReceiver();

		recyclerView.requestLayout();
		recyclerView.requestFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		headerView = result.findViewById(R.id.header_view);
		dateText = (TextView) result.findViewById(R.id.name);
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterRefreshReceiver();
	}

}
