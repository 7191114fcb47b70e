package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.Locale;

/**
 * A language the app offers: the name shown in the list and its Locale.
 */
public class LanguageBean extends BaseBean {

    private String displayName;
    private Locale locale;

    public LanguageBean(String displayName, Locale locale) {
        this.displayName = displayName;
        this.locale = locale;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Locale getLocale() {
        return locale;
    }
}
