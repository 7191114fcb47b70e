/*
 * Carries a date string and an int point count on top of what BaseBean supplies, through plain
 * accessors.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class TodayPointsBean extends BaseBean {

    private String date;
    /**
     * Stays 0 until setTodayPoints runs.
     */
    private int todayPoints;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTodayPoints() {
        return todayPoints;
    }

    public void setTodayPoints(int todayPoints) {
        this.todayPoints = todayPoints;
    }
}
