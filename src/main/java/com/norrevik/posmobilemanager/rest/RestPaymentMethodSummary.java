/*
 * Maps the "data" array to PaymentEntry items, with the shared error and is_next fields inherited;
 * reading the list runs the session-expiry logout first.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PaymentEntry;

import java.io.Serializable;
import java.util.ArrayList;

public class RestPaymentMethodSummary extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<PaymentEntry> data;

    /**
     * Example: an error with code 1400 triggers logout and still returns the list; with no error
     * object the list is returned untouched.
     */
    public ArrayList<PaymentEntry> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestPaymentMethodSummary [data=" + data + "] error " + getError();
    }
}
