/*
 * Decodes a PosBase list from "data"; getData checks the inherited error for the expired-session
 * code, logs out on the application singleton if it matches, and returns the list.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PosBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RestWorkstation extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<PosBase> data;

    /**
     * The field is null rather than empty when the reply had no data key.
     */
    public ArrayList<PosBase> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestWorkstation [data=" + data + "] error " + getError();
    }
}
