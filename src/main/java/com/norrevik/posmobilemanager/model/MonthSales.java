/*
 * Gson model pairing a month number with its sales amount, read from the keys month and amount;
 * absent values stay 0.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonthSales implements Serializable {
	@SerializedName("month")
	private int month;
	@SerializedName("amount")
	private double amount;

	public int getMonth() {
		return month;
	}

	public double getAmount() {
		return amount;
	}
}
