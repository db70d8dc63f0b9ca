/*
 * Gson model of the amount for one payment method, identified by its id instead of its name.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodAmount implements Serializable{
	@SerializedName("payment_method_id")
	private String paymentMethodId;

	public String getPaymentMethodId() {
		return paymentMethodId;
	}

	@SerializedName("amount")
	private double amount;

	public double getAmount() {
		return amount;
	}
}
