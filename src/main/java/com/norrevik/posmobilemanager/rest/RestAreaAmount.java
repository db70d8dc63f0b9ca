/*
 * Gson maps the JSON answer into this class, with a list of area amounts under "data" and the
 * error fields kept by RestResponse. Reading the data logs the member out when the base class
 * reports an expired session, and still returns whatever data was parsed.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.AreaAmount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a list of AreaAmount entries under "data".
 */
public class RestAreaAmount extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<AreaAmount> data;

    public ArrayList<AreaAmount> getData() {
        // The check runs on every call, so each read of an expired response triggers the logout
        // again.
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestAreaAmount [data=" + data + "] error " + getError();
    }
}
