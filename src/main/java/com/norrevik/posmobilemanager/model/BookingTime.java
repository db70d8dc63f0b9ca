/*
 * Gson model of an hour and a minute read from mHour and mMinute; both stay 0 when the JSON omits
 * them.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingTime implements Serializable {
	@SerializedName("mHour")
	private int hour;

	@SerializedName("mMinute")
	private int minute;

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
