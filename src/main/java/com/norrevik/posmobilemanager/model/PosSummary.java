/*
 * Holds one POS's amount for a date as read from JSON, plus a note that callers can set after
 * loading.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PosSummary implements Serializable {
	@SerializedName("date")
	private String date;
	@SerializedName("pos_name")
	private String posName;
	@SerializedName("amount")
	private double amount;
	/**
	 * Starts empty, so getNote returns "" until setNote is called.
	 */
	private String note = "";
	
	public String getDate() {
		return date;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getPosName() {
		return posName;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public String getNote() {
		return note;
	}
}
