/*
 * Groups seven CommonAdsBean slots, each with its own getter and setter. Each getter returns
 * whatever object was last set, or null if its setter was never called. Nothing here links the
 * slots or requires an order of calls, so any subset may be filled and the rest stay null.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;

/**
 * <p>
 * 名称：ResAdsBean
 * </p>
 * <p>
 * 描述：广告图
 * </p>
 *
 */

public class ResAdsBean extends BaseBean {


    // 起始广告
    private CommonAdsBean startAds;

    // 键盘广告
    private CommonAdsBean keyboardAds;

    // 通话质量广告
    private CommonAdsBean voiceQualtityAds;

    // 视频广告
    private CommonAdsBean videoAds;

    // 转盘广告
    private CommonAdsBean wheelAds;

    // 账户广告
    private CommonAdsBean accountAds;

    // 签到广告
    private CommonAdsBean closeCheckInPoints;

    /**
     * Returns null until setStartAds has run, so callers must check the result before reading from
     * it.
     */
    public CommonAdsBean getStartAds() {
        return startAds;
    }

    /**
     * Stores the passed object itself rather than a copy, so later changes made to it through
     * another reference also show up here.
     */
    public void setStartAds(CommonAdsBean startAds) {
        this.startAds = startAds;
    }

    public CommonAdsBean getKeyboardAds() {
        return keyboardAds;
    }

    public void setKeyboardAds(CommonAdsBean keyboardAds) {
        this.keyboardAds = keyboardAds;
    }

    public CommonAdsBean getVideoAds() {
        return videoAds;
    }

    public void setVideoAds(CommonAdsBean videoAds) {
        this.videoAds = videoAds;
    }

    public CommonAdsBean getVoiceQualtityAds() {
        return voiceQualtityAds;
    }

    public void setVoiceQualtityAds(CommonAdsBean voiceQualtityAds) {
        this.voiceQualtityAds = voiceQualtityAds;
    }

    public CommonAdsBean getWheelAds() {
        return wheelAds;
    }

    public void setWheelAds(CommonAdsBean wheelAds) {
        this.wheelAds = wheelAds;
    }

    public CommonAdsBean getAccountAds() {
        return accountAds;
    }

    public void setAccountAds(CommonAdsBean accountAds) {
        this.accountAds = accountAds;
    }

    /**
     * closeCheckInPoints holds a CommonAdsBean exactly like the six slots ending in Ads, and is
     * read and written the same way.
     */
    public CommonAdsBean getCloseCheckInPoints() {
        return closeCheckInPoints;
    }

    public void setCloseCheckInPoints(CommonAdsBean closeCheckInPoints) {
        this.closeCheckInPoints = closeCheckInPoints;
    }
}
