package com.privetor.util;

import android.content.Context;
import android.provider.Settings;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** String, number and date helpers. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A value worth showing: not empty, "0" or "null". */
    public static boolean hasValue(String s) {
        return isNotEmpty(s) && !"0".equals(s) && !"null".equals(s);
    }

    /** The whole number a value stands for; 0 when it stands for none. */
    public static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when it is neither. */
    public static Date parseDate(String s) {
        if (s == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The day of a date as "yyyy-MM-dd"; a text that is no date stays as it is. */
    public static String formatDate(String date) {
        Date d = parseDate(date);
        return d == null ? (date == null ? "" : date) : formatDate(d, "yyyy-MM-dd");
    }

    public static String formatNumber(double d) {
        return new DecimalFormat("0.##").format(d);
    }

    /** The device's id (ANDROID_ID), "" when there is none. */
    public static String getDeviceId(int type, Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
