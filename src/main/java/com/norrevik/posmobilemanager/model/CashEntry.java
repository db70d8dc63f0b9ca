/*
 * Holds one cash entry that Gson fills from JSON through the @SerializedName keys. The class has
 * only getters, so its values are read-only once deserialized.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashEntry implements Serializable {
	/**
	 * The transaction date stays as the raw JSON string. Nothing here parses it.
	 */
	@SerializedName("tran_date")
	private String tranDate;
	@SerializedName("amount")
	private double amount;
	@SerializedName("description")
	private String description;
	@SerializedName("active")
	private int active;
	
	public String getTranDate() {
		return tranDate;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getActive() {
		return active;
	}
}
