/*
 * Gson model of one sale line whose description, quantity and amount all stay strings as received,
 * so callers must parse the numbers themselves.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaleDetail implements Serializable {
	@SerializedName("Description")
	protected String description;

	@SerializedName("Quantity")
	protected String quantity;

	@SerializedName("Amount")
	protected String amount;

	public String getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}

	public String getQuantity() {
		return quantity;
	}
}
