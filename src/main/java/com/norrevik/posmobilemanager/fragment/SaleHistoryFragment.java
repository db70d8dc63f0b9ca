/*
 * Lists the sales of one shift page by page and opens a sale's summary screen on tap. newInstance
 * passes the PmShift in a field and in the arguments; onCreate restores it and retains the
 * instance, so the loaded sales survive a configuration change and onActivityCreated shows them
 * without a new request. loadSales asks ManagerApi for sales after the last loaded id, guarded by
 * the inherited loading flag, and onSalesLoaded merges the result, advances pageNumber and sets
 * the footer or error state. Pull-to-refresh restarts at page 1, and scrolling to the end loads
 * more while the server reports further pages.
 */
package com.norrevik.posmobilemanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.SaleDetailSummaryActivity;
import com.norrevik.posmobilemanager.adapter.SelectableListAdapter;
import com.norrevik.posmobilemanager.adapters.SelectableItemViewHolder;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.rest.RestAllDmSale;
import com.norrevik.posmobilemanager.model.PmShift;
import com.norrevik.posmobilemanager.model.SaleTransaction;
import com.norrevik.posmobilemanager.util.DebugLog;

import java.util.ArrayList;

public class SaleHistoryFragment extends BaseListViewFragment{

	private SelectableListAdapter adapter;
	/**
	 * Shared with the adapter; cleared only when a page-1 result arrives, so a refresh keeps the
	 * old rows until the new page is in.
	 */
	private ArrayList<SaleTransaction> sales = new ArrayList<SaleTransaction>();
	private PmShift shift;
	
	public static SaleHistoryFragment newInstance(PmShift shift) {
		SaleHistoryFragment f = new SaleHistoryFragment();

		f.shift = shift;
		// Kept in the arguments too, so onCreate gets it back when the system restores the
		// fragment after the process was ended.
		Bundle args = new Bundle();
		args.putSerializable("KEY_DATA", shift);
		f.setArguments(args);

		return f;
	}
		
	/**
	 * Set from response.isNext after each load; it starts true so the first load-more request is
	 * allowed.
	 */
	private boolean hasMore = true;
	
	/**
	 * A null list means a network error: on page 1 the error state is shown, on later pages the
	 * footer offers a retry.
	 */
	private void onSalesLoaded(ArrayList<SaleTransaction> response){
		
		if (response != null) {

			if (pageNumber == 1) {
				sales.clear();
			}

			sales.addAll(response);

			adapter.notifyDataSetChanged();

			showContent(true);

			// pageNumber advances only on success, so a failed page is retried with the same
			// number and cursor.
			pageNumber++;

			if (response.size() == 0) {
				footer.hide(true);
				
			}
			
		} else {

			if (pageNumber == 1) {

				showErrorState(true);

				footer.hide(true);

			} else {
				footer.showLoading(false);

				footer.setOnRetryClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadSales();
						footer.showLoading(true);
					}
				});
			}

		}

		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}

		// Cleared last so that a load started from the retry or a refresh is not skipped by
		// loadSales.
		loading = false;
		
	}
	
	private void setupAdapter() {

		adapter = new SelectableListAdapter(activity, sales);
		
		adapter.setListener(new SelectableItemViewHolder.OnSaleClickListener(){

			@Override
			public void onBillClick(SaleTransaction sale) {
				Intent intent = new Intent(activity, SaleDetailSummaryActivity.class);
				intent.putExtra("KEY_DATA", sale);
				activity.startActivity(intent);
			}			
		});

	}
	
	private void loadSales() {

		if (!loading) {
			
			ManagerApi api = new ManagerApi(activity);
			
			loading = true;

			// Page 1 sends 0; later pages send the id of the last loaded sale, for example
			// sales.get(19) once 20 sales are shown.
			long lastSaleId = 0;

			if (pageNumber > 1 && sales.size() > 0) {
				lastSaleId = sales.get(sales.size() - 1).getSaleId();
			} else {
				footer.hide(true);
			}

			// The footer spinner appears only once 20 or more sales are loaded; shorter lists hide
			// it.
			if (sales.size() >= 20) {
				footer.showLoading(true);
			} else {
				footer.hide(true);
			}

			api.getSaleShift(shift.getShiftId(), lastSaleId, new Response.Listener<RestAllDmSale>() {

				@Override
				public void onResponse(RestAllDmSale response) {
					onSalesLoaded(response.getData());
					// hasMore is updated after onSalesLoaded has already merged the page.
					hasMore = response.isNext();
					DebugLog.logDebug(tag, "Ressponse " +response.isNext());
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

					onSalesLoaded(null);
				}
			});

		}

	}
	
	@Override
	protected void retryLoad() {
		super.retryLoad();
		
		loadSales();
	}	
	
	@Override
	public void onRefresh() {
		// A refresh while a page is still loading is dropped: loadSales would skip it, and that
		// page's answer would then see page 1 and replace the list with itself.
		if (loading) {
			return;
		}
		// Page 1 makes the next result replace the list and sends 0 as the last sale id.
		pageNumber = 1;
		loadSales();
	}	
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		
		DebugLog.logDebug(tag, "Load more " +hasMore);
		
		if (hasMore) {
			loadSales();
		} else {
			// With no further pages the footer shows its end state instead of requesting.
			footer.showEnd();
		}
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
		
		if(shift == null){
			activity.finish();
		}else{
			setupAdapter();
			
			listView.setAdapter(adapter);
			
			adapter.notifyDataSetChanged();
			
			DebugLog.logInfo(tag, "onActivityCreated");
			
			// A retained instance that already holds sales shows them and skips the request.
			if(sales.size()==0)
			loadSales();
			else {
				showContent(true);
				footer.hide(true);
			}
		}
	
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shift = (PmShift) getArguments().getSerializable("KEY_DATA");
		setHasOptionsMenu(true);
		// Retention keeps the fields, including sales and pageNumber, across activity recreation.
		setRetainInstance(true); 
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		listView.setDividerHeight(0);
		
		return view;
	}
	
}
