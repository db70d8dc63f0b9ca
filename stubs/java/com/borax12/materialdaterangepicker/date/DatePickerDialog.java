// Stand-in for the Material date range picker's
// com.borax12.materialdaterangepicker.date.DatePickerDialog (the code's date.b_2): a platform
// dialog fragment with a start and an end date picker.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lets the user pick a start and an end date; OK hands both to the listener.
 */
public class DatePickerDialog extends DialogFragment {

    /**
     * Receives the picked range (the code's b_2.b_3).
     */
    public interface OnDateSetListener {

        /**
         * Called on OK with the start and the end date; months are zero-based.
         */
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callback;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    /**
     * A dialog whose two pickers both start at the given date (month zero-based).
     */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear,
            int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    private DatePicker addPicker(LinearLayout layout, String title) {
        Context context = layout.getContext();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        // Unlike the library, which draws its own calendar views, this stub shows platform
        // DatePickers, so dates can be set with updateDate.
        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.updateDate(year, monthOfYear, dayOfMonth);
        layout.addView(picker);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        final DatePicker start = addPicker(layout, "From");
        final DatePicker end = addPicker(layout, "To");
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        return new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onDateSet(DatePickerDialog.this, start.getYear(), start.getMonth(),
                                    start.getDayOfMonth(), end.getYear(), end.getMonth(), end.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
