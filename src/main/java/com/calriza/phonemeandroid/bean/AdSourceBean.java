/*
 * Mutable settings for one ad source: format type, placement ID, size, source name, screen, an
 * integer status and an integer weight. Each field has a plain getter and setter that store or
 * return the value with no checks. CommonAdsBean keeps two lists of these beans.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class AdSourceBean extends BaseBean {
    private String adFormatType;
    private String adPlaceID;
    private String adSize;
    private String adSourceName;
    private String adScreen;
    private int adStatus;

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    /**
     * adStatus is an int that starts at 0 until setAdStatus is called, and any value is accepted.
     */
    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public int getAdWeight() {
        return adWeight;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }

    /**
     * Declared after its accessors, which Java allows; like adStatus it holds 0 until set.
     */
    private int adWeight;
}
