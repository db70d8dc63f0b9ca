/*
 * Login session of the user: username, token, a list of store ids held as one string, and a pos
 * parent value. It is stored as Gson JSON under the key KEY_MEMBER through PreferenceStore: save
 * writes it, load reads it back, and logout overwrites it with an empty string and sends an
 * ACTION_LOGOUT broadcast. Because load treats empty stored text as no session, callers get a
 * blank object with a null token after logout or before the first save.
 */
package com.norrevik.posmobilemanager.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.util.PreferenceStore;

import java.io.Serializable;

public class MemberSession implements Serializable {
	@SerializedName("username")
	private String username;

    @SerializedName("token")
    private String token;

    @SerializedName("pos_id_list")
    private String posIdList;

    @SerializedName("pos_parent")
    private String posParent = "";

    /**
     * Empty stored text returns a fresh MemberSession with a null username and token instead of
     * being parsed; any other text is parsed as a MemberSession JSON object.
     */
    public static MemberSession load(Context context) {
        MemberSession memberSession = new MemberSession();
        PreferenceStore preferenceStore = new PreferenceStore(context);
        String saveData = preferenceStore.getString("KEY_MEMBER", "");
        if ("".equals(saveData)) {
            return memberSession;
        }

		return new Gson().fromJson(saveData, MemberSession.class);
    }

	/**
	 * Clears the stored session first, then sends a broadcast through the given context that
	 * carries only the ACTION_LOGOUT action and no extras.
	 */
	public static void logout(Context context) {
		PreferenceStore preferenceStore = new PreferenceStore(context);
		preferenceStore.saveString("KEY_MEMBER", "");
		Intent intent = new Intent();
		intent.setAction("ACTION_LOGOUT");
		context.sendBroadcast(intent);
	}

    public String getToken() {
		return token;
    }

    public void save(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        preferenceStore.saveString("KEY_MEMBER", new Gson().toJson(this));
    }

    public String getUsername() {
        return this.username;
    }

    public String getPosParent() {
        return posParent;
    }

    public String getPosIdList() {
        return posIdList;
    }
}
