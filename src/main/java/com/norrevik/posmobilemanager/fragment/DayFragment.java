/*
 * Shows a server-rendered HTML report for one POS in a WebView, for a date range chosen by
 * dateType: today, yesterday, this month, or a range the user picks with two date pickers.
 * loadData fills the six day, month and year fields through setupDateRange and sends them to
 * ReportApi with the report ids and language suffix. The HTML that comes back is kept in
 * htmlContent and shown by displayReport. Because htmlContent outlives the view, onCreateView puts
 * the last report back into a new WebView, and onActivityCreated fetches only when nothing is held
 * yet and the type is not the picked range. For the picked range, choosing a start date opens the
 * end picker, and an accepted end date starts the load.
 */
package com.norrevik.posmobilemanager.fragment;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.api.ReportApi;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.customview.TextViewOpenSanSemiBold;
import com.norrevik.posmobilemanager.model.ReportItem;
import com.norrevik.posmobilemanager.util.ToastUtils;
import com.norrevik.posmobilemanager.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DayFragment extends BaseFragment {
	private WebView webView;
	private ReportItem reportItem;
	/**
	 * Empty means no report has arrived yet; onActivityCreated uses that to decide whether to
	 * fetch.
	 */
	private String htmlContent = "";
	private LinearLayout dateSelectLayout;
	private TextViewOpenSanSemiBold startDateView;
	private TextViewOpenSanSemiBold endDateView;
	private DatePickerDialog startDatePicker;
	private DatePickerDialog endDatePicker;
	private Calendar startCalendar;
	private Calendar endCalendar;
	private SimpleDateFormat dateFormat;
	/**
	 * Any other dateType leaves the six date fields as they are, and type 4 relies on the date
	 * pickers to set them, the start being today until one is picked.
	 */
	private int dateType = 1;

	private ProgressBar loadingBar;

	/**
	 * Months in these fields are one-based, unlike Calendar.MONTH, e.g. Calendar.MONTH 0 is stored
	 * as 1.
	 */
	int startDay = 0;
	int startMonth = 0;
	int startYear = 0;
	int endDay = 0;
	int endMonth = 0;
	int endYear = 0;
	/**
	 * Counts end-picker callbacks, including the ignored ones, so its parity tells the paired
	 * calls apart on older Android versions.
	 */
	int noOfTimesCalled = 0;
	private int posId;

	public static DayFragment newInstance(int posId, ReportItem reportItem, int dateType) {
		DayFragment fragment = new DayFragment();
		fragment.reportItem = reportItem;
		fragment.posId = posId;
		fragment.dateType = dateType;
		return fragment;
	}

	private void displayReport() {
		Log.i(tag, dateType + " processData " + htmlContent);
		loadingBar.setVisibility(View.GONE);
		// With null base and history URLs the string loads as a standalone page decoded as UTF-8.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
	}

	private void setupDateRange() {
		// A fresh Calendar on each call, so types 1 to 3 use the day on which loadData runs.
		Calendar c = Calendar.getInstance();
		switch (dateType) {
		case 1: // today
			startDay = endDay = c.get(Calendar.DAY_OF_MONTH);
			startMonth = endMonth = c.get(Calendar.MONTH) + 1;
			startYear = endYear = c.get(Calendar.YEAR);
			break;

		case 2: // yesterday
			// Calendar.add rolls across months and years, so on the first of a month this gives
			// the last day of the previous month, with month and year changed to match.
			c.add(Calendar.DATE, -1);
			startDay = endDay = c.get(Calendar.DAY_OF_MONTH);
			startMonth = endMonth = c.get(Calendar.MONTH) + 1;
			startYear = endYear = c.get(Calendar.YEAR);
			break;

		case 3: // this month
			startDay = 1;
			// The real length of the current month, e.g. 30 or 31, or 28 or 29 for February.
			endDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			startMonth = endMonth = c.get(Calendar.MONTH) + 1;
			startYear = endYear = c.get(Calendar.YEAR);
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_detail;
	}

	public void loadData() {
		ReportApi reportApi = new ReportApi(activity);
		setupDateRange();
		Log.i(tag, dateType + " loadData");
		reportApi.getReportWithFilters(appSettings.getToken(), posId, startDay, startMonth, startYear, endDay,
				endMonth, endYear, reportItem.getParentId(), reportItem.getReportId(),
				Utilities.getLanguageSuffix(getActivity()),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						htmlContent = response;
						displayReport();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// htmlContent keeps its previous value on failure; if nothing had loaded
						// it stays empty, so the next onActivityCreated tries again.
						loadingBar.setVisibility(View.GONE);
						ToastUtils.showToast(activity, R.string.error_network);
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(tag, dateType + "onActivityCreated");
		// Type 4 never loads here; its first request comes from the end date picker.
		if ((dateType != 4) && (htmlContent.equals(""))) {
			Log.i(tag, dateType + " loadData onActivityCreated");
			loadData();
		} 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		Log.i(tag, dateType + "onCreateView");
		webView = (WebView) result.findViewById(R.id.webview);
		// Enable Javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// Runs before any fetch, so a view rebuilt after the report arrived shows it at once,
		// while a first view shows an empty page.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
		loadingBar = (ProgressBar) result.findViewById(R.id.loading);
		loadingBar.setVisibility(View.GONE);
		dateSelectLayout = (LinearLayout) result.findViewById(R.id.layout_select_date);

		if (dateType == 4) {
			dateSelectLayout.setVisibility(View.VISIBLE);
			dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			startDateView = (TextViewOpenSanSemiBold) result.findViewById(R.id.tv_start_date);
			endDateView = (TextViewOpenSanSemiBold) result.findViewById(R.id.tv_end_date);
			// Calendars left from an earlier view keep their labels; otherwise both start at
			// today, and so does the start date sent until one is picked.
			if (startCalendar != null && endCalendar != null) {
				startDateView.setText(dateFormat.format(startCalendar.getTime()));
				endDateView.setText(dateFormat.format(endCalendar.getTime()));
			} else {
				startCalendar = Calendar.getInstance();
				endCalendar = Calendar.getInstance();
				startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
				startMonth = startCalendar.get(Calendar.MONTH) + 1;
				startYear = startCalendar.get(Calendar.YEAR);
			}
			// Both pickers open on today's date, not on the dates picked before.
			Calendar newCalendar = Calendar.getInstance();
			startDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					startDay = dayOfMonth;
					startMonth = monthOfYear + 1;
					startYear = year;
					// set changes only year, month and day. The time of day stays from when the
					// calendar was created, which matters for the millisecond comparison in the
					// end picker.
					startCalendar.set(year, monthOfYear, dayOfMonth);
					startDateView.setText(dateFormat.format(startCalendar.getTime()));
					endDatePicker.show();
				}

			}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar
					.get(Calendar.DAY_OF_MONTH));
			startDatePicker.setTitle(getResources().getString(R.string.ngay_bat_dau));
			// The dialog is its own listener for the positive button, so pressing it reports the
			// chosen date through onDateSet.
			startDatePicker.setButton(DatePickerDialog.BUTTON_POSITIVE,
					getResources().getString(R.string.select), startDatePicker);

			endDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Log.i(tag, "onDateSet");
					// Before Android 5.0 the dialog calls back twice per pick, so there only
					// every other callback is acted on; later versions call back once.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || noOfTimesCalled % 2 == 0) {
						Log.i(tag, " noOfTimesCalled" + noOfTimesCalled);
						endDay = dayOfMonth;
						endMonth = monthOfYear + 1;
						endYear = year;
						endCalendar.set(year, monthOfYear, dayOfMonth);

						// Equal dates pass, because endCalendar was created just after
						// startCalendar, so on the same day its time of day is not earlier. On a
						// rejected end date nothing loads and the end label keeps its old text.
						if (endCalendar.getTimeInMillis() >= startCalendar.getTimeInMillis()) {
							endDateView.setText(dateFormat.format(endCalendar.getTime()));
							loadingBar.setVisibility(View.VISIBLE);
							Log.i(tag, dateType + " loadData onPickDate");
							loadData();
						} else {
							Toast.makeText(getActivity(), "Ngày kết thúc phải lớn hơn ngày bắt đầu!", Toast.LENGTH_LONG)
									.show();
						}
					}
					noOfTimesCalled++;
				}

			}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar
					.get(Calendar.DAY_OF_MONTH));
			endDatePicker.setTitle(getResources().getString(R.string.ngay_ket_thuc));
			endDatePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.select),
					endDatePicker);

			startDateView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startDatePicker.show();
				}
			});
			endDateView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					endDatePicker.show();
				}
			});

		} else {
			dateSelectLayout.setVisibility(View.GONE);
		}
		return result;
	}

	/**
	 * These lifecycle overrides only log dateType with the event name.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(tag, dateType + " onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(tag, dateType + " onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i(tag, dateType + "onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(tag, dateType + "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(tag, dateType + " onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(tag, dateType + " onStop");
	}
}
