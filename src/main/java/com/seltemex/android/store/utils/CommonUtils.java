/*
 * Stateless static helpers used across screens. They cover MD5 hex hashing, a connectivity check,
 * sizing a RecyclerView to its item count, and prefixing a price with the user's currency symbol.
 * They also cover email validation and date formatting. Except for longToDate, the string helpers
 * return null or an empty string on null or unparsable input rather than throwing, and they log
 * the problem where the code does.
 */
package com.seltemex.android.store.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.helper.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * Returns the 32-character lowercase hex of the MD5 digest of the UTF-8 bytes, or null for
     * null input. The outer getInstance call turns a missing MD5 provider into
     * IllegalArgumentException; an encoding error is only printed and leaves the result null.
     * Example: byte 0x0f becomes "0f" via %02x, and b & 0xff turns the negative byte -1 into "ff".
     */
    public static String hash(String s) {
        if (s != null) {
            String hashString = null;
            try {
                MessageDigest.getInstance("MD5");

                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] byteData = digest.digest(s.getBytes("UTF-8"));
                    StringBuilder sb = new StringBuilder(byteData.length * 2);
                    for (byte b : byteData)
                        sb.append(String.format("%02x", b & 0xff));
                    hashString = sb.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } catch (final NoSuchAlgorithmException e) {
                throw new IllegalArgumentException(e);
            }
            return hashString;
        } else {
            return null;
        }

    }

    /*This method is used to check connection type and return true if connected*/
    public static boolean isConnected(Context context) {
        // ConnectionDetector decides what counts as connected; a new one is created on each call.
        ConnectionDetector connectionDetector = new ConnectionDetector(context);
        return connectionDetector.isConnected();
    }


    /**
     * Sets the list height to one row height times the item count and makes the list visible, or
     * hides it when there are no items. Example: heightInPixel 48.6 rounds to 49, so 3 items give
     * 147 pixels. The params are LinearLayout params, so the RecyclerView's parent has to be a
     * LinearLayout.
     */
    public static void ResizeSelectedSubproductList(Activity activity, RecyclerView selectedSubproduct, int noOfItems, float heightInPixel) {
        if (noOfItems > 0) {
            //Resize layout for selected subproduct list
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            params.height = Math.round(heightInPixel) * noOfItems;
            selectedSubproduct.setLayoutParams(params);
            selectedSubproduct.setVisibility(View.VISIBLE);
        } else {
            selectedSubproduct.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the symbol followed directly by the price, for example "$" and "10" give "$10". When
     * the user or the symbol is null, it returns an empty string and the price is dropped
     * entirely.
     */
    public static String bindCurrencyWithPrice(User user, String mPrice) {
        String currency = "";
        if (user != null && user.getCurrencySymbol() != null) {
            currency = currency + user.getCurrencySymbol() + mPrice;
            Logger.e("User", "currency is " + user.getCurrencySymbol());
        } else {
            Logger.e("User", "userobject is null");

        }
        return currency;
    }

    public static boolean isValidEmail(String email)
    {
        // Null or empty input is rejected before Android's email pattern is applied.
        if(TextUtils.isEmpty(email))
            return false;
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches())
            return true;
        else
            return false;
    }

    /**
     *
     * @param reqDate time in milliseconds
     * @return the date in "d MMM, yyyy" format
     */
    public static String longToDate(long reqDate) {

        java.util.Date date = new java.util.Date(reqDate);
        // Uses the device's default locale and time zone, so month names and the calendar day
        // follow the device settings.
        SimpleDateFormat df2 = new SimpleDateFormat("d MMM, yyyy");
        return df2.format(date);
    }

    public static String appDateFormat(String dateString) {
        String dateStr = "";
        if (dateString != null) {
            // The pattern matches strings in the layout that Date.toString produces, with English
            // day and month names.
            DateFormat formatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
            Date mDate = null;
            try {
                // IST is rewritten to the fixed offset GMT+0530 before parsing, so it is read as
                // five and a half hours ahead of GMT. A ParseException is logged and leaves the
                // empty result.
                mDate = formatter.parse(dateString.replace(" IST ", " GMT+0530 ").trim());
                dateStr = longToDate(mDate.getTime());

            } catch (ParseException e) {
                Logger.e("date format exception", e.toString());
            }
        }
        return dateStr;
    }

    public static String ddmmyyyyFormatwithTime(String dateString) {
        String date = "";
        try {
            // The deprecated Date(String) constructor does the parsing; any failure, including
            // null input, is caught and logged and returns an empty string. The output keeps only
            // the day, month and year, in the default locale and time zone.
            Date mDate = new Date(dateString);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            date = sdf.format(mDate).toString();

        } catch (Exception e) {
            Logger.e("date format exception", e.toString());
        }
        return date;
    }


}
