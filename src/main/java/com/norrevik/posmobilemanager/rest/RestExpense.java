/*
 * Maps the "data" array to a list of PosSummary entries; each read of the list first checks for
 * session expiry and, if it has expired, logs out on the application instance.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PosSummary;

import java.io.Serializable;
import java.util.ArrayList;

public class RestExpense extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<PosSummary> data;

    /**
     * The list reference itself is handed out, so changes made by callers also change this
     * response.
     */
    public ArrayList<PosSummary> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestExpense [data=" + data + "] error " + getError();
    }
}
