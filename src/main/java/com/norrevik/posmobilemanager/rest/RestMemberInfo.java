/*
 * Wraps a PublicCodeResponse decoded from "data"; its getter logs out through MemberSession when
 * the inherited error code marks the session expired, then returns the object.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PublicCodeResponse;

import java.io.Serializable;

public class RestMemberInfo extends RestResponse implements Serializable {

    @SerializedName("data")
    private PublicCodeResponse data;

    /**
     * With no error object the check is false and no logout occurs.
     */
    public PublicCodeResponse getData() {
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
