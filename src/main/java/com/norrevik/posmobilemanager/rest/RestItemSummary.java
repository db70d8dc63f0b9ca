/*
 * Carries ItemCount rows decoded from "data" together with the inherited error and is_next flag;
 * getData runs the session-expiry logout before handing the rows back.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ItemCount;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestItemSummary extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<ItemCount> data;

    /**
     * Example: error code 1400 triggers logout, while an error with any other code skips it and
     * only returns the rows.
     */
    public ArrayList<ItemCount> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestItemSummary [data=" + data + "] error " + getError();
    }
}
