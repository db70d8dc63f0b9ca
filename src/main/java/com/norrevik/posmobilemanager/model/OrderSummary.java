/*
 * Summarizes a set of orders from JSON: the first and last order dates, the number of orders and
 * their total amount.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSummary implements Serializable {
	
	/**
	 * Both dates stay as JSON strings; no parsing or ordering check is done here.
	 */
	@SerializedName("first_date_order")
	protected String firstDateOrder;
	@SerializedName("last_date_order")
	protected String lastDateOrder;
	@SerializedName("total_num")
	protected int totalNum;
	@SerializedName("total_amount")
	protected double totalAmount;
	
	public String getFirstDateOrder() {
		return firstDateOrder;
	}
	
	public String getLastDateOrder() {
		return lastDateOrder;
	}
	
	public int getTotalNum() {
		return totalNum;
	}
	
	public double getTotalAmount() {
		return totalAmount;
	}
}
