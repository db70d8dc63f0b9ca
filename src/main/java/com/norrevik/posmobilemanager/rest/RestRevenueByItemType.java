/*
 * Maps the "data" array to ItemTypeSales entries; the getter runs the inherited session-expiry
 * check and logs out through MemberSession before returning the entries.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ItemTypeSales;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestRevenueByItemType extends RestResponse implements Serializable {
    @SerializedName("data")
    private ArrayList<ItemTypeSales> data;

    /**
     * The list is returned even after logout; absent data yields null, not an empty list.
     */
    public ArrayList<ItemTypeSales> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestRevenueByItemType [data=" + data + "] error " + getError();
    }
}
