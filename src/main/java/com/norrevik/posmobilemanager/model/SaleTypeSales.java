/*
 * Gson model pairing a sale_type label with its amount; a missing label stays null.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaleTypeSales implements Serializable {
	@SerializedName("amount")
	private double amount;

	@SerializedName("sale_type")
	private String saleType;

	public double getAmount() {
		return amount;
	}

	public String getSaleType() {
		return saleType;
	}
}
