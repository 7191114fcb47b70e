/*
 * Holds an int points value and a double totalPoints, in the same shape as ResExtraBonusBean;
 * totalPoints reads 0.0 until set.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResPointsBean extends BaseBean {

    private int points;
    private double totalPoints;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }
}
