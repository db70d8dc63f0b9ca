/*
 * Gson model of the sales amount for one item type; a missing name reads as "Unknown", so a label
 * always has text.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemTypeSales implements Serializable {
	@SerializedName("item_type_name")
	private String itemTypeName;

	@SerializedName("amount")
	private double amount;

	public String getItemTypeName() {
		return itemTypeName == null ? "Unknown" : itemTypeName;
	}

	public double getAmount() {
		return amount;
	}
}
