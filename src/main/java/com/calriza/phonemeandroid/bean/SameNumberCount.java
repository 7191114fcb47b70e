/*
 * Holds an int count, a date string and a realNumber string with plain accessors. The setters
 * store values as given, and nothing here ties count to date or realNumber.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class SameNumberCount extends BaseBean {

    private int count;
    private String date;
    private String realNumber;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRealNumber() {
        return realNumber;
    }

    public void setRealNumber(String realNumber) {
        this.realNumber = realNumber;
    }
}
