/*
 * Decodes a UserSetting object from the "data" key; its getter reads the field directly, with no
 * session-expiry check and no logout.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.model.UserSetting;

import java.io.Serializable;

public class RestDmSetting extends RestResponse implements Serializable {

    @SerializedName("data")
    private UserSetting data;

    public UserSetting getData() {

        return data;
    }

    @Override
    public String toString() {
        return "RestlDmSetting [data=" + data + "] error " + getError();
    }
}
