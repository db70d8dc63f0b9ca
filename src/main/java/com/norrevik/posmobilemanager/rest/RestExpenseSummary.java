/*
 * Decodes a list of CashEntry records from "data"; reading it logs the member out when
 * isSessionExpired holds, then returns the list regardless.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.CashEntry;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestExpenseSummary extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<CashEntry> data;

    /**
     * A missing data key leaves the field null rather than an empty list.
     */
    public ArrayList<CashEntry> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestExpense [data=" + data + "] error " + getError();
    }
}
