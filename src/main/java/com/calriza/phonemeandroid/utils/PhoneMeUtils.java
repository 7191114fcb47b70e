/*
 * Holds one helper: a pixel width read from the display metrics of the context.
 */
package com.calriza.phonemeandroid.utils;

import android.content.Context;

public class PhoneMeUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
