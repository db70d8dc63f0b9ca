/*
 * Pairs an item name with a count, both read from JSON by Gson.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemCount implements Serializable {
	@SerializedName("item_name")
	String itemName;
	/**
	 * The count is a double, so fractional counts are kept as sent.
	 */
	@SerializedName("count")
	double count;
	
	String label= "";
	
	public String getItemName() {
		return itemName;
	}
	
	public double getCount() {
		return count;
	}
}
