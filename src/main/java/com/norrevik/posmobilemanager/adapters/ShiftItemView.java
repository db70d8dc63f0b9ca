/*
 * A recycler row holder for one shift. It shows the shift's dates, start and end times, employee,
 * opening balance and closing balance. A tap opens HistoryOneShiftActivity with the bound shift.
 * An open shift gets a highlighted status label in place of the end time, while a closed one shows
 * the end time and the date range. Each state resets the styling the other sets, so a rebound row
 * does not keep the other state's look.
 */
package com.norrevik.posmobilemanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevik.posmobilemanager.activities.HistoryOneShiftActivity;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.model.PmShift;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;

public class ShiftItemView extends BaseRecyclerHolder{
    private PmShift shift;

    private TextView timeOpenText, timeEndText, dateText, totalAmountText,employeeText,balanceText;

    public ShiftItemView(final Context context, View rowView){
        super(context, rowView);

        bindViews(getRowView());
    }

    public static ShiftItemView create(Context context, LayoutInflater inflater) {
        View rowView = inflater.inflate(getLayoutId(), null);

        return new ShiftItemView(context, rowView);
    }

    private void bindViews(View rowView) {
        timeOpenText = (TextView) rowView.findViewById(R.id.time_open);
        timeEndText = (TextView) rowView.findViewById(R.id.time_end);
        dateText = (TextView) rowView.findViewById(R.id.date);
        employeeText = (TextView) rowView.findViewById(R.id.employname);
        balanceText = (TextView) rowView.findViewById(R.id.balance);
        totalAmountText = (TextView) rowView.findViewById(R.id.total_amount);
        // show detail
        getRowView().setTag(this);
        // The listener reads the shift field when tapped, so it opens whichever shift was bound
        // last.
        getRowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HistoryOneShiftActivity.class);
                intent.putExtra("KEY_DATA", shift);
                context.startActivity(intent);
            }
        });
    }

    private void showShift(PmShift shift) {
        this.shift = shift;

        String day = DateUtils.formatDayMonth(context, this.shift.getDateStart());
        dateText.setText(day);
        // Hour and minute are joined as they are with a colon and no padding is added here. If
        // they are plain numbers, hour 9 and minute 5 show as 9:5.
        String timeStart = this.shift.getHourStart() + ":"
                + this.shift.getMinuteStart();
        timeOpenText.setText(timeStart + "   - ");


        // isClosed equal to 0 marks an open shift; any other value is treated as closed.
        if (this.shift.getIsClosed() == 0) {
            timeEndText.setText(resources.getString(R.string.dang_mo));
            timeEndText.setTextColor(resources.getColor(R.color.white));
            timeEndText.setPadding(10, 0, 10, 0);
            timeEndText.setBackgroundColor(resources.getColor(R.color.bg_blue));
        }else {
            String timeEnd = this.shift.getHourEnd() + ":"
                    + this.shift.getMinuteEnd();
            timeEndText.setText(timeEnd);
            String dayEnd = DateUtils.formatDayMonth(context, this.shift.getDateEnd());
            dateText.setText(day + " - " + dayEnd);
            // These resets undo the open-shift styling that a rebound row may still carry.
            timeEndText.setBackgroundColor(0);
            timeEndText.setPadding(0, 0, 0, 0);
            timeEndText.setTextColor(resources.getColor(R.color.text_gray));
        }
        employeeText.setText(this.shift.getEmployeeName());
        balanceText.setText(resources.getText(R.string.so_du_dau) + ": " + CurrencyFormatter.formatCurrencyAmount(shift.getBallance()));
        // Closing balance is the shift amount plus the opening balance minus expenses, e.g. 500 +
        // 100 - 50 gives 550.
        totalAmountText.setText(resources.getText(R.string.du_cuoi_ca) + ": " + CurrencyFormatter.formatCurrencyAmount(shift.getAmount() +
                this.shift.getBallance() - this.shift.getTotalExpense()));

    }

    private static int getLayoutId() {
        return R.layout.adapter_history_shift;
    }

    @Override
    public void bind(Object data) {
        showShift((PmShift) data);
    }
}
