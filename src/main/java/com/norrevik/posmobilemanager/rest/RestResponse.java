/*
 * Base reply decoded by Gson, holding an is_next flag and an error object; the subclass getters
 * consult isSessionExpired before logging out.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.model.ErrorMessage;

import java.io.Serializable;

public class RestResponse implements Serializable {

    /**
     * The default of 1400 is the error code that isSessionExpired matches.
     */
    private int okCode = 1400;

    @SerializedName("is_next")
    private int next = 0;

    @SerializedName("error")
    private ErrorMessage error;

    /**
     * True only when is_next is exactly 1; the field stays 0 when the key is absent.
     */
    public boolean isNext() {
        return next == 1;
    }

    public ErrorMessage getError() {
        return error;
    }

    /**
     * Returns false when there is no error object; an error with code 1400 returns true.
     */
    public boolean isSessionExpired() {
        return getError() != null && getError().getCode() == okCode;
    }
}
