/*
 * Wraps an ItemType list from the "data" key; the getter checks the inherited error for the
 * expired-session code and logs out via MemberSession before returning.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ItemType;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestItemType extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<ItemType> data;

    /**
     * The return happens after logout, so the parsed field, null when absent, still reaches the
     * caller.
     */
    public ArrayList<ItemType> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestItemType [data=" + data + "] error " + getError();
    }
}
