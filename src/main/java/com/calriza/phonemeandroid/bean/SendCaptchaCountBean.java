/*
 * Holds an int count and a date string with plain accessors; count reads 0 and date null until
 * set, and neither setter checks its value.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class SendCaptchaCountBean extends BaseBean {

    private int count;
    private String date;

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
}
