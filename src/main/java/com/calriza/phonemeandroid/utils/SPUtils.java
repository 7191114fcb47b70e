/*
 * Each read and write reopens the private file phoneme_sp through the App instance. Writes use
 * apply(), which updates memory at once and saves to disk in the background.
 */
package com.calriza.phonemeandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calriza.phonemeandroid.App;

/**
 * The app's one SharedPreferences file. Missing strings read as "".
 */
public class SPUtils {

    private static final String SP_NAME = "phoneme_sp";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A missing boolean reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing int reads as the caller's default; LanguageUtils passes -1 to mean not chosen.
     */
    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * A missing long reads as 0.
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
