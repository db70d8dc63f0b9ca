/*
 * Holds a plain string from "data"; both getData and hasData run the session-expiry logout before
 * answering, so either can serve as the first read.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;

public class RestString extends RestResponse implements Serializable {
    @SerializedName("data")
    private String data;

    public String getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    /**
     * True for any non-null value; false when data was absent or JSON null.
     */
    public boolean hasData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data != null;
    }

    @Override
    public String toString() {
        return "RestString {data=" + data + "} error { " + getError() + "}";
    }
}
