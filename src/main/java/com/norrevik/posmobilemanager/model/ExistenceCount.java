/*
 * Gson model of two integer counts, Exists and Total; absent keys leave them 0.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

public class ExistenceCount {
	@SerializedName("Exists")
	private int exists;
	@SerializedName("Total")
	private int total;

	public int getExists() {
		return exists;
	}

	public int getTotal() {
		return total;
	}
}
