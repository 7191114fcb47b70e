/*
 * Stores a same-number dialing limit as a maximum failure count, a block length in minutes and an
 * on/off switch. All three are plain values with no checks. Nothing in this class counts failures
 * or applies the block.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class SameNumberLimitRule extends BaseBean {
    //拨打相同号码最多失败maxFailedTimes次
    private int maxFailedTimes;
    //做prohibitionMinutes后开放拨打
    private int prohibitionMinutes;
    //拨打相同号码最多失败maxFailedTimes次限制的功能的开关
    private boolean status;

    public int getMaxFailedTimes() {
        return maxFailedTimes;
    }

    public void setMaxFailedTimes(int maxFailedTimes) {
        this.maxFailedTimes = maxFailedTimes;
    }

    public int getProhibitionMinutes() {
        return prohibitionMinutes;
    }

    public void setProhibitionMinutes(int prohibitionMinutes) {
        this.prohibitionMinutes = prohibitionMinutes;
    }

    /**
     * Returns false until setStatus(true) is called, since the boolean field defaults to false.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
