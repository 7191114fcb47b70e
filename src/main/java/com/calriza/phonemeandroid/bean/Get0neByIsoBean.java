/*
 * Holds country, iso, number, googlePayCode, suiteId and suiteName, each with a plain getter and
 * setter. Nothing ties the fields together or validates them, so a bean may carry an iso with no
 * number or suite.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class Get0neByIsoBean extends BaseBean {

    private String country;
    private String iso;
    private String number;
    private String googlePayCode;
    /**
     * An int, so a missing suite reads 0 while suiteName reads null; callers checking for "no
     * suite" must test each field their own way.
     */
    private int suiteId;
    private String suiteName;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGooglePayCode() {
        return googlePayCode;
    }

    public void setGooglePayCode(String googlePayCode) {
        this.googlePayCode = googlePayCode;
    }

    public int getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(int suiteId) {
        this.suiteId = suiteId;
    }

    public String getSuiteName() {
        return suiteName;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }
}
