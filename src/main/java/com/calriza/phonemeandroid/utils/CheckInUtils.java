/*
 * Stores check-in days as one comma-separated string of MM-dd-yyyy dates in SPUtils preferences,
 * appending today on each save, and tells whether a given date lies more than a day before today.
 */
package com.calriza.phonemeandroid.utils;

import android.text.TextUtils;

import java.util.Date;

/**
 * Desc: 签到工具类
 */
public class CheckInUtils {

    private final static String KEY_CHECK_IN_DATA = "key_check_in_data";

    private static final String TAG = CheckInUtils.class.getSimpleName();

    public static String getData() {
        return SPUtils.getString(KEY_CHECK_IN_DATA);
    }

    /**
     * Nothing checks for duplicates, so saving twice in one day stores today's date twice.
     */
    public static void saveDate() {
        String data = getData();

        String nowData = DateUtils.formatDate(System.currentTimeMillis(), "MM-dd-yyyy");

        if (TextUtils.isEmpty(data)) {
            SPUtils.putString(KEY_CHECK_IN_DATA, nowData);
        } else {
            data = data + "," + nowData;
            SPUtils.putString(KEY_CHECK_IN_DATA, data);
        }
    }

    public static boolean isExpired(String data){
        Date date = DateUtils.reverseDate(data,"MM-dd-yyyy");
        // Today is formatted to MM-dd-yyyy and parsed back, so both dates drop the time of day in
        // the same way.
        Date nowDate = DateUtils.reverseDate(DateUtils.formatDate(new Date().getTime(),"MM-dd-yyyy"),"MM-dd-yyyy");

        long gapTime = nowDate.getTime() - date.getTime();
        LogUtils.d(TAG,"gap = " + gapTime);

        LogUtils.d(TAG,"结果是 = " + ((gapTime/(60 * 60 * 1000)) > 24));

        // Integer hours must exceed 24. Yesterday gives 24 and is not expired, while two days ago
        // gives 48 and is.
        return ((gapTime/(60 * 60 * 1000)) > 24);
    }
}
