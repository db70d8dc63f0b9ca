/*
 * Gson model pairing a day number with its sales amount, read from the keys day and amount.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DaySales implements Serializable {
	@SerializedName("day")
	private int day;
	@SerializedName("amount")
	private double amount;

	public int getDay() {
		return day;
	}

	public double getAmount() {
		return amount;
	}
}
