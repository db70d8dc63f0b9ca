/*
 * Mutable city record with an id and a name that start at 0 and "", so a city built in code or
 * parsed without those keys has no null name until setCityName(null) is called.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {
	@SerializedName("id")
    private int id = 0;

	@SerializedName("city_name")
    private String cityName = "";

    public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCityName(String name) {
		this.cityName = name;
	}

    public String getCityName() {
        return this.cityName;
    }
}
