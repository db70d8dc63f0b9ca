/*
 * Carries a Gson-decoded City list from the "data" key plus the shared error fields; getData logs
 * out through MemberSession when isSessionExpired reports the expired-session code.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.City;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestCity extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<City> data;

    /**
     * The return is not skipped after logout, so callers still receive whatever list was parsed.
     */
    public ArrayList<City> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestCity [data=" + data + "] error " + getError();
    }
}
