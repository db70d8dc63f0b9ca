/*
 * Decodes a reply listing Member records under "data"; the list is read through the inherited
 * session check, which calls MemberSession.logout with the application singleton.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.Member;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestCustomer extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<Member> data;

    /**
     * The check runs on every call; with error code 1400 the logout fires and the parsed list,
     * possibly null, is still returned.
     */
    public ArrayList<Member> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestCustomer [data=" + data + "] error " + getError();
    }
}
