/*
 * Gson model of a route's distance and completion time as doubles, kept in whatever units the JSON
 * supplies without conversion.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteMetrics implements Serializable {
	@SerializedName("distance")
	private double distance;
	@SerializedName("complete_time")
	private double completeTime;


	public double getCompleteTime() {
		return completeTime;
	}

	public double getDistance() {
		return distance;
	}
}
