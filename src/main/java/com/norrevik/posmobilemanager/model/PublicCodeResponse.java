/*
 * Gson model of a response carrying one public_code string, null when the key is missing.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublicCodeResponse implements Serializable {
	@SerializedName("public_code")
	private String publicCode;

	public String getPublicCode() {
		return publicCode;
	}
}
