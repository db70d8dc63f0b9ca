/*
 * Gson-mapped server response holding a list of SaleTable rows under "data". getData checks the
 * inherited session-expired flag first and logs the member out when it is set.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.SaleTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a list of SaleTable entries under "data".
 */
public class RestSaleTable extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<SaleTable> data;

    /**
     * The list is still returned after a logout. It is null, not empty, when the answer carried no
     * "data" key.
     */
    public ArrayList<SaleTable> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestSaleTable [data=" + data + "] error " + getError();
    }
}
