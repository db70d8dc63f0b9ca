/*
 * Gson model of one chart point: an integer x and a float y read from COLUMN_X and COLUMN_Y.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChartPoint implements Serializable {
	@SerializedName("COLUMN_X")
	private int x;

	@SerializedName("COLUMN_Y")
	private float y;

	public int getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
