/*
 * Gson model of a chart point whose x arrives as a string, with a y value and a second value read
 * from COLUMN_YTOTAL.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChartTotalPoint implements Serializable {
	@SerializedName("COLUMN_X")
	private String x;

	@SerializedName("COLUMN_Y")
	private float y;

	@SerializedName("COLUMN_YTOTAL")
	private float yTotal;

	/**
	 * A missing x reads as 0; otherwise the string is parsed, so "7" gives 7 and a non-numeric
	 * value throws NumberFormatException.
	 */
	public int getX() {
		if(x == null) {
			return 0;
		}

		return Integer.parseInt(x);
	}

	public float getY() {
		return y;
	}

	public float getYTotal() {
		return yTotal;
	}
}
