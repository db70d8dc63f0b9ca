/*
 * One line of a sale, read from JSON, that can work out its own discount, tax and net amount from
 * quantity, price and the stored rates or amounts.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaleLine implements Serializable {
	/**
	 * Defaults to -1 when the JSON has no detail id.
	 */
	@SerializedName("tran_id_detail")
	private long tranIdDetail = - 1;
	@SerializedName("item_name")
	private String itemName;
	@SerializedName("quantity")
	private double quantity;
	@SerializedName("amount")
	private double amount;
	@SerializedName("price")
	private double price;
	@SerializedName("vat_tax_rate")
	

	private double vatTaxRate = 0.0;
	@SerializedName("vat_tax_amount")
	private double vatTaxAmount = 0.0;
	@SerializedName("discount")
	private double discount = 0.0;
	@SerializedName("discount_amount")
	private double discountAmount = 0.0;
	@SerializedName("image")
	private String image;
	
	public double getDiscountAmount() {
		return discountAmount;
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public double getQuantity() {
		return quantity;
	}
	
	public double getAmount() {
		return amount;
	}
	
	/**
	 * Works out gross (quantity × price) minus getDiscount() plus getTax(). With quantity 2, price
	 * 10, discount 0.1, vat 0.1 and discountAmount 2, this gives 20 − 2 + 1.8 = 19.8.
	 */
	public double getNetAmount() {
		return getQuantity() * price - getDiscount() + getTax();
	}
	
	public double getDiscount() {
		// A positive rate takes priority and is applied to the gross. A rate of zero or less falls
		// back to the stored discountAmount.
		if (discount > 0) {
			return discount * (quantity * price);
		} else {
			return discountAmount;
		}
	}
	
	public double getTax() {
		// The tax base is gross minus the stored discountAmount field. Without a positive rate,
		// the stored vatTaxAmount is returned instead.
		if (vatTaxRate > 0) {
			return vatTaxRate * (quantity * price - discountAmount);
		} else {
			return vatTaxAmount;
		}
	}
	
	public String getImage() {
		return image;
	}
}
