/*
 * Plain value holder for a country entry with an id, two country-name fields, letters, an ISO
 * code, a prefix, creation text and an int rate. Getters and setters store and return each field
 * unchanged, with no validation.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

public class DBSmsRetaBean extends BaseBean {

    private long id;
    private String countryEn;
    private String letters;
    private String iso;
    private int rate;
    private String prefix;
    private String gmtCreate;
    private String countryCn;

    /**
     * The parameter order differs from the getter order: letters comes second, right after
     * countryEn, and countryCn comes last, so positional callers must follow this list.
     */
    public DBSmsRetaBean(long id, String countryEn, String letters, String iso, int rate, String prefix, String gmtCreate, String countryCn) {
        this.id = id;
        this.countryEn = countryEn;
        this.letters = letters;
        this.iso = iso;
        this.rate = rate;
        this.prefix = prefix;
        this.gmtCreate = gmtCreate;
        this.countryCn = countryCn;
    }

    /**
     * Leaves id and rate at 0 and every String null until the setters are called.
     */
    public DBSmsRetaBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public void setCountryCn(String countryCn) {
        this.countryCn = countryCn;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
