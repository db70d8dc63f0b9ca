/*
 * Decodes DaySales entries from "data" and reads them only after the inherited expired-session
 * test, which calls MemberSession.logout with the application instance.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.DaySales;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestRevenueOfMonth extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<DaySales> data;

    /**
     * Reading twice after expiry calls logout twice, since nothing records that it already ran.
     */
    public ArrayList<DaySales> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestRevenueOfMonth [data=" + data + "] error " + getError();
    }
}
