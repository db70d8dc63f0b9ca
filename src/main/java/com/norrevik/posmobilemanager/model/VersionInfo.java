/*
 * Holds the update message, the update URL and the minimum version read from JSON. The strings
 * default to "" and the version to 0.
 */
package com.norrevik.posmobilemanager.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	@SerializedName("manager_update_message")
	private String updateMessage = "";
	@SerializedName("manager_android_update_url")
	private String updateUrl = "";
	@SerializedName("manager_android_min_version")
	private int minVersion = 0;
	
	/**
	 * Parses the stored settings on every call instead of caching them, so the result reflects the
	 * last UserSetting.save.
	 */
	public static VersionInfo load(Context context) {
		return UserSetting.load(context).getVersionInfo();
	}
	
	public String getUpdateMessage() {
		return updateMessage;
	}
	
	public String getUpdateUrl() {
		return updateUrl;
	}
	
	public int getMinVersion() {
		return minVersion;
	}
}
