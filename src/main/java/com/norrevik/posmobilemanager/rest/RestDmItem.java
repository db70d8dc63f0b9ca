/*
 * Maps a reply's "data" array to an Item list; reading it runs the inherited isSessionExpired
 * test, so an expired session is logged out before the list is returned.
 */
package com.norrevik.posmobilemanager.rest;

import com.google.gson.annotations.SerializedName;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.Item;
import com.norrevik.posmobilemanager.model.MemberSession;

import java.io.Serializable;
import java.util.ArrayList;

public class RestDmItem extends RestResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<Item> data;

    /**
     * An error object whose code differs from okCode leaves the session alone.
     */
    public ArrayList<Item> getData() {
        if (isSessionExpired()) {
            MemberSession.logout(ApplicationIpos.getInstance());
        }
        return data;
    }

    @Override
    public String toString() {
        return "RestDmItem [data=" + data + "] error " + getError();
    }
}
