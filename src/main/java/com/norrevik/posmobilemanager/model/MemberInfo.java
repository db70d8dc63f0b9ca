/*
 * Gson model holding only a member name, read from mMember_Name and nested in SalesReport.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberInfo implements Serializable {
	@SerializedName("mMember_Name")
	private String memberName;

	public String getMemberName() {
		return memberName;
	}
}
