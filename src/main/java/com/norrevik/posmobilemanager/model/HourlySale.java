/*
 * Holds the sale count and amount for one hour as Gson reads them from JSON. The protected fields
 * are exposed only through getters.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HourlySale implements Serializable {
	
	@SerializedName("hour")
	protected int hour;
	@SerializedName("count")
	protected int count;
	@SerializedName("amount")
	protected double amount;
	
	public int getHour() {
		return hour;
	}
	
	public int getCount() {
		return count;
	}
	
	public double getAmount() {
		return amount;
	}
}
