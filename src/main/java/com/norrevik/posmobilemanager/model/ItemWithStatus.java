/*
 * Item with an extra integer status read from the status key, 0 when absent.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

public class ItemWithStatus extends Item {
	@SerializedName("status")
	protected int status;

	public int getStatus() {
		return status;
	}
}
