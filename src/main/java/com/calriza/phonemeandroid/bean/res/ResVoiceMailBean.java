/*
 * Describes one record with a long id, phoneNumber, callee and path strings, and an int duration.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResVoiceMailBean extends BaseBean {

    private long id;
    private String phoneNumber;
    private String callee;
    /**
     * Kept as the given string; the bean does not check that it names anything that exists.
     */
    private String path;
    /**
     * An int with no unit stated here; it reads 0 until set.
     */
    private int duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
