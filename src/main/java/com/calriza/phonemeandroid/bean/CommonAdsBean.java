/*
 * Mutable settings for one ad placement: integer flags, modes and counts, a background color
 * string, the placement name, a remark, and two lists of AdSourceBean entries, one in
 * adSourceAdmob and one in adSourceInternal. Every accessor reads or writes its field directly,
 * with no validation and no link between fields. The int fields start at 0, and the strings and
 * lists start null until their setters run.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

public class CommonAdsBean extends BaseBean {
    private int isBack;
    private int cacheCount;
    private int priorMode;
    private String backGroundColor;
    private int adStatus;
    //广告样式0常规1静态2动态
    private int adStyle;
    //广告轮播时间
    private int showTime;
    private int cacheMode;
    private int limit;
    private int showCloseSize;
    private String adPlace;
    private List<AdSourceBean> adSourceAdmob;
    private List<AdSourceBean> adSourceInternal;
    private String remark;

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public int getPriorMode() {
        return priorMode;
    }

    public void setPriorMode(int priorMode) {
        this.priorMode = priorMode;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        // No range check: a value outside the 0, 1, 2 listed in the field comment is stored as
        // given.
        this.adStyle = adStyle;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        // Stored as a bare int; this class attaches no unit and rejects no value, including 0 or
        // negatives.
        this.showTime = showTime;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getShowCloseSize() {
        return showCloseSize;
    }

    public void setShowCloseSize(int showCloseSize) {
        this.showCloseSize = showCloseSize;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this bean;
     * null until setAdSourceAdmob runs.
     */
    public List<AdSourceBean> getAdSourceAdmob() {
        return adSourceAdmob;
    }

    /**
     * Keeps the caller's list by reference, so later changes made through that list show through
     * this bean.
     */
    public void setAdSourceAdmob(List<AdSourceBean> adSourceAdmob) {
        this.adSourceAdmob = adSourceAdmob;
    }

    public List<AdSourceBean> getAdSourceInternal() {
        return adSourceInternal;
    }

    /**
     * Same as setAdSourceAdmob: stored by reference, with no null or empty check.
     */
    public void setAdSourceInternal(List<AdSourceBean> adSourceInternal) {
        this.adSourceInternal = adSourceInternal;
    }

    public String getAdPlace() {
        return adPlace;
    }

    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
