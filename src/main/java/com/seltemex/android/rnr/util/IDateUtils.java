package com.seltemex.android.rnr.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * @Description: This class is for date utilities.
 */
public class IDateUtils {

    private static String TAG = "IDateUtils";

    /**
     * @param longDate
     * @param dateFormat
     * @return date in string format with IST zone
     */
    private static String getISTFormattedDateString(long longDate, String dateFormat) {

        Date date = new Date(longDate);

        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe and
        // must not be shared.
        SimpleDateFormat df2 = new SimpleDateFormat(dateFormat);

        // Output is always in IST (+05:30), whatever the device zone. For example, an instant at
        // 20:00 UTC formats as 01:30 the next day.
        TimeZone istTimeZone = TimeZone.getTimeZone("Asia/Kolkata");

        df2.setTimeZone(istTimeZone);

        return df2.format(date);

    }

    /**
     * @param logindays
     * @return date in string format IST "d MMM yyyy"
     */
    public static String getFormattedDate_d_MMM_YYYY(long logindays) {

        return getISTFormattedDateString(logindays, "d MMM yyyy");
    }

    /**
     * @param logindays
     * @return date in string format IST  "d MMM"
     */
    public static String getFormattedDate_d_MMM(long logindays) {

        return getISTFormattedDateString(logindays, "d MMM");
    }

    /**
     * @param logindays
     * @return date in string format IST  "Relative Time Span String."
     */
    public static CharSequence getRelativeTimeSpanString(String logindays) {
        CharSequence relativeTimeString = "";
        // The trailing Z reads an offset such as +0530 from the input, so the parsed instant
        // depends on that offset.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        df.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Date result = df.parse(logindays);
            // A resolution of 1000 ms makes seconds the finest unit. On a parse failure or null
            // input, an empty string is returned.
            relativeTimeString = DateUtils.getRelativeTimeSpanString(result.getTime(), System.currentTimeMillis(), 1000, DateUtils.FORMAT_ABBREV_ALL);

        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return relativeTimeString;
    }

    /**
     * @param logindays
     * @return Date in String  IST Zone "d MMM yyyy", or the input unchanged if it cannot be parsed
     */
    public static String getFormattedDate_d_MMM_YYYY(String logindays) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        SimpleDateFormat df2 = null;
        String dateText = logindays;
        try {
            df2 = new SimpleDateFormat("d MMM yyyy");
            df2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            // The offset in the input fixes the instant, and the day shown is the IST day.
            dateText = df2.format(df.parse(logindays));
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return dateText;

    }

    /**
     * @param logindays
     * @return Date in String IST Zone "d MMM", or the input unchanged if it cannot be parsed
     */
    public static String getFormattedDate_d_MMM(String logindays) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        SimpleDateFormat df2 = null;
        String dateText = logindays;
        try {
            df2 = new SimpleDateFormat("d MMM");
            df2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            dateText = df2.format(df.parse(logindays));
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return dateText;

    }

    /**
     * @param longDate
     * @return long of String date in format "yyyy-MM-dd'T'HH:mm:ss.SSSZ", or null if it cannot be parsed
     */
    public static Long getConvertStringToLongDate(String longDate) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        Long logindays = null;

        try {
            // A null or malformed input is caught and logged, and the method returns null. Callers
            // must check for null before unboxing.
            logindays = df.parse(longDate).getTime();
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }

        return logindays;
    }
}
