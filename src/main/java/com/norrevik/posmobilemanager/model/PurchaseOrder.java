/*
 * Gson model of a purchase order: employee name, store id, status and its lines read from
 * mg_purchase_order_item.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseOrder implements Serializable {
	@SerializedName("employee_name")
	private String employeeName;

	@SerializedName("pos_id")
	private long posId;

	@SerializedName("po_status")
	private int poStatus;

	/**
	 * The list starts empty and stays empty when the key is absent; getItems returns this list
	 * itself, not a copy.
	 */
	@SerializedName("mg_purchase_order_item")
	ArrayList<PurchaseOrderItem> items = new ArrayList<>();

	public long getPosId() {
		return posId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public int getPoStatus() {
		return poStatus;
	}

	public ArrayList<PurchaseOrderItem> getItems() {
		return items;
	}
}
