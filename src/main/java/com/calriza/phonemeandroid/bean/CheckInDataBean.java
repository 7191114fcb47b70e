/*
 * Holds three int fields with plain accessors. Nothing here checks that startTime is below
 * endTime, and unset fields read 0.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * One check-in slot: the hours [startTime, endTime) and its points.
 */
public class CheckInDataBean extends BaseBean {

    /**
     * Under the half-open range, a slot with startTime 8 and endTime 12 covers hours 8, 9, 10 and
     * 11.
     */
    private int startTime;
    private int endTime;
    private int points;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
