/*
 * Holds four String fields, adTitle, adDescription, adImg and adUrl, with plain getters and
 * setters. None is validated here, so adUrl is not checked as a URL, and any field never set reads
 * null.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class QzInternalAd extends BaseBean {

    private String adTitle;
    private String adDescription;
    private String adImg;
    private String adUrl;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
