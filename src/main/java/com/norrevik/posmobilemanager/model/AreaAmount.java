/*
 * Gson model of an amount tied to one area, read from the JSON keys AreaId, AreaName and Amount.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaAmount implements Serializable {
	@SerializedName("AreaId")
	protected String areaId;

	@SerializedName("AreaName")
	protected String areaName;

	@SerializedName("Amount")
	protected float amount;

	/**
	 * Replaces a missing id with an empty string and stores it, so this and later calls never
	 * return null.
	 */
	public String getAreaId() {
		if(areaId == null) {
			areaId = "";
		}
		return areaId;
	}

	public float getAmount() {
		return amount;
	}

	public String getAreaName() {
		if (areaName == null) {
			areaName = "";
		}

		return areaName;
	}
}
