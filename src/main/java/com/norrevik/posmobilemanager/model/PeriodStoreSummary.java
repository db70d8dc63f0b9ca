/*
 * Extends StoreSummary with amount and bill totals for a previous period, so one object holds the
 * figures in the parent next to a comparison period. The constructor passes its first six
 * arguments to StoreSummary and keeps the last two here.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

public class PeriodStoreSummary extends StoreSummary {
    @SerializedName("total_amount_last_period")
    private double totalAmountLastPeriod;

    @SerializedName("total_bill_last_period")
    private double totalBillLastPeriod;

    /**
     * The amount comes before the bill: trailing arguments (300.0, 12) set last period's amount
     * 300.0 and bill 12.
     */
    public PeriodStoreSummary(int posId, String posName, String currency, double totalAmount, double totalBill, int cityId, double totalAmountLastPeriod, double totalBillLastPeriod) {
        super(posId, posName, currency, totalAmount, totalBill, cityId);
        this.totalAmountLastPeriod = totalAmountLastPeriod;
        this.totalBillLastPeriod = totalBillLastPeriod;
    }

    public double getTotalAmountLastPeriod() {
        return totalAmountLastPeriod;
    }

    public double getTotalBillLastPeriod() {
        return totalBillLastPeriod;
    }

}
