/*
 * Gson model of a member's names, phone and email plus a nested OrderSummary read from
 * memberExtraInfo. The fields are protected so subclasses such as ExtendedMember inherit them.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Member implements Serializable {
	@SerializedName("memberExtraInfo")
	protected OrderSummary extraInfo;
	@SerializedName("first_name")
	protected String firstName;

	@SerializedName("last_name")
	protected String lastName;
	@SerializedName("phone")
	protected String phone;
	@SerializedName("email")
	protected String email;

	/**
	 * Creates an empty OrderSummary the first time when none was parsed, and keeps it, so callers
	 * never get null.
	 */
	public OrderSummary getExtraInfo() {
		if(extraInfo == null) {
			extraInfo = new OrderSummary();
		}
		return extraInfo;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Joins the first and last name with one space; Java string concatenation writes a null part
	 * as "null".
	 */
	public String getFullName() {
		return getFirstName() + " " + getLastName();
	}
}
