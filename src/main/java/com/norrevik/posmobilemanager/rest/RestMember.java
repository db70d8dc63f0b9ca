/*
 * Holds a MemberSession object decoded from "data", guarded by the same expiry check that calls
 * the static MemberSession.logout.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;

public class RestMember extends RestResponse implements Serializable {

    @SerializedName("data")
    private MemberSession data;

    /**
     * The static logout cannot reach this private field, so the returned instance is not cleared
     * by logging out.
     */
    public MemberSession getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestMember [data=" + data + "] error " + getError();
    }
}
