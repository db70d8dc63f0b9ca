/*
 * Decodes a PurchaseOrder list from "data"; access goes through the inherited isSessionExpired
 * test, which logs the member out on the application singleton before returning.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PurchaseOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class RestPurchaseOrder extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<PurchaseOrder> data;

    /**
     * The returned ArrayList is the response's own field, so caller changes are visible to any
     * other reader of this object.
     */
    public ArrayList<PurchaseOrder> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestPurchaseOrder [data=" + data + "] error " + getError();
    }
}
