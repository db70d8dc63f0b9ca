/*
 * Totals for a report period as Gson reads them from JSON: the overall amount and count, tax,
 * discount, service, shipping and voucher totals, plus lists of payment amounts, sale-type and
 * report entries, and expenses. The two list getters create and store an empty list when the field
 * is null, so callers can iterate without a null check. getActiveExpenseTotal reads the expense
 * field directly and does not create the list.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SummaryReport implements Serializable {
	@SerializedName("total_amount")
	private double totalAmount;
	@SerializedName("total_count")
	private int totalCount;
	@SerializedName("total_vat_tax_amount")
	private double totalVatTaxAmount;
	@SerializedName("total_discount_amount")
	private double totalDiscountAmount;
	@SerializedName("total_discount_extra_amount")
	private double totalDiscountExtraAmount;
	@SerializedName("total_service_charge_amount")
	private double totalServiceChargeAmount;
	@SerializedName("total_ship_fee_amount")
	private double totalShipFeeAmount;
	@SerializedName("total_voucher_amount")
	private double totalVoucherAmount;
	@SerializedName("cash_filter")
	private ArrayList< PaymentMethodAmount > cashFilter;
	/**
	 * Typed as Object, so these entries are not mapped to model classes.
	 */
	@SerializedName("sale_type_filter")
	private ArrayList< Object > saleTypeFilter;
	@SerializedName("report_items")
	private ArrayList< Object > reportItems;
	@SerializedName("pm_expense")
	private ArrayList< Charge > pmExpenses;
	
	public double getTotalAmount() {
		return totalAmount;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public ArrayList< PaymentMethodAmount > getCashFilter() {
		// Stores the new empty list in the field, so later calls return the same list and
		// additions to it persist.
		if (cashFilter == null) {
			cashFilter = new ArrayList<>();
		}
		return cashFilter;
	}
	
	public ArrayList< Charge > getPmExpenses() {
		if (pmExpenses == null) {
			pmExpenses = new ArrayList<>();
		}
		return pmExpenses;
	}
	
	/**
	 * Sums the amount of every expense whose getActive() is 1 and skips all others. For example,
	 * active amounts 5 and 3 plus an inactive 10 give 8. A null list gives 0.
	 */
	public double getActiveExpenseTotal() {
		double total = 0;
		if (pmExpenses != null) {
			for (Charge e : pmExpenses) {
				total = (e.getActive() == 1) ? total + e.getAmount() : total;
			}
		}
		return total;
	}
	
	public double getTotalVatTaxAmount() {
		return totalVatTaxAmount;
	}
	
	public double getTotalDiscountAmount() {
		return totalDiscountAmount;
	}
	
	public double getTotalDiscountExtraAmount() {
		return totalDiscountExtraAmount;
	}
	
	public double getTotalServiceChargeAmount() {
		return totalServiceChargeAmount;
	}
	
	public double getTotalShipFeeAmount() {
		return totalShipFeeAmount;
	}
	
	public double getTotalVoucherAmount() {
		return totalVoucherAmount;
	}
	
	/**
	 * Lists only the totals, the count and the three filter and item lists, under the label
	 * "DmSummaryReport". The other totals are not included.
	 */
	@Override
	public String toString() {
		return "DmSummaryReport{" +
		        "totalAmount=" + totalAmount +
		        ", totalCount=" + totalCount +
		        ", mDmPayments=" + cashFilter +
		        ", saleFilters=" + saleTypeFilter +
		        ", reportItem=" + reportItems +
		        '}';
	}
}
