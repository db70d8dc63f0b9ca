/*
 * Renders a daily store sales summary as a row, either as the combined total (type 1) or as a
 * per-store row (any other type), with changes against yesterday and against the same day last
 * week. The caller invokes getView to inflate the row and look up its views, then calls bindData.
 * bindData picks the binder by type and stores the summary in report for the percent and average
 * helpers. When the year is positive, it then rewrites the yesterday-change line with a display
 * date. Rows are fed through bindData rather than a bind override.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.DailyStoreSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;

import java.util.Calendar;

public class ReportViewHolder extends BaseItemRenderer {

    private TextView amount;
    private TextView posName;

    private TextView percentYes;
    private TextView percentLastWeek;

    private TextView totalBill;
    private TextView averageBill;

    private DailyStoreSummary report;
    /**
     * Selects both the layout and the binder; 1 means the total form.
     */
    private int type = 1;

    public ReportViewHolder(Context context, int type) {
        super(context);
        this.type = type;
    }

    private void bindReport(DailyStoreSummary report) {

        this.report = report;
        String percentLastWeekText = context.getString(R.string.percent_last_week);
        String percentYesText = context.getString(R.string.percent_yes);

        // Each change is shown as an arrow plus its magnitude, so -25 becomes '↓25%'. The value
        // fills the '#value' token in the resource text, which is then parsed as HTML.
        String percentValue = (getDayChangePercent() >= 0) ? ("↑" + getDayChangePercent() + "%") :
                ("↓" + (-getDayChangePercent()) + "%") ;

        String percentLastWeekValue = (getWeekChangePercent() >= 0) ? ("↑" + getWeekChangePercent() + "%") :
                ("↓" + (-getWeekChangePercent()) + "%") ;

        percentLastWeek.setText(Html.fromHtml(percentLastWeekText.replace("#value", percentLastWeekValue)));

        percentYes.setText(Html.fromHtml(percentYesText.replace("#value", percentValue)));
        totalBill.setText(CurrencyFormatter.formatDecimal(this.report.getTotalBill())
                + " " + context.getString(R.string.hoa_don));
        averageBill.setText(CurrencyFormatter.formatDecimal(getAverageBill()) + " " + this.report.getCurrency()
                + "/" + context.getString(R.string.hoa_don));

        // The total form uses the fixed diem_tong title instead of a store name.
        posName.setText(R.string.diem_tong);
        amount.setText(Html.fromHtml(CurrencyFormatter.formatDecimal(this.report.getTotalAmount()) + " " + this.report.getCurrency()));
    }

    private void bindPeriodReport(DailyStoreSummary report) {

        this.report = report;

        posName.setText(this.report.getPosName());

        String descreaseText = context.getString(R.string.decrease_text);
        String increaseText = context.getString(R.string.increase_text);

        String percentYesText = context.getString(R.string.percent_yes);
        String percentValue;

        if (getDayChangePercent() >= 0) {
            percentValue = ("↑" + getDayChangePercent() + "%");
            increaseText.replace("#value", percentValue);
        } else {
            percentValue = ("↓" + (-getDayChangePercent()) + "%");
            descreaseText.replace("#value", percentValue);
        }

        // percentYes gets the bare arrow value in its '#value' slot.
        percentYes.setText(Html.fromHtml(percentYesText.replace("#value", percentValue)));

        String percentLastTxt;

        // The last-week change is wrapped twice: first into the increase or decrease text, then
        // into the percent-last-week text.
        if (getWeekChangePercent() >= 0) {
            percentLastTxt = increaseText.replace("#value",
                    ("↑" + getWeekChangePercent() + "%"));
        } else {
            percentLastTxt = descreaseText.replace("#value",
                    ("↓" + (-getWeekChangePercent()) + "%"));
        }

        String percentLastWeekText = context.getString(R.string.percent_last_week);

        percentLastWeek.setText(Html.fromHtml(percentLastWeekText.replace("#value", percentLastTxt)));

        // The total and its currency code fill the decrease text's '#value' slot before HTML
        // parsing.
        String txt = descreaseText.replace("#value", CurrencyFormatter.formatDecimal(this.report.getTotalAmount()) + " " +
                this.report.getCurrency());

        amount.setText(Html.fromHtml(txt));
    }

    /**
     * Replaces the yesterday-change line with the percent_date_yes text, followed by a space and
     * the date from DateUtils.formatDisplayDate.
     */
    private void bindDate(Calendar calendar){
        String percentDateYesText = context.getString(R.string.percent_date_yes);
        String percentValue = getDayChangePercent() >= 0 ? ("↑" + getDayChangePercent() + "%") :
                ("↓" + (-getDayChangePercent()) + "%") ;

        percentYes.setText(Html.fromHtml(percentDateYesText.replace("#value", percentValue)) + " " +
                DateUtils.formatDisplayDate(calendar.getTime()));

    }

    /**
     * Writes the same text to percentYes as bindDate, so after both have run the line holds the
     * dated change.
     */
    private void bindDateSummary(Calendar calendar){
        String percentDateYesText = context.getString(R.string.percent_date_yes);
        String percentValue = getDayChangePercent() >= 0 ? ("↑" + getDayChangePercent() + "%") :
                ("↓" + (-getDayChangePercent()) + "%") ;
        percentYes.setText(Html.fromHtml(percentDateYesText.replace("#value", percentValue)) + " " +
                DateUtils.formatDisplayDate(calendar.getTime()));
    }

    /**
     * Gives the change against yesterday, rounded: yesterday 100 and today 300 give (200/100)*100
     * = 200. A zero total for yesterday returns 100 so there is no division by zero.
     */
    private long getDayChangePercent() {
        return (report.getTotalAmountYesterday() == 0) ? 100 :
                (Math.round(((report.getTotalAmount() - report.getTotalAmountYesterday()) /
                        report.getTotalAmountYesterday()) * 100));
    }

    /**
     * Gives the change against the same day last week. A zero current total returns 0 first, so
     * today 0 with last week 100 yields 0 rather than -100. A zero last-week total with a nonzero
     * current total returns 100.
     */
    private long getWeekChangePercent() {
        if (report.getTotalAmount() == 0) {
            return 0;
        } else {
            return (report.getTotalAmountLastWeek() == 0) ? 100 :
                    (Math.round(((report.getTotalAmount() - report.getTotalAmountLastWeek()) /
                            report.getTotalAmountLastWeek()) * 100));
        }
    }

    /**
     * Gives the average amount per bill, rounded; no bills gives 0.
     */
    private long getAverageBill() {
        return (report.getTotalBill() == 0) ? 0 : Math.round((report.getTotalAmount() / report.getTotalBill()));
    }

    @Override
    protected int getLayoutResId() {

        int layout = R.layout.adapter_report;

        // Only type 1 uses the total layout; every other type uses adapter_report.
        switch (type) {
            case 1:
                layout = R.layout.adapter_report_total;
                break;
        }
        return layout;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Inflates a new row on each call, ignoring convertView, and tags the row with this
        // holder.
        convertView = inflater.inflate(getLayoutResId(), null);
        posName = (TextView) convertView.findViewById(R.id.name_pos);
        percentYes = (TextView) convertView.findViewById(R.id.percen_yes);
        percentLastWeek = (TextView) convertView.findViewById(R.id.percen_last_week);
        amount = (TextView) convertView.findViewById(R.id.amount);
        totalBill = (TextView) convertView.findViewById(R.id.total_bil);
        averageBill = (TextView) convertView.findViewById(R.id.average_bill);
        bindView(convertView);
        convertView.setTag(this);
    }

    public void bindData(Object object, int y, int m, int d) {

        // The summary must be bound first, because the date binders call getDayChangePercent,
        // which reads report.
        if (type == 1) {
            bindReport((DailyStoreSummary) object);
        } else {
            bindPeriodReport((DailyStoreSummary) object);
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so m-1 maps a 1-based month, and d-1 sets the day before
        // the one given: m 3 and d 10 become month index 2 and day 9. Under the default lenient
        // Calendar, a d of 1 rolls back to the last day of the previous month.
        calendar.set(y, m-1, d-1);

        // A non-positive year skips the dated text and leaves percentYes as the binder set it.
        if(y > 0) {
            bindDate(calendar);
            bindDateSummary(calendar);
        }
    }
}
