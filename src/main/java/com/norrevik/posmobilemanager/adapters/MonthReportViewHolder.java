/*
 * Renders a store's period sales summary as a list row in one of two forms chosen by the
 * constructor's type. Type 4 gives a total row with the period change, bill count and average
 * bill; any other type gives a per-store row with the store name, period change and amount. The
 * same type value picks both the layout in getLayoutResId and the binder in bind, so the two stay
 * paired. getView must run before bind because it fills the TextView fields that the binders write
 * into, and each binder stores the summary in report before calling the percent and average
 * helpers that read it.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PeriodStoreSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

public class MonthReportViewHolder extends BaseItemView {

    private TextView amount;
    private TextView posName;

    private TextView percentYes;
    private TextView percentLastMonth;

    private TextView totalBill;
    private TextView averageBill;

    private PeriodStoreSummary report;
    /**
     * Defaults to 4, the total form, but the constructor always overwrites it.
     */
    private int type = 4;

    public MonthReportViewHolder(Context context, int type) {
        super(context);
        this.type = type;
    }

    private void bindMonthReport(PeriodStoreSummary report) {

        this.report = report;

        posName.setText(this.report.getPosName());

        String descreaseText = context.getString(R.string.decrease_text);
        String increaseText = context.getString(R.string.increase_text);
        String percentLastMonthText = context.getString(R.string.percent_last_month);

        String percentLastMonthValue;

        // The resource texts carry a '#value' token. The signed change goes first into the
        // increase or decrease text, and that result goes into the percent-last-month text, which
        // is then parsed as HTML.
        if (getChangePercent() >= 0) {
            percentLastMonthValue = increaseText.replace("#value", ("↑" + getChangePercent() + "%"));
        } else {
            percentLastMonthValue = descreaseText.replace("#value", ("↓" + (-getChangePercent()) + "%"));
        }

        percentLastMonth.setText(Html.fromHtml(percentLastMonthText.replace("#value", percentLastMonthValue)));

        // The formatted total fills the decrease text's '#value' slot, and the currency code is
        // appended after it.
        String amout = descreaseText.replace("#value", "" + CurrencyFormatter.formatDecimal(this.report.getTotalAmount()));

        amount.setText(Html.fromHtml(amout) + " " + this.report.getCurrency());
    }

    private void bindTotalReport(PeriodStoreSummary report) {

        this.report = report;
        String percentLastMonthValue;

        String percentLastMonthText = context.getString(R.string.percent_last_month);

        if (getChangePercent() >= 0) {
            percentLastMonthValue = "↑" + getChangePercent() + "%";
        } else {
            percentLastMonthValue = "↓" + (-getChangePercent()) + "%";
        }

        // The total form clears the last-month field and shows the period change in percentYes
        // instead.
        percentLastMonth.setText("");
        percentYes.setText(Html.fromHtml(percentLastMonthText.replace("#value", percentLastMonthValue)));

        totalBill.setText(CurrencyFormatter.formatDecimal(this.report.getTotalBill())
                + " " + context.getString(R.string.hoa_don));
        averageBill.setText(CurrencyFormatter.formatDecimal(getAverageBill()) + " " + this.report.getCurrency()
                + "/" + context.getString(R.string.hoa_don));

        // The total form uses the fixed diem_tong string as its title instead of a store name.
        posName.setText(R.string.diem_tong);
        amount.setText(Html.fromHtml(CurrencyFormatter.formatDecimal(this.report.getTotalAmount()) + " " + this.report.getCurrency()));
    }

    /**
     * Gives the percent change against the previous period, rounded to a whole number. Last period
     * 100 and this period 300 give (200/100)*100 = 200, shown as ↑200%, and this period 0 gives
     * -100, shown as ↓100%. A previous total of zero returns 100 instead of dividing by zero.
     */
    private long getChangePercent() {
        return (report.getTotalAmountLastPeriod() == 0) ? 100 :
                (Math.round(((report.getTotalAmount() - report.getTotalAmountLastPeriod()) / report.getTotalAmountLastPeriod()) * 100));
    }

    /**
     * Gives the average amount per bill, rounded, so a total of 300 over 3 bills gives 100. Zero
     * bills return 0 instead of dividing.
     */
    private long getAverageBill() {
        return (report.getTotalBill() == 0) ? 0 : Math.round((report.getTotalAmount() / report.getTotalBill()));
    }

    @Override
    protected int getLayoutResId() {

        int layout = R.layout.adapter_report_month;
        // Only type 4 switches to the total layout; every other type keeps the month layout.
        switch (type) {
            case 4:
                layout = R.layout.adapter_report_total;
                break;
        }
        return layout;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // A new row is inflated on each call and the passed convertView is ignored. The row is
        // tagged with this holder so the holder can be reached again from the view.
        convertView = inflater.inflate(getLayoutResId(), null);
        posName = (TextView) convertView.findViewById(R.id.name_pos);
        percentYes = (TextView) convertView.findViewById(R.id.percen_yes);
        percentLastMonth = (TextView) convertView.findViewById(R.id.percen_last_week);
        amount = (TextView) convertView.findViewById(R.id.amount);
        totalBill = (TextView) convertView.findViewById(R.id.total_bil);
        averageBill = (TextView) convertView.findViewById(R.id.average_bill);
        bindView(convertView);
        convertView.setTag(this);
    }

    @Override
    public void bind(Object data) {

        if (type == 4) bindTotalReport((PeriodStoreSummary) data);
        else bindMonthReport((PeriodStoreSummary) data);
    }
}
