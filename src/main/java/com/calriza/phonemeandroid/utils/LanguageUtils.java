package com.calriza.phonemeandroid.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.calriza.phonemeandroid.bean.LanguageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app language the user chose, kept in SP as an index into getSupportedLanguages(). Until one
 * is chosen, the system language is used if supported, else the first entry.
 */
public class LanguageUtils {

    private static final String KEY_LANGUAGE_INDEX = "key_language_index";

    public static List<LanguageBean> getSupportedLanguages() {
        List<LanguageBean> list = new ArrayList<>();
        list.add(new LanguageBean("English", Locale.ENGLISH));
        list.add(new LanguageBean("简体中文", Locale.SIMPLIFIED_CHINESE));
        return list;
    }

    public static int getCurrentLocaleIndex() {
        int index = SPUtils.getInt(KEY_LANGUAGE_INDEX, -1);
        List<LanguageBean> languages = getSupportedLanguages();
        if (index >= 0 && index < languages.size()) {
            return index;
        }
        String system = Locale.getDefault().getLanguage();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLocale().getLanguage().equals(system)) {
                return i;
            }
        }
        return 0;
    }

    public static void setCurrentLocaleIndex(int index) {
        SPUtils.putInt(KEY_LANGUAGE_INDEX, index);
    }

    public static Locale getCurrentLocale() {
        return getSupportedLanguages().get(getCurrentLocaleIndex()).getLocale();
    }

    /** Language code of the current locale, e.g. "en"; sent as the "language" header. */
    public static String getCurrentLocaleStr() {
        return getCurrentLocale().getLanguage();
    }

    /** A context whose resources use locale; for attachBaseContext. */
    public static Context attachBaseContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Switches the resources of context (e.g. the application) to locale. */
    public static void changeAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
