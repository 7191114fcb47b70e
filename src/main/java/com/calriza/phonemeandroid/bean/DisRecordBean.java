/*
 * Holds a long bid, a displayNumber string and a name with plain accessors and no logic; bid reads
 * 0 and the strings read null until set.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class DisRecordBean extends BaseBean {

    private long bid;
    private String displayNumber;
    private String name;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
