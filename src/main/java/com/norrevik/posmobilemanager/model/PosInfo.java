package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a store's id, name and address as nested in SalesReport.
 */
public class PosInfo implements Serializable {
	@SerializedName("mId")
	private int id;

	@SerializedName("mPos_Name")
	private String posName;

	@SerializedName("mPos_Address")
	private String posAddress;

	public int getId() {
		return id;
	}

	public String getPosName() {
		return posName;
	}

	public String getPosAddress() {
		return posAddress;
	}
}
