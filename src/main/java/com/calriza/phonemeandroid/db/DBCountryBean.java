/*
 * Plain holder for one country dialling-code row: four nullable strings and no id, so
 * DBCountryBeanDao keeps it in a table without a primary key.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * @ClassName DBCountryBean
 * @Description 国家区号数据表，数据来自 assets/code.json
 */
public class DBCountryBean extends BaseBean {

    private String countryCode; //国家区号，不带"+"
    private String country_us;  //英文国家名
    private String iso;         //国家iso码，用于显示国旗
    private String letters;     //索引字母

    /**
     * Arguments come in the DAO's column order, countryCode first and letters last, which
     * readEntity relies on.
     */
    public DBCountryBean(String countryCode, String country_us, String iso, String letters) {
        this.countryCode = countryCode;
        this.country_us = country_us;
        this.iso = iso;
        this.letters = letters;
    }

    public DBCountryBean() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry_us() {
        return country_us;
    }

    public void setCountry_us(String country_us) {
        this.country_us = country_us;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
