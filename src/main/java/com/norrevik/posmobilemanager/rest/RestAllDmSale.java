/*
 * Holds a Gson-parsed reply whose "data" array becomes a SaleTransaction list, alongside the error
 * and is_next fields inherited from RestResponse.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.model.SaleTransaction;

import java.io.Serializable;
import java.util.ArrayList;

public class RestAllDmSale extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<SaleTransaction> data;

    /**
     * Returns the list exactly as parsed, with no session check; it is null when the reply had no
     * data key.
     */
    public ArrayList<SaleTransaction> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RestAllDmSaleDetail [data=" + data + "] error " + getError();
    }
}
