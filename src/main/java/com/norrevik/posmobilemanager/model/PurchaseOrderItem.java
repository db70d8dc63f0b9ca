/*
 * Gson model of one purchase order line; quantity is a boxed Double, so it is null rather than 0
 * when the JSON omits it.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseOrderItem implements Serializable {
	@SerializedName("item_id")
	private String itemId;

	@SerializedName("item_name")
	private String itemName;

	@SerializedName("quantity")
	private Double quantity;

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public Double getQuantity() {
		return quantity;
	}
}
