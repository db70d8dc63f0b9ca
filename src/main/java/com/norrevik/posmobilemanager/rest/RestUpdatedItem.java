/*
 * Maps the "data" array to ItemWithStatus entries; the getter runs the inherited session-expiry
 * test and logs out through MemberSession before returning the list.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ItemWithStatus;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestUpdatedItem extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<ItemWithStatus> data;

    /**
     * Example: error code 1400 logs out and still returns the parsed list; any other code, or no
     * error at all, only returns it.
     */
    public ArrayList<ItemWithStatus> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestUpdatedItem [data=" + data + "] error " + getError();
    }
}
