/*
 * Holds a long id plus caller and destination number strings.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResCallBean extends BaseBean {

    /**
     * A long, so values above 2147483647 fit; it reads 0 until set.
     */
    private long id;
    /**
     * Both numbers are kept as the given strings with no formatting.
     */
    private String callerNumber;
    private String destNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getDestNumber() {
        return destNumber;
    }

    public void setDestNumber(String destNumber) {
        this.destNumber = destNumber;
    }
}
