/*
 * Holds the total-chart points that Gson maps from the "data" field of the JSON answer, alongside
 * the error fields kept by RestResponse. Every getData call checks whether the session has expired
 * and logs the member out when it has, then returns the parsed list unchanged.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ChartTotalPoint;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a list of ChartTotalPoint entries under "data".
 */
public class RestChartTotalPoint extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<ChartTotalPoint> data;

    public ArrayList<ChartTotalPoint> getData() {
        // The logout uses the application instance, so it does not depend on the calling screen.
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestChartTotalPoint [data=" + data + "] error " + getError();
    }
}
