/*
 * Wraps a reply whose "data" array Gson maps to a PmShift list; reading it first checks the
 * inherited error code and logs the member out when the session has expired.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PmShift;

import java.io.Serializable;
import java.util.ArrayList;

public class RestAllDmSaleDetail extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<PmShift> data;

    /**
     * Logout is only a side effect: the field is still returned afterwards, and it is null when
     * the JSON lacked data.
     */
    public ArrayList<PmShift> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestAllDmSaleDetail [data=" + data + "] error " + getError();
    }
}
