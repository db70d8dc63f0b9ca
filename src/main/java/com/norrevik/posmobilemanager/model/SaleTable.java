/*
 * Gson model of the sale at one table: table name, float amount and detail lines read from
 * ListSaleDetail.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SaleTable implements Serializable {
	@SerializedName("TableName")
	protected String tableName;

	@SerializedName("Amount")
	protected float amount;

	@SerializedName("ListSaleDetail")
	protected ArrayList<SaleDetail> saleDetails;

	public float getAmount() {
		return amount;
	}

	public ArrayList<SaleDetail> getSaleDetails() {
		return saleDetails;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * The list is null when ListSaleDetail is missing, so this check covers both null and empty
	 * before callers iterate getSaleDetails.
	 */
	public boolean hasSaleDetails() {
		return saleDetails != null && saleDetails.size() != 0;
	}
}
