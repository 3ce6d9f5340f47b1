/*
 * Static helpers for dates and a trend weight. Each call builds its own SimpleDateFormat, using
 * the device's default time zone and locale.
 */
package com.welrotra;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time helpers shared by the screens.
 */
public class TimeUtil {

	/** Pads a number below 10 with a leading zero: 5 gives "05". */
	public static String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss", the lastmodify form of the records. */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The trend weight at date: firstWeight + (weight - firstWeight) * d / (d + 1), with d the whole
	 * days from first to date, or 0 when either date is missing.
	 */
	public static double calculateTrend(Date first, Date date, double firstWeight, double weight) {
		long days = 0;
		if (first != null && date != null)
			days = (date.getTime() - first.getTime()) / (24L * 60 * 60 * 1000);
		// For example, firstWeight 60 and weight 70 two days apart give 60 + 10 * 2 / 3 = 66.67.
		// With 0 days between the dates, the result is firstWeight.
		return firstWeight + (weight - firstWeight) * days / (days + 1);
	}
}
