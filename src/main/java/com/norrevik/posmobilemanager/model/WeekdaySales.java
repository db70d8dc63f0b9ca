/*
 * Gson model of a weekday label with its list of HourlySale entries from the list key; the entries
 * are null when that key is absent.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WeekdaySales implements Serializable {
    @SerializedName("weekday")
    protected String weekday;

    @SerializedName("list")
    protected ArrayList<HourlySale> entries;

    public String getWeekday() {
        return weekday;
    }

    public ArrayList<HourlySale> getEntries() {
        return entries;
    }

}
