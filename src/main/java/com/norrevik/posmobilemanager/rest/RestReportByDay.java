/*
 * Holds DailyStoreSummary rows decoded from "data" plus the inherited error fields; getData
 * performs the expired-session logout before returning the rows.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestReportByDay extends RestResponse implements Serializable {
    @SerializedName("data")
    private ArrayList<DailyStoreSummary> data;

    /**
     * Null comes back when the reply had no data key, even after a logout, so callers must check
     * for it before iterating.
     */
    public ArrayList<DailyStoreSummary> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestReportByDay [data=" + data + "] error " + getError();
    }
}
