/*
 * Gson maps the JSON answer into this class, with a list of chart points under "data" and the
 * error fields kept by RestResponse. getData logs the member out when the session has expired but
 * still hands back the parsed list, which may be null.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ChartPoint;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a list of ChartPoint entries under "data".
 */
public class RestChartPoint extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<ChartPoint> data;

    public ArrayList<ChartPoint> getData() {
        // The check runs before returning, so callers get the data even after the logout has
        // started.
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestChartPoint [data=" + data + "] error " + getError();
    }
}
