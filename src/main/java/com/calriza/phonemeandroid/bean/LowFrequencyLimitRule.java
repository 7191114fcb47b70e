/*
 * Holds a call-rate limit rule as four plain values: a window in seconds, a maximum count, a block
 * length in minutes and an on/off switch. The bean only stores these values. Nothing in it checks
 * them, relates them or applies the limit.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class LowFrequencyLimitRule extends BaseBean {
    //每lowFrequencySecs（秒）
    private int lowFrequencySecs;
    //最多maxTimes（次）
    private int maxTimes;
    //限制不能拨出prohibitionMinutes
    private int prohibitionMinutes;
    //是否开启这个功能
    private boolean status;

    public int getLowFrequencySecs() {
        return lowFrequencySecs;
    }

    public void setLowFrequencySecs(int lowFrequencySecs) {
        this.lowFrequencySecs = lowFrequencySecs;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public int getProhibitionMinutes() {
        return prohibitionMinutes;
    }

    public void setProhibitionMinutes(int prohibitionMinutes) {
        this.prohibitionMinutes = prohibitionMinutes;
    }

    /**
     * The boolean getter is named isStatus after the field; it returns false until setStatus(true)
     * is called.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
