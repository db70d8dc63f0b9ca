/*
 * Decodes a SaleTransaction list from "data"; unlike RestAllDmSale, which has the same element
 * type, reading it here first runs the session-expiry check and possible logout.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.SaleTransaction;

import java.io.Serializable;
import java.util.ArrayList;

public class RestListDmSale extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<SaleTransaction> data;

    /**
     * Each call repeats the check, so reading twice after expiry calls logout twice.
     */
    public ArrayList<SaleTransaction> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestListDmSale [data=" + data + "] error " + getError();
    }
}
