/*
 * Pairs a date string with a list of Integer check-ins. The setter stores the given list without
 * copying it, so later changes to that list show through the getter; it is null until set.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

public class CheckInRecordBean extends BaseBean {

    private String date;
    private List<Integer> checkIns;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Integer> getCheckIns() {
        return checkIns;
    }

    public void setCheckIns(List<Integer> checkIns) {
        this.checkIns = checkIns;
    }
}
