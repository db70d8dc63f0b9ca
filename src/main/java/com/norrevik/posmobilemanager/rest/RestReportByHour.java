/*
 * Wraps WeekdaySales entries decoded from "data", read through the same session-expiry logout
 * check as the other report responses.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.WeekdaySales;

import java.io.Serializable;
import java.util.ArrayList;

public class RestReportByHour extends RestResponse implements Serializable{
	@SerializedName("data")
	private ArrayList<WeekdaySales> data;

	/**
	 * The error code comparison lives in RestResponse; only code 1400 triggers logout.
	 */
	public ArrayList<WeekdaySales> getData() {
		if(isSessionExpired()) {
			MemberSession.logout(ApplicationIpos.getInstance());
		}
		return data;
	}

	@Override
	public String toString() {
		return "RestReportByHour [data=" + data + "] error " + getError();
	}
}
