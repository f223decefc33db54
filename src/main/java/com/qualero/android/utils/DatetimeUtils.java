/*
 * Static date helpers: they format the current time in fixed patterns, convert between strings and
 * Dates, and shift Gregorian years to the Buddhist era. Each call builds its own SimpleDateFormat,
 * so no formatter instance is shared between calls or threads. Formatting uses Locale.US, but
 * stringToDate parses with the default locale.
 */
package com.qualero.android.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatetimeUtils {
	
	public static String getFormatedDateV1() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
		return sdf.format(new Date());
	}
	
	public static String getFormatedDateV2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		return sdf.format(new Date());
	}
	
	public static String getFormatedDateV2After() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		Date nd = new Date();
		// Adds seven days in milliseconds, 604,800,000, which still fits in int before being added
		// to the long time.
		return sdf.format(nd.getTime() + 7 * 24 * 60 * 60 * 1000);
	}
	
	public static String convertDate(Date date) {
		// The time part is literal text, so the output always reads midnight whatever the Date's
		// time is.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
		return sdf.format(date);
	}

	public static Date stringToDate(String sDate, String format) {
		if (sDate == null) {
			return null;
		} else {
			ParsePosition pos = new ParsePosition(0);
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			// Parsing with a ParsePosition returns null on failure instead of throwing
			// ParseException, which christianToBuddhism relies on.
			return formatter.parse(sDate, pos);
		}
	}

	public static String dateToString(Date date, String format) {
		if (date == null) {
			return null;
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
			return formatter.format(date); 
		}
	}

	/**
	 * Adds 543 years unless the year is already 2500 or more, e.g. 2024 becomes 2567. An empty or
	 * unparseable string gives null.
	 */
	public static String christianToBuddhism(String stringDate, String inputFormat, String outputFormat) {
		if (TextUtils.isEmpty(stringDate)) {
			return null;
		} else {
			Date date = DatetimeUtils.stringToDate(stringDate, inputFormat);
			if (date == null) return null;
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			if (c.get(Calendar.YEAR) < 2500)
				c.add(Calendar.YEAR, 543);
			return DatetimeUtils.dateToString(c.getTime(), outputFormat);
		}
	}
	
	public static Date getDate() {
		return Calendar.getInstance().getTime();
	}
}
