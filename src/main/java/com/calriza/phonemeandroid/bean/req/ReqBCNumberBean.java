/*
 * Holds iso, region, pattern and areaCode as Strings and size as an int, each with a plain getter
 * and setter. Nothing is checked or filled in here: the strings read null and size reads 0 until
 * set.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqBCNumberBean extends BaseBean {

    private String iso;
    private String region;
    private String pattern;
    private String areaCode;
    private int size;

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * pattern is stored as a plain String; no regular expression or format is compiled or checked
     * in this class.
     */
    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
