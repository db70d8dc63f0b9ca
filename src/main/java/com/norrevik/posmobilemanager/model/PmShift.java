/*
 * Describes one shift as Gson reads it from JSON: its id, its start and end, its balance and
 * amount figures, a closed flag, its total expense and the employee name. Gson builds the object
 * through the default constructor, so the field initializers act as defaults for keys missing from
 * the JSON.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PmShift implements Serializable {
	/**
	 * Stays 0 when the JSON has no "id" key.
	 */
	@SerializedName("id")
	private long shiftId = 0;
	@SerializedName("date_start")
	private String dateStart;
	/**
	 * Start and end times are each split into a date string plus separate hour and minute ints; no
	 * combined timestamp is built here.
	 */
	@SerializedName("hour_start")
	private int hourStart;
	@SerializedName("minute_start")
	private int minuteStart;
	@SerializedName("date_end")
	private String dateEnd;
	@SerializedName("hour_end")
	private int hourEnd;
	@SerializedName("minute_end")
	private int minuteEnd;
	/**
	 * The JSON key is spelled "ballance", and it must match the server's key exactly.
	 */
	@SerializedName("ballance")
	private double ballance = 0.0;
	@SerializedName("amount")
	private double amount = 0.0;
	/**
	 * An int flag rather than a boolean, 0 by default.
	 */
	@SerializedName("is_closed")
	private int isClosed = 0;
	@SerializedName("total_expense")
	private double totalExpense = 0.0;
	@SerializedName("employee_name")
	private String employeeName;
	private String note = "";
	
	public long getShiftId() {
		return shiftId;
	}
	
	public String getEmployeeName() {
		return employeeName;
	}
	
	public String getDateStart() {
		return dateStart;
	}
	
	public int getHourStart() {
		return hourStart;
	}
	
	public int getMinuteStart() {
		return minuteStart;
	}
	
	public String getDateEnd() {
		return dateEnd;
	}
	
	public int getHourEnd() {
		return hourEnd;
	}
	
	public int getMinuteEnd() {
		return minuteEnd;
	}
	
	public double getBallance() {
		return ballance;
	}
	
	public int getIsClosed() {
		return isClosed;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public double getTotalExpense() {
		return totalExpense;
	}
}
