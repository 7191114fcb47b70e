/*
 * Holds an int givePoints and a double totalPoints, both reading zero until set; only totalPoints
 * can carry a fraction, for example 30.5.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResVerifyOrderBean extends BaseBean {

    private int givePoints;
    private double totalPoints;

    public int getGivePoints() {
        return givePoints;
    }

    public void setGivePoints(int givePoints) {
        this.givePoints = givePoints;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }
}
