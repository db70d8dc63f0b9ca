/*
 * Holds one ShiftReport parsed from "data"; getData tests the inherited error code and calls
 * MemberSession.logout when it matches the session-expired value, then returns the report.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.ShiftReport;

import java.io.Serializable;

public class RestDmShiftSummary extends RestResponse implements Serializable {

    @SerializedName("data")
    private ShiftReport data;

    /**
     * Null is returned when the reply carried no data object.
     */
    public ShiftReport getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestDmShiftSumary [data=" + data + "] error " + getError();
    }
}
