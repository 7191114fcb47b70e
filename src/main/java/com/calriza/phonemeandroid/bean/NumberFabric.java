/*
 * A mutable holder of four Strings with plain accessors. No splitting or formatting happens in
 * this class; the fields hold whatever a caller stores, and any part never set reads null.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * A phone number split by PhoneNumUtils: prefix ("+", "00"), country code, national number and display form.
 */
public class NumberFabric extends BaseBean {

    private String prefix;
    private String code;
    private String number;
    /**
     * Kept apart from number, so the display form can differ without changing the stored national
     * number.
     */
    private String disNumber;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDisNumber() {
        return disNumber;
    }

    public void setDisNumber(String disNumber) {
        this.disNumber = disNumber;
    }
}
