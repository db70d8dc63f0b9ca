/*
 * Converts between the stored yyyy-MM-dd and yyyy-MM-dd HH:mm:ss strings and several display
 * patterns, using one shared SimpleDateFormat per pattern. Every method that parses a string
 * catches any failure, prints the stack trace and falls back to the current time, so null or
 * malformed input gives today's date instead of an exception. weekdayName maps Date.getDay values
 * to localized names for getWeekdayOfDate.
 */
package com.norrevik.posmobilemanager.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norrevik.posmobilemanager.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * The display patterns use MMM, so month names follow the device's default locale, and all
	 * formatters here use the default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	static private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"dd MMM, yyyy, HH:mm");
	static private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd MMM, yyyy");
	static private SimpleDateFormat shortDayMonthFormat = new SimpleDateFormat(
			"MMM d");
	static private SimpleDateFormat monthYearFormat = new SimpleDateFormat(
			"MMM, yyyy");
	static private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	@SuppressLint("SimpleDateFormat")
	static private SimpleDateFormat isoDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	static private SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * The derived durations are 60 × 1000 = 60,000 ms per minute, 3,600,000 per hour and
	 * 86,400,000 per day. Each one relies on the field above it being initialised first, which the
	 * declaration order ensures.
	 */
	static public long millisPerSecond = 1000;
	static public long millisPerMinute = 60 * millisPerSecond;
	static public long millisPerHour = 60 * millisPerMinute;
	static public long millisPerDay = 24 * millisPerHour;
	private static SimpleDateFormat isoDateOnlyFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static String getToday() {
		Date now = new Date();
		return isoDateFormat.format(now);
	}

	// dayOfWeek as returned by Date.getDay(): 0 = Sunday ... 6 = Saturday
	static public String weekdayName(int dayOfWeek, Context context) {
		// Any value outside 0–6 matches no case and returns the empty string.
		String weekdayName = "";
		switch (dayOfWeek) {
		case 0:
			weekdayName = context.getString(R.string.chu_nhat);
			break;
		case 1:
			weekdayName = context.getString(R.string.thu_2);
			break;
		case 2:
			weekdayName = context.getString(R.string.thu_3);
			break;
		case 3:
			weekdayName = context.getString(R.string.thu_4);
			break;
		case 4:
			weekdayName = context.getString(R.string.thu_5);
			break;
		case 5:
			weekdayName = context.getString(R.string.thu_6);
			break;
		case 6:
			weekdayName = context.getString(R.string.thu_7);
			break;
		}
		return weekdayName;
	}

	static public String formatDayMonth(Context context, String date) {
		// Starting from the current time means a failed parse still leaves a date that can be
		// formatted.
		Date dateValue = new Date();
		try {
			dateValue = isoDateFormat.parse(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return shortDayMonthFormat.format(dateValue);
	}

	static public String formatDateTime(String date) {
		Date dateValue = new Date();
		try {
			dateValue = isoDateTimeFormat.parse(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateTimeFormat.format(dateValue);
	}

	public static String formatDbDate(Date dateValue) {
		return isoDateOnlyFormat.format(dateValue);
	}

	static public String formatDate(Context context, String date) {
		Date dateValue = new Date();
		try {
			dateValue = isoDateFormat.parse(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateFormat.format(dateValue);
	}

	public static String formatIsoDate(Date dateValue) {

		return isoDateFormat.format(dateValue);
	}

	public static Date parseIsoDate(String date) {
		// This method never returns null: a failed parse returns the current date and time, not
		// midnight.
		Date dateValue = new Date();
		try {
			dateValue = isoDateFormat.parse(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateValue;
	}

	static public String getWeekdayOfDate(Context context, String date) {
		Date dateValue = new Date();
		try {
			dateValue = isoDateFormat.parse(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A failed parse falls back to now, so the method then names today's weekday.
		return weekdayName(dateValue.getDay(), context);
	}

	static public String formatDisplayDate(Date date) {
		return dateFormat.format(date);
	}

}
