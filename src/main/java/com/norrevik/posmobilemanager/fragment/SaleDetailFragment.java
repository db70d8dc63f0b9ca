/*
 * Shows one sale in detail: the total from the passed SaleTransaction appears at once, then the
 * full sale is fetched from ReportApi and drawn as item rows plus a payment summary. newInstance
 * stores the sale in a field and in the arguments, and onCreate reads it back. onCreateView finds
 * the views and the footer, and onActivityCreated then either finishes the activity when no sale
 * is present or starts loadSaleDetail. setSale refills the shared items list and calls
 * renderItems, which rebuilds both LinearLayouts from scratch. A popup menu offers a confirmed
 * refund through ManagerApi and, for FOODBOOK sales, a jump to the delivery order screen.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.OrderDetailActivity;
import com.norrevik.posmobilemanager.adapters.CartItemViewHolder;
import com.norrevik.posmobilemanager.adapters.PriceRowViewHolder;
import com.norrevik.posmobilemanager.api.ManagerApi;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.AppConstants;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.FooterController;
import com.norrevik.posmobilemanager.dialogs.ConfirmDialog;
import com.norrevik.posmobilemanager.rest.RestDmSale;
import com.norrevik.posmobilemanager.rest.RestSalesReport;
import com.norrevik.posmobilemanager.rest.RestString;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.model.PaymentMethodAmount;
import com.norrevik.posmobilemanager.model.SaleLine;
import com.norrevik.posmobilemanager.model.SaleTransaction;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.ToastUtils;

import java.util.ArrayList;

public class SaleDetailFragment extends BaseFragment{

	/**
	 * itemsList holds one row per sale line and payInfoList the summary rows below it; renderItems
	 * empties and refills both on every call.
	 */
	private LinearLayout itemsList, payInfoList;

	/**
	 * Filled from sale.getTotalAmount in onActivityCreated, before the detail request returns, so
	 * the header total comes from the summary object.
	 */
	private TextView cartPriceView;

	private View totalView;

	private TextView priceView;

	/**
	 * Shows the loading and retry state of the detail request; setSale hides it once data arrives.
	 */
	private FooterController footer;

	/**
	 * Taken from the activity in onAttach and handed to every row holder in renderItems.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Lines of the latest detail response; setSale clears it before refilling, so a reload
	 * replaces rows instead of adding to them.
	 */
	private ArrayList<SaleLine> items = new ArrayList<SaleLine>();

	/**
	 * Spinner for the refund request; both the success and the error callback dismiss it.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Starts as the summary given to newInstance and is replaced by the full response in setSale;
	 * renderItems reads the sale-level amounts, customer, note and payments from it.
	 */
	private SaleTransaction sale;
	
	public static SaleDetailFragment newInstance(SaleTransaction sale) {
		SaleDetailFragment f = new SaleDetailFragment();

		f.sale = sale;
		// Kept in the arguments too, so onCreate gets it back when the system recreates the
		// fragment.
		Bundle args = new Bundle();
		args.putSerializable("KEY_DATA", sale);
		f.setArguments(args);
		
		return f;
	}

	/**
	 * A non-null response replaces the sale and redraws; null, from a network error or a response
	 * without data, calls footer.showLoading(false) and wires a retry click that requests the
	 * detail again.
	 */
	private void setSale(SaleTransaction response) {

		if (response != null) {
			sale = response;
			items.clear();
			items.addAll(sale.getSaleDetails());
			renderItems();

			footer.hide(true);
		} else {
			footer.showLoading(false);

			footer.setOnRetryClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadSaleDetail();
					// The listener removes itself after one click; if that retry fails too,
					// setSale(null) installs a fresh one.
					footer.setOnRetryClickListener(null);
				}
			});

		}

	}

	/**
	 * The refund request is sent only from the positive button; the negative button just
	 * dismisses.
	 */
	private void showRefundDialog() {
		new ConfirmDialog(activity) {

			@Override
			public void onNegativeClick() {
				dismiss();
			}

			@Override
			public void onPositiveClick() {
				refundSale();
				dismiss();
			}

			@Override
			public String getMessage() {
				return activity.getString(R.string.refund);
			}

			@Override
			public String getTitle() {

				return activity.getString(R.string.thongbao);
			}
		}.show();

	}

	/**
	 * On a response with data the screen is left through onBackPressed; otherwise the server's
	 * error message is shown.
	 */
	private void refundSale() {
		ManagerApi api = new ManagerApi(activity);

		progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.loading), true, true);

		// The request is keyed by the sale id only.
		api.refundSale(sale.getSaleId(), new Response.Listener<RestString>() {

			@Override
			public void onResponse(RestString response) {
				progressDialog.dismiss();
				if (response.hasData()) {
					activity.onBackPressed();
				} else {
					ToastUtils.showToast(activity, response.getError().getMessage());
				}
				// This broadcast is sent after any response, successful or not, so listening lists
				// reload; a network error sends none.
				Intent intent = new Intent();
	            intent.setAction(AppConstants.REFRESH_LIST_ACTION);
	            activity.sendBroadcast(intent);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				ToastUtils.showToast(activity, R.string.error_network);
			}
		});
	}

	/**
	 * Opens the bill's delivery order. A bill is written once its order is done, so the delivery
	 * has completed.
	 */
	private void showOrder() {
		new ReportApi(activity).getOrderDetail(sale.getFoodbookOrderId(), new Response.Listener<RestSalesReport>() {

			@Override
			public void onResponse(RestSalesReport response) {
				// A response without data shows its error message and opens nothing.
				if (response.getData() == null) {
					ToastUtils.showToast(activity, response.getError().getMessage());
					return;
				}
				// The order screen gets type 1, a fixed COMPLETED status, the order id under
				// AHAMOVE_CODE and the fetched order data.
				startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("TYPE", 1)
						.putExtra("DELIVERY_STATUS", "COMPLETED").putExtra("AHAMOVE_CODE", sale.getFoodbookOrderId())
						.putExtra("KEY_ORDER_DETAIL", response.getData()));
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(activity, R.string.error_network);
			}
		});
	}

	/**
	 * Both callbacks go through setSale, so success, a null data field and a network error all
	 * share one path.
	 */
	private void loadSaleDetail() {

		ReportApi api = new ReportApi(activity);

		// The footer must already exist from onCreateView; onActivityCreated calls this only after
		// the views are set up.
		footer.showLoading(true);
		api.getSaleDetail(sale.getSaleId(),
				new Response.Listener<RestDmSale>() {

					@Override
					public void onResponse(RestDmSale response) {

						setSale(response.getData());

						DebugLog.logInfo(tag, "Size onResponse" + items.size());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						setSale(null);
						DebugLog.logInfo(tag,
								"Size onErrorResponse " + error.getMessage());
					}
				});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_history_sale_detail;
	}

	/**
	 * Builds the menu on each call and anchors it to the given view.
	 */
	public void showRefundMenu(View v) {
		PopupMenu popup = new PopupMenu(activity, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_refund, popup.getMenu());
		// A FOODBOOK bill also opens its delivery order.
		if ("FOODBOOK".equals(sale.getSaleType())) {
			// This item is added without an id, which is why clicks below are matched by title
			// text.
			popup.getMenu().add(R.string.don_giao_hang);
		}

		// registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Titles are compared with the string resources, so any change to those strings
				// changes which action runs.
				if (item.getTitle().equals(
						getResources().getString(R.string.menu_refund))) {

					showRefundDialog();
				} else if (item.getTitle().equals(getResources().getString(R.string.don_giao_hang))) {
					showOrder();
				}

				// Returning true marks every click as handled, including titles that match neither
				// branch.
				return true;
			}
		});
		popup.show();
	}

	/**
	 * Adds one CartItemViewHolder per line, then the summary rows in a fixed order: tong_tien,
	 * voucher, chiet_khau, phi_dich_vu, phi_van_chuyen, then customer and note only when
	 * non-empty, and last the payment methods.
	 */
	protected void renderItems() {

		// Removing old views first keeps a repeated render from stacking a second copy of the
		// rows.
		itemsList.removeAllViews();

		DebugLog.logInfo(tag, "Size " + items.size());

		double total = 0;

		for (int i = 0; i < items.size(); i++) {

			CartItemViewHolder row = new CartItemViewHolder(activity);
			
			row.getView(i, null, null, inflater);
			
			SaleLine item = items.get(i);
			
			row.bind(item);
			
			// The total is summed from the line amounts, not taken from the sale: lines of 30000
			// and 20000 give a tong_tien row of 50000, which can differ from the header total.
			total += item.getAmount();
			
			// TA sales color every row as ITEM_TYPE_TWO and all other sale types as ITEM_TYPE_ONE.
			if("TA".equals(sale.getSaleType())){
				
				row.setColor(Item.ITEM_TYPE_TWO);
				
			}else{
				
				row.setColor(Item.ITEM_TYPE_ONE);
			}
			
			itemsList.addView(row.getView());
		}

		// Cleared for the same reason as itemsList, so a reload rebuilds the summary from scratch.
		payInfoList.removeAllViews();
		
		PriceRowViewHolder tongtien = new PriceRowViewHolder(activity);
		tongtien.getView(0, null, null, inflater);
		tongtien.setRowPrice(activity.getString(R.string.tong_tien), total);
		payInfoList.addView(tongtien.getView());
		
		PriceRowViewHolder voucher = new PriceRowViewHolder(activity);
		double voucherAmount = sale.getVoucherAmount();
		voucher.getView(0, null, null, inflater);
		voucher.setRowPrice(activity.getString(R.string.voucher), voucherAmount);
		payInfoList.addView(voucher.getView());
		
		PriceRowViewHolder chietkhau = new PriceRowViewHolder(activity);
		double discountAmount = sale.getDiscountExtraAmount();
		chietkhau.getView(0, null, null, inflater);
		// The discount is negated so it reads as a deduction: 5000 is shown as -5000, while
		// voucher and service charge are shown as given.
		chietkhau.setRowPrice(activity.getString(R.string.chiet_khau), -discountAmount);
		payInfoList.addView(chietkhau.getView());
		
		PriceRowViewHolder phidichvu = new PriceRowViewHolder(activity);
		double serviceChargeAmount = sale.getServiceChargeAmount();
		phidichvu.getView(0, null, null, inflater);
		phidichvu.setRowPrice(activity.getString(R.string.phi_dich_vu), serviceChargeAmount);
		payInfoList.addView(phidichvu.getView());
		
		PriceRowViewHolder shipfee = new PriceRowViewHolder(activity);
		double shipFeeAmount = sale.getShipFeeAmount();
		shipfee.getView(0, null, null, inflater);
		// The ship fee goes through setRowText with CurrencyFormatter.formatPrice rather than
		// setRowPrice like the rows above.
		shipfee.setRowText(activity.getString(R.string.phi_van_chuyen), CurrencyFormatter.formatPrice(shipFeeAmount));
		payInfoList.addView(shipfee.getView());
		
		PriceRowViewHolder customerName = new PriceRowViewHolder(activity);
		// Both name parts are joined with a space, a missing part as empty text; the row is added
		// only when a part is there.
		String customerFullName = ((sale.getCustomerFirstName() == null ? "" : sale.getCustomerFirstName())+" "
				+(sale.getCustomerLastName() == null ? "" : sale.getCustomerLastName())).trim();
		customerName.getView(0, null, null, inflater);
		customerName.setRowText(activity.getString(R.string.khach_hang, total), customerFullName);
		
		if(customerFullName != null && !customerFullName.equals(""))
		payInfoList.addView(customerName.getView());
		
		PriceRowViewHolder note = new PriceRowViewHolder(activity);
		String saleNote = sale.getSaleNote();
		note.getView(0, null, null, inflater);
		note.setRowText(activity.getString(R.string.ghi_chu, total), saleNote);
		
		// The note row is added only when the note is neither null nor empty.
		if(saleNote != null && !saleNote.equals(""))
		payInfoList.addView(note.getView());

		PriceRowViewHolder payment = new PriceRowViewHolder(activity);
		String paymentstring = "";
		// Each payment becomes one line of method id, space and formatted amount ending in a
		// newline, so two payments give two lines with a trailing break; getSalePayments must not
		// be null here.
		for(PaymentMethodAmount amount: sale.getSalePayments()){
			paymentstring += amount.getPaymentMethodId()+" "+CurrencyFormatter.formatCurrency(amount.getAmount())+"\n";
		}
		payment.getView(0, null, null, inflater);
		payment.setRowText(activity.getString(R.string.phuong_thuc_thanh_toan, total), paymentstring);
		payInfoList.addView(payment.getView());
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A missing sale, for example arguments without KEY_DATA, closes the screen instead of
		// loading.
		if(sale == null){
			activity.finish();
		}else{
			
			cartPriceView.setText(CurrencyFormatter.formatCurrency(sale.getTotalAmount()));
			
			loadSaleDetail();
		}
	
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ActionBarActivity; any other activity makes this cast throw.
		this.activity = (ActionBarActivity) activity;

		inflater = this.activity.getLayoutInflater();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after newInstance and again on recreation, so the sale always comes from the
		// arguments; getArguments is only set when the fragment is built through newInstance.
		sale = (SaleTransaction) getArguments().getSerializable("KEY_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), null);
		cartPriceView = (TextView) view.findViewById(R.id.cart_price);

		itemsList = (LinearLayout) view.findViewById(R.id.line_items_list);
		
		payInfoList = (LinearLayout) view.findViewById(R.id.line_item_info_pay);

		totalView = inflater.inflate(R.layout.adapter_saledetail_total, null);

		priceView = (TextView) totalView.findViewById(R.id.price);

		// The footer is created here, before onActivityCreated starts the first request that
		// drives it.
		footer = new FooterController(view.findViewById(R.id.layout_footer));
		footer.init();

		return view;
	}


}
