/*
 * Shows one shift's details. Its id, staff member and open and close times come straight from the
 * shift passed to newInstance; the money figures come from a summary report fetched by shift id.
 * onActivityCreated fills the shift fields and then calls loadReport, which puts the footer into
 * its loading state and hands the response, or null on failure, to showReport. On success
 * showReport fills the balances, totals and the per-payment-method and per-expense rows; on
 * failure it arms a one-shot retry on the footer. Tapping the detail view asks the host activity
 * to show the shift's invoice list.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.activities.HistoryOneShiftActivity;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.FooterController;
import com.norrevik.posmobilemanager.customview.TextViewOpenSanLight;
import com.norrevik.posmobilemanager.model.Charge;
import com.norrevik.posmobilemanager.model.PaymentMethodAmount;
import com.norrevik.posmobilemanager.model.PmShift;
import com.norrevik.posmobilemanager.model.ShiftReport;
import com.norrevik.posmobilemanager.rest.RestDmShiftSummary;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;
import com.norrevik.posmobilemanager.util.DateUtils;
import com.norrevik.posmobilemanager.util.DebugLog;

public class ShiftDetailFragment extends BaseFragment {
    /**
     * All are found in onCreateView and filled by bindShiftInfo or showReport.
     */
    private TextView shiftIdText, staffText, openTimeText, endTimeText, orderCountText, firstBalanceText, revenueText,
            allBalanceText, expenseText, vatText, discountText,
            extraDiscountText, serviceText, shipText, voucherText;
    private LinearLayout paymentList, expenseList;
    private View detailView;
    private FooterController footer;

    /**
     * Opening balance and revenue from the last successful report, used to compute the closing
     * balance.
     */
    private double firstBalance = 0;
    private double revenue = 0;
    PmShift shift;
    /**
     * The report last shown; replaced on each successful load.
     */
    private ShiftReport report;

    public static ShiftDetailFragment newInstance(PmShift shift) {
        ShiftDetailFragment fragment = new ShiftDetailFragment();
        fragment.shift = shift;
        // Kept in the arguments too, so onCreate gets it back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", shift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first creation and on recreation, so from here on shift holds whatever the
        // arguments return under the key newInstance used.
        shift = (PmShift) getArguments().getSerializable("KEY_DATA");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shift;
    }

    /**
     * Called from both callbacks of loadReport; null means the request failed.
     */
    private void showReport(ShiftReport report) {
        if (report != null) {
            this.report = report;

            // Hides the footer, which has shown loading since loadReport started.
            footer.hide(true);

            firstBalance = this.report.getPmShift().getBallance();
            firstBalanceText.setText(CurrencyFormatter.formatCurrencyAmount(firstBalance));
            orderCountText.setText(this.report.getSummaryReport().getTotalCount() + "");
            revenue = this.report.getSummaryReport().getTotalAmount();
            revenueText.setText(CurrencyFormatter.formatCurrencyAmount(revenue));
            double totalExpense = this.report.getSummaryReport().getActiveExpenseTotal();
            expenseText.setText(CurrencyFormatter.formatCurrencyAmount(-totalExpense));
            // The closing balance is revenue plus opening balance minus expenses: opening 500,
            // revenue 2000 and expenses 300 give 2200. The expense row above shows the same
            // expense total negated, here -300.
            allBalanceText.setText(CurrencyFormatter.formatCurrencyAmount(revenue + firstBalance - totalExpense));


            // Cleared first so a later call does not stack new rows onto old ones.
            paymentList.removeAllViews();
            if (this.report.getSummaryReport().getCashFilter().size() > 0) {
                for (PaymentMethodAmount payment : this.report.getSummaryReport().getCashFilter()) {
                    TextViewOpenSanLight textViewOpenSanLight = new TextViewOpenSanLight(activity);
                    // Each row reads the payment method id, a colon and the formatted amount,
                    // aligned right.
                    textViewOpenSanLight.setText(payment.getPaymentMethodId() + " : " + CurrencyFormatter.formatCurrencyAmount(payment.getAmount()));
                    textViewOpenSanLight.setGravity(Gravity.RIGHT);
                    paymentList.addView(textViewOpenSanLight);


                }
            } else {
                // With no payment methods the whole block is taken out of the layout.
                paymentList.setVisibility(View.GONE);
            }


            expenseList.removeAllViews();
            if (this.report.getSummaryReport().getPmExpenses().size() > 0) {
                for (Charge expense : this.report.getSummaryReport().getPmExpenses()) {
                    // Entries whose active flag is 0 get no row.
                    if (expense.getActive() != 0) {
                        TextViewOpenSanLight textViewOpenSanLight = new TextViewOpenSanLight(activity);
                        textViewOpenSanLight.setText(expense.getDescription() + " : " + CurrencyFormatter.formatCurrencyAmount(expense.getAmount()));
                        textViewOpenSanLight.setGravity(Gravity.RIGHT);
                        expenseList.addView(textViewOpenSanLight);
                    }

                }
            } else {
                expenseList.setVisibility(View.GONE);
            }

            // These totals are shown as the report returns them, with no arithmetic here.
            vatText.setText(CurrencyFormatter.formatCurrencyAmount(this.report.getSummaryReport().getTotalVatTaxAmount()));
            discountText.setText(CurrencyFormatter.formatCurrencyAmount(this.report.getSummaryReport().getTotalDiscountAmount()));
            extraDiscountText.setText(CurrencyFormatter.formatCurrencyAmount(this.report.getSummaryReport().getTotalDiscountExtraAmount()));
            serviceText.setText(CurrencyFormatter.formatCurrencyAmount(this.report.getSummaryReport().getTotalServiceChargeAmount()));
            shipText.setText(CurrencyFormatter.formatCurrencyAmount(this.report.getSummaryReport().getTotalShipFeeAmount()));
            voucherText.setText(CurrencyFormatter.formatCurrencyAmount(this.report.getSummaryReport().getTotalVoucherAmount()));
        } else {
            // On failure the footer leaves its loading state and offers a retry.
            footer.showLoading(false);
            footer.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadReport();
                    // The listener removes itself after one tap, so repeated taps cannot start
                    // several loads; a new failure arms it again.
                    footer.setOnRetryClickListener(null);
                }
            });
        }
    }

    private void bindShiftInfo() {
        shiftIdText.setText(shift.getShiftId() + "");
        staffText.setText(shift.getEmployeeName());

        // The start time is always shown; the end time only when present.
        openTimeText.setText(DateUtils.formatDateTime(shift.getDateStart()));

        // A null or empty end time falls back to a fixed string resource instead.
        if (shift.getDateEnd() != null && !shift.getDateEnd().equals(""))
            endTimeText.setText(DateUtils.formatDateTime(shift.getDateEnd()));
        else
            endTimeText.setText(R.string.dang_mo);

        // The click casts the host without a check, so it must be a HistoryOneShiftActivity.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HistoryOneShiftActivity) activity).showInvoiceList();
            }
        });

    }

    private void loadReport() {
        ReportApi api = new ReportApi(activity);
        // The footer switches to loading before the request is sent, and showReport later hides it
        // or offers a retry.
        footer.showLoading(true);
        DebugLog.logInfo(tag, "SHIFT ID " + shift.getShiftId());
        api.getShiftSummary(shift.getShiftId(), new Response.Listener<RestDmShiftSummary>() {
            @Override
            public void onResponse(RestDmShiftSummary response) {
                showReport(response.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showReport(null);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bindShiftInfo needs both the views from onCreateView and the shift restored in onCreate,
        // and both have run by this point in the lifecycle.
        bindShiftInfo();
        loadReport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        shiftIdText = (TextView) rootView.findViewById(R.id.maca);
        staffText = (TextView) rootView.findViewById(R.id.nhanvien);
        openTimeText = (TextView) rootView.findViewById(R.id.time_open);
        endTimeText = (TextView) rootView.findViewById(R.id.time_end);

        orderCountText = (TextView) rootView.findViewById(R.id.number_order);

        firstBalanceText = (TextView) rootView.findViewById(R.id.first_balance);
        revenueText = (TextView) rootView.findViewById(R.id.revenue_shift);
        allBalanceText = (TextView) rootView.findViewById(R.id.all_balance);

        paymentList = (LinearLayout) rootView.findViewById(R.id.list_payment);
        expenseList = (LinearLayout) rootView.findViewById(R.id.list_expense);

        // Wraps the footer layout; init below runs before the footer is used.
        footer = new FooterController(rootView.findViewById(R.id.layout_footer));

        expenseText = (TextView) rootView.findViewById(R.id.expense);
        vatText = (TextView) rootView.findViewById(R.id.total_vat);
        discountText = (TextView) rootView.findViewById(R.id.total_discount);
        extraDiscountText = (TextView) rootView.findViewById(R.id.total_discount_extra);
        serviceText = (TextView) rootView.findViewById(R.id.total_service);
        shipText = (TextView) rootView.findViewById(R.id.total_ship);
        voucherText = (TextView) rootView.findViewById(R.id.total_voucher);

        footer.init();

        // Its click, set in bindShiftInfo, opens the invoice list.
        detailView = rootView.findViewById(R.id.ds_hd);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
