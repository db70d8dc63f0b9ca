/*
 * Holds the price, name and status values to change for one item. Every field is a boxed type that
 * starts at null, and Gson with default settings skips null fields when writing JSON, so only
 * values set through the setters appear in the output. itemId has no setter and so stays null
 * unless Gson fills it.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemPriceConfig implements Serializable{
	@SerializedName("active")
	private Integer active = null;

	@SerializedName("item_name")
	private String itemName = null;

	@SerializedName("item_id")
	private String itemId = null;

	@SerializedName("ots_price")
	private Double otsPrice = null;

	@SerializedName("ta_price")
	private Double taPrice = null;

	public void setTaPrice(double taPrice) {
		this.taPrice = taPrice;
	}

	public void setOtsPrice(double otsPrice) {
		this.otsPrice = otsPrice;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
