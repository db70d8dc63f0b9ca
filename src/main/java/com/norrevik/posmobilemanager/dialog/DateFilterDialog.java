/*
 * Lists seven date-range labels in a plain AlertDialog and passes the tapped row to the subclass.
 * The row index matches the constants because LABELS follows the same order as TODAY through
 * CUSTOM_RANGE.
 */
package com.norrevik.posmobilemanager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norrevik.posmobilemanager.app.R;

/**
 * Asks for a date range: today, yesterday, the last 7 or 30 days, this or last month, or a custom
 * range. The choice goes to onOptionSelected with its label.
 */
public abstract class DateFilterDialog {
    /**
     * Each value is a position in LABELS, so reordering either one breaks the mapping.
     */
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int LAST_7_DAYS = 2;
    public static final int LAST_30_DAYS = 3;
    public static final int THIS_MONTH = 4;
    public static final int LAST_MONTH = 5;
    public static final int CUSTOM_RANGE = 6;

    private static final int[] LABELS = {R.string.hom_nay, R.string.hom_qua, R.string.bay_ngay_qua,
            R.string.ba_muoi_ngay_qua, R.string.thang_nay, R.string.thang_truoc, R.string.select_custome_time};

    private final Context context;

    public DateFilterDialog(Context context) {
        this.context = context;
    }

    public abstract void onOptionSelected(int filterOption, String optionLabel);

    public void show() {
        // Resource ids are resolved to strings on every show, so the labels follow the current
        // locale.
        final String[] labels = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = context.getString(LABELS[i]);
        }
        new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index, e.g. the third row gives 2, LAST_7_DAYS, together with
                // its label.
                onOptionSelected(which, labels[which]);
            }
        }).show();
    }
}
