/*
 * Wraps a single SaleTransaction decoded from "data", read through the same logout-on-expiry
 * getter as the list responses in this package.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.SaleTransaction;

import java.io.Serializable;

public class RestDmSale extends RestResponse implements Serializable {

    @SerializedName("data")
    private SaleTransaction data;

    /**
     * With no error object isSessionExpired is false, so the transaction comes back without
     * touching MemberSession.
     */
    public SaleTransaction getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestDmSale [data=" + data + "] error " + getError();
    }
}
