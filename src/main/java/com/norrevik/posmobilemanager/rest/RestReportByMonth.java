/*
 * Decodes PeriodStoreSummary rows from "data"; getData checks the inherited error for the
 * expired-session code, calls MemberSession.logout on a match, and returns the rows either way.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PeriodStoreSummary;

import java.io.Serializable;
import java.util.ArrayList;

public class RestReportByMonth extends RestResponse implements Serializable {
    @SerializedName("data")
    private ArrayList<PeriodStoreSummary> data;

    /**
     * Example: an error object with code 1399 is not treated as expired, so no logout runs.
     */
    public ArrayList<PeriodStoreSummary> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestReportByMonth [data=" + data + "] error " + getError();
    }
}
