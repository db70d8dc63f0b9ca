/*
 * Decodes SaleTypeSales entries from "data"; reading them first checks the inherited error code
 * and, when it is the expired-session value, logs out before returning them.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.SaleTypeSales;

import java.io.Serializable;
import java.util.ArrayList;

public class RestRevenueSaleType extends RestResponse implements Serializable {
    @SerializedName("data")
    private ArrayList<SaleTypeSales> data;

    /**
     * Logout is a side effect only; the entries, or null if absent, are still returned.
     */
    public ArrayList<SaleTypeSales> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestRevenueSaleType [data=" + data + "] error " + getError();
    }
}
