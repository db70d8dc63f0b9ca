/*
 * Wraps MonthSales entries decoded from "data"; getData logs out when the inherited error code
 * marks the session expired, then returns the entries.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.MonthSales;

import java.io.Serializable;
import java.util.ArrayList;

public class RestRevenueOfYear extends RestResponse implements Serializable{
	@SerializedName("data")
	private ArrayList<MonthSales> data;

	/**
	 * No error object means no logout, and the parsed list is returned as is.
	 */
	public ArrayList<MonthSales> getData() {
		if(isSessionExpired()) {
			MemberSession.logout(ApplicationIpos.getInstance());
		}
		return data;
	}

	@Override
	public String toString() {
		return "RestRevenueOfYear [data=" + data + "] error " + getError();
	}
}
