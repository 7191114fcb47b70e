/*
 * Holds a number and an endTime. equals and hashCode use only number, so two entries with the same
 * number but different endTime count as one in a HashSet, and changing endTime leaves the hash
 * unchanged.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.Objects;

/**
 * A number blocked until endTime (millis); equal by number.
 */
public class HarassNumber extends BaseBean {

    private String number;
    private long endTime;

    public String getNumber() {
        return number;
    }

    /**
     * Changing number after the bean is in a hash-based set changes its hash, and the set then
     * cannot find it.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HarassNumber)) return false;
        // Objects.equals makes two beans with null numbers equal.
        return Objects.equals(number, ((HarassNumber) o).number);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(number);
    }
}
