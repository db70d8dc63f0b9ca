/*
 * Basic store record: id, name, phone, parent, active flag, address and end time. Most fields
 * start at 0 or "", and active starts at 1, so a store built in code counts as active and has
 * empty text. Address and timeEnd have no default and stay null when the JSON lacks them.
 * Protected fields and the id and name setters are open to subclasses such as SelectablePosInfo.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PosBase implements Serializable {
    @SerializedName("id")
    protected int id = 0;
    @SerializedName("phone_number")
    protected String phoneNumber = "";
    @SerializedName("pos_name")
    protected String posName = "";
    @SerializedName("pos_parent")
    protected String posParent = "";
    @SerializedName("active")
    protected int active = 1;
    @SerializedName("pos_address")
    private String posAddress;
    @SerializedName("time_end")
    private String timeEnd;

	public void setId(int id) {
		this.id = id;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getPosAddress() {
		return posAddress;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public int getId() {
		return id;
	}

	public String getPosName() {
		return posName;
	}

}
