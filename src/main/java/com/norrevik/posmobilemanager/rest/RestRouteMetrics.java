/*
 * Gson-mapped server response holding one RouteMetrics under "data". Reading it through getData
 * first checks the inherited session-expired flag and, when it is set, logs the member out of the
 * application.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.RouteMetrics;

import java.io.Serializable;

/**
 * Wraps a single RouteMetrics under "data".
 */
public class RestRouteMetrics extends RestResponse implements Serializable {

    @SerializedName("data")
    private RouteMetrics data;

    /**
     * The logout is only a side effect: the same data field is still returned, and it is null when
     * the answer had no "data" key.
     */
    public RouteMetrics getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestRouteMetrics [data=" + data + "] error " + getError();
    }
}
