/*
 * Holds four String fields, name, phoneNumber, callee and callTime, each with a plain getter and
 * setter and no checks; any field never set reads null.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class DisVoiceMailBean extends BaseBean {

    private String name;
    private String phoneNumber;
    private String callee;
    private String callTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    /**
     * callTime is kept as a String and never parsed here, so ordering by it is textual unless a
     * caller parses it first.
     */
    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }
}
