/*
 * Gson model of the amount taken through one payment method, named by payment_method_name.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentEntry implements Serializable {
	@SerializedName("payment_method_name")
	private String paymentMethodName;
	@SerializedName("amount")
	private double amount;

	public String getPaymentMethodName() {
		return paymentMethodName;
	}

	public double getAmount() {
		return amount;
	}
}
