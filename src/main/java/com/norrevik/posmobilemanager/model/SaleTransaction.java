/*
 * One sale transaction as Gson builds it from JSON: ids, dates, discounts, service charge, totals,
 * customer and voucher data, the sale lines (SaleLine), the payments and the shift (PmShift) the
 * sale belongs to. Gson uses the default constructor, so every initializer below serves as the
 * default when its key is absent. The class exposes getters only and no setters, so after
 * deserialization it is read as is. The list getters hand back the object's own lists, so a caller
 * that changes a returned list changes this transaction.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SaleTransaction implements Serializable {
	/**
	 * Both ids default to -1 when the JSON leaves them out.
	 */
	@SerializedName("id")
	private  long saleId = -1;
	@SerializedName("tran_id")
	private  long tranId = -1;
	@SerializedName("start_date")
	private String startDate = "";
	@SerializedName("tran_date")
	private String tranDate = "";
	/**
	 * Falls back to the literal "tranno" when no tran_no key is present.
	 */
	@SerializedName("tran_no")
	private String tranNo = "tranno";
	@SerializedName("discount_extra")
	private double discountExtra = 0.0;
	@SerializedName("discount_extra_amount")
	private double discountExtraAmount = 0.0;
	@SerializedName("service_charge")
	private double serviceCharge = 0.0;
	@SerializedName("service_charge_amount")
	private double serviceChargeAmount = 0.0;
	@SerializedName("total_amount")
	private double totalAmount = 0.0;
	@SerializedName("customer_first_name")
	private String customerFirstName = "";
	@SerializedName("customer_last_name")
	private String customerLastName = "";
	/**
	 * Defaults to "TA" when the JSON gives no sale type.
	 */
	@SerializedName("sale_type")
	private String saleType = "TA";
	@SerializedName("ship_fee_amount")
	private double shipFeeAmount = 0.0;
	@SerializedName("voucher_code")
	private String voucherCode = "";
	@SerializedName("voucher_name")
	private String voucherName = "";
	@SerializedName("voucher_amount")
	private double voucherAmount = 0.0;
	@SerializedName("is_refunded")
	private int isRefunded = 0;
	/**
	 * Both lists start empty, so a missing key gives an empty list rather than null.
	 */
	@SerializedName("sale_detail")
	private ArrayList< SaleLine > saleDetails = new ArrayList<>();
	@SerializedName("sale_payment")
	private ArrayList<PaymentMethodAmount> salePayments = new ArrayList<>();
	/**
	 * Starts as a fresh PmShift with its own defaults, such as a shift id of 0.
	 */
	@SerializedName("pm_shift")
	private PmShift pmShift = new PmShift();
	/**
	 * The table and employee names have no initializer, so they are null when their keys are
	 * absent. The same holds for saleNote.
	 */
	@SerializedName("table_name")
	private String tableName;
	@SerializedName("employee_name")
	private String employeeName;
	@SerializedName("foodbook_order_id")
	private String foodbookOrderId = "";
	
	@SerializedName("sale_note")
	private String saleNote;
	private int extraFlag = 0;
	
	public String getFoodbookOrderId() {
		return foodbookOrderId;
	}
	
	public double getShipFeeAmount() {
		return shipFeeAmount;
	}
	
	public String getSaleType() {
		return saleType;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public double getServiceChargeAmount() {
		return serviceChargeAmount;
	}
	
	public double getTotalAmount() {
		return totalAmount;
	}
	
	public String getCustomerFirstName() {
		return customerFirstName;
	}
	
	public String getCustomerLastName() {
		return customerLastName;
	}
	
	public String getSaleNote() {
		return saleNote;
	}
	
	public String getEmployeeName() {
		return employeeName;
	}
	
	public double getDiscountExtraAmount() {
		return discountExtraAmount;
	}
	
	public String getTranDate() {
		return tranDate;
	}
	
	public long getSaleId() {
		return saleId;
	}
	
	public int getIsRefunded() {
		return isRefunded;
	}
	
	public ArrayList< SaleLine > getSaleDetails() {
		return saleDetails;
	}
	
	public ArrayList< PaymentMethodAmount > getSalePayments() {
		return salePayments;
	}
	
	public double getVoucherAmount() {
		return voucherAmount;
	}
	
	public PmShift getPmShift() {
		return pmShift;
	}
}
