/*
 * Holds one ExtendedMember object under "data" rather than a list, with the same expiry check
 * before the value is handed back.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ExtendedMember;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;

public class RestCustomerDetail extends RestResponse implements Serializable {

    @SerializedName("data")
    private ExtendedMember data;

    /**
     * Logout is a side effect; the field is returned either way and is null when the reply had no
     * data object.
     */
    public ExtendedMember getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestCustomerDetail [data=" + data + "] error " + getError();
    }
}
