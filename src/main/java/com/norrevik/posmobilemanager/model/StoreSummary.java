/*
 * Per-store sales summary: store id and name, city, currency, total amount and total bill, plus a
 * label set separately. The constructor fills everything except the label, which stays null until
 * setLabel is called. DailyStoreSummary and PeriodStoreSummary extend it with comparison figures.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreSummary implements Serializable {
    @SerializedName("pos_id")
    protected int posId;

    @SerializedName("pos_name")
    protected String posName;

    @SerializedName("city_id")
    protected int cityId;

    @SerializedName("total_amount")
    protected double totalAmount;

    @SerializedName("total_bill")
    protected double totalBill;

	@SerializedName("currency")
    protected String currency;

    protected String label;

    /**
     * The parameter order differs from the field order: currency comes before the totals and
     * cityId comes last.
     */
    public StoreSummary(int posId, String posName, String currency, double totalAmount, double totalBill, int cityId) {
        this.posId = posId;
        this.posName = posName;
        this.currency = currency;
        this.totalAmount = totalAmount;
        this.totalBill = totalBill;
        this.cityId = cityId;
    }

    public int getPosId() {
        return posId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPosName() {
        return posName;
    }

    public String getCurrency() {
        return currency;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalBill() {
        return totalBill;
    }

    public int getCityId() {
        return cityId;
    }

    public String getLabel() {
        return label;
    }
}
