/*
 * Keeps user settings, currently just a VersionInfo, as one JSON string stored in PreferenceStore
 * under "KEY_SETTING". load parses that string with Gson, and save writes the current object back
 * the same way. VersionInfo.load goes through load, so each call reads and parses the stored JSON
 * again.
 */
package com.norrevik.posmobilemanager.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.PreferenceStore;

import java.io.Serializable;

public class UserSetting implements Serializable {
	
	@SerializedName("versionInfo")
	private VersionInfo versionInfo = new VersionInfo();
	
	public static UserSetting load(Context context) {
		UserSetting setting = new UserSetting();
		PreferenceStore sharedPreferences = new PreferenceStore(context);
		// A missing key yields the "" default. In that case the fresh instance with a default
		// VersionInfo is returned unchanged.
		String json = sharedPreferences.getString("KEY_SETTING", "");
		if (!"".equals(json)) {
			Gson gson = new Gson();
			setting = gson.fromJson(json, UserSetting.class);
		}
		return setting;
	}
	
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
	
	public void save(Context context) {
		PreferenceStore sharedPreferences = new PreferenceStore(context);
		Gson gson = new Gson();
		String setting = gson.toJson(this);
		// Logs the full JSON before storing it, overwriting any earlier value under the same key.
		DebugLog.logDebug("Save Use Setting", setting);
		sharedPreferences.saveString("KEY_SETTING", setting);
	}
}
