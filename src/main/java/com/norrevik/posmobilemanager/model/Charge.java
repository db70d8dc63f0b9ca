/*
 * Gson model of a charge with a description, an amount and an integer active flag, read from
 * lower-case keys of the same names; a missing description stays null.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Charge implements Serializable {
	@SerializedName("active")
	private int active;
	@SerializedName("description")
	private String description;
	@SerializedName("amount")
	private double amount;

	public String getDescription() {
		return description;
	}

	public double getAmount() {
		return amount;
	}

	public int getActive() {
		return active;
	}
}
