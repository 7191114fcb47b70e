package com.calriza.phonemeandroid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Parses date with pattern; null when it does not parse.
     */
    public static Date reverseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            LogUtils.e("DateUtils", "reverseDate " + date + " " + e);
            return null;
        }
    }

    /**
     * Day key, e.g. "20240131".
     */
    public static String getDateFormat(long millis) {
        return formatDate(millis, "yyyyMMdd");
    }

    /**
     * A duration in milliseconds as "mm:ss"; minutes are not capped at 59.
     */
    public static String getMSTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
