/*
 * Gson model of one ordered line: item name, price, quantity and discount.
 * SalesReport.getTotalAmount multiplies price by quantity and by one minus the discount, so the
 * discount acts as a fraction of the line value.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItem implements Serializable {
	@SerializedName("mItem_Name")
	private String itemName;

	@SerializedName("mDiscount")
	private double discount;

	@SerializedName("mPrice")
	private double price;

	@SerializedName("mQuantity")
	private double quantity;

	public double getDiscount() {
		return discount;
	}

	public double getPrice() {
		return price;
	}

	public double getQuantity() {
		return quantity;
	}

	public String getItemName() {
		return itemName;
	}
}
