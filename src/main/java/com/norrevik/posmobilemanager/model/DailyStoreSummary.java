/*
 * Extends StoreSummary with amount and bill totals for yesterday and for last week, so one object
 * holds the figures in the parent next to two comparison periods. The constructor hands its first
 * six arguments to StoreSummary and keeps the last four here. Gson fills all ten fields by their
 * JSON keys.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

public class DailyStoreSummary extends StoreSummary {
    @SerializedName("total_amount_yesterday")
    private double totalAmountYesterday;

    @SerializedName("total_bill_yesterday")
    private double totalBillYesterday;

    @SerializedName("total_amount_last_week")
    private double totalAmountLastWeek;

    @SerializedName("total_bill_last_week")
    private double totalBillLastWeek;

    /**
     * In each pair the amount comes before the bill: trailing arguments (120.0, 8, 95.0, 6) set
     * yesterday's amount 120.0 and bill 8, then last week's amount 95.0 and bill 6.
     */
    public DailyStoreSummary(int posId, String posName, String currency, double totalAmount, double totalBill, int cityId, double totalAmountYesterday, double totalBillYesterday, double totalAmountLastWeek, double totalBillLastWeek) {
        super(posId, posName, currency, totalAmount, totalBill, cityId);
        this.totalAmountYesterday = totalAmountYesterday;
        this.totalBillYesterday = totalBillYesterday;
        this.totalAmountLastWeek = totalAmountLastWeek;
        this.totalBillLastWeek = totalBillLastWeek;
    }

    public double getTotalAmountYesterday() {
        return totalAmountYesterday;
    }

    public double getTotalBillYesterday() {
        return totalBillYesterday;
    }

    public double getTotalAmountLastWeek() {
        return totalAmountLastWeek;
    }

    public double getTotalBillLastWeek() {
        return totalBillLastWeek;
    }

}
