package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a store's id and name as nested in SalesReport.
 */
public class PosInfo implements Serializable {
	@SerializedName("mId")
	private int id;

	@SerializedName("mPos_Name")
	private String posName;

	public int getId() {
		return id;
	}

	public String getPosName() {
		return posName;
	}
}
