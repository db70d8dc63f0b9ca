/*
 * Gson maps one ExistenceCount object, not a list, from "data", with the error fields kept by
 * RestResponse. getData logs the member out when the session has expired and returns the parsed
 * object either way, which may be null.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.ExistenceCount;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;

/**
 * Wraps a single ExistenceCount under "data".
 */
public class RestExistenceCount extends RestResponse implements Serializable {

    @SerializedName("data")
    private ExistenceCount data;

    public ExistenceCount getData() {
        // The check runs on every call to getData.
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestExistenceCount [data=" + data + "] error " + getError();
    }
}
