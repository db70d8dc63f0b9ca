/*
 * Carries an error message and numeric code from a JSON response, filled by Gson through the named
 * keys.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
	@SerializedName("message")
	protected String message;
	@SerializedName("code")
	protected int code;
	
	public String getMessage() {
		return message;
	}
	
	public int getCode() {
		return code;
	}
	
	

	/**
	 * Prints the message and then the code; a null message prints as the text null.
	 */
	@Override
	public String toString() {
		return "ErrorMessage{" +
				"[message = " + message + "" +
				", code=" + code +
				"}";
	}
}
