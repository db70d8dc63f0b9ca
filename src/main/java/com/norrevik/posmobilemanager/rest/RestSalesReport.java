/*
 * Gson-mapped server response holding one SalesReport under "data". getData logs the member out
 * when the inherited session-expired flag is set, then returns the field.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.SalesReport;

import java.io.Serializable;

/**
 * Wraps a single SalesReport under "data".
 */
public class RestSalesReport extends RestResponse implements Serializable {

    @SerializedName("data")
    private SalesReport data;

    /**
     * The logout does not stop the return: callers get the report, or null if the answer had none.
     */
    public SalesReport getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestSalesReport [data=" + data + "] error " + getError();
    }
}
