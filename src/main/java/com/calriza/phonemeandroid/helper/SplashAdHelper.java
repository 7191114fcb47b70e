/*
 * Drives the splash ad choice. loadingAd checks that the configuration is enabled, then
 * loadingGmAd walks the Admob sources starting from an index kept in SPUtils, trying each source
 * at most once per helper. The listener's onClose is called when the configuration is disabled or
 * every source has been tried, so the caller can move past the splash.
 */
package com.calriza.phonemeandroid.helper;

import android.content.Context;

import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.AdSourceBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;

import java.util.List;

/**
 * 开屏广告帮助类
 * <p>
 * Use:
 * 显示开屏广告的帮助类
 */
public class SplashAdHelper {
    private static final String TAG = SplashAdHelper.class.getSimpleName();
    private static final String KEY_SPLASH_AD_INDEX = "key_splash_ad_index"; // 广告资源对象大key保存
    private static final String KEY_SPLASH_GM_INDEX = "key_splash_gm_index"; // 广告GM的key

    private Context mContext; // 上下文
    private CommonAdsBean adsBean; // 开屏广告实体
    private AccountBean acc; // 用户数据
    private List<AdSourceBean> gmAdSources; // 广告资源
    /**
     * Both indices are read from SPUtils when the helper is created.
     */
    private int adIndex = SPUtils.getInt(KEY_SPLASH_AD_INDEX, 0); // 广告资源下标
    private int gmIndex = SPUtils.getInt(KEY_SPLASH_GM_INDEX, 0); // 谷歌广告的下标

    /**
     * Working copy of the stored index; it may exceed the source count and is wrapped before use.
     */
    private int reallyGmIndex = gmIndex; // 真实用到的Gm广告下标
    /**
     * Number of sources tried; reaching the list size ends the search with onClose.
     */
    private int gmCount = 0; // 谷歌广告尝试的次数
    private OnSplashAdHelperListener helperListener; // 回调接口

    public interface OnSplashAdHelperListener {
        /**
         * 显示
         */
        void onShow();

        /**
         * 关闭
         */
        void onClose();
    }

    public SplashAdHelper(Context context, CommonAdsBean ads, OnSplashAdHelperListener listener) {
        this.mContext = context;
        this.adsBean = ads;
        this.helperListener = listener;
        LogUtils.d(TAG, "广告数据是:" + ads);
        acc = AccountManage.getInstance().getSaveAccount();
    }

    /**
     * 加载广告的入口
     */
    public void loadingAd() {
        LogUtils.e(TAG, "SplashAdHelper loadingAd .............");
        if (adsBean != null && adsBean.getAdStatus() == 1) {
            gmAdSources = adsBean.getAdSourceAdmob();
            loadingGmAd();
        } else {
            // A disabled or missing configuration closes the splash at once.
            if (helperListener != null) {
                helperListener.onClose();
            }
        }
    }

    /**
     * 清理资源
     */
    public void clear() {
        if (!DataUtils.isEmpty(gmAdSources)) {
            gmAdSources.clear();
        }
    }

    /**
     * 加载谷歌广告
     */
    private void loadingGmAd() {
        LogUtils.e(TAG, "SplashAdHelper loadingGmAd .............");
        if (DataUtils.isEmpty(gmAdSources) || gmCount >= gmAdSources.size()) {
            if (helperListener != null) {
                helperListener.onClose();
            }
            return;
        }
        // Wraps the stored index into range: a stored 5 with 3 sources selects index 2.
        reallyGmIndex %= gmAdSources.size();
        AdSourceBean adSourceBean = gmAdSources.get(reallyGmIndex);
        LogUtils.e(TAG, "加载广告位置是:" + reallyGmIndex + " 广告的id是:" + adSourceBean.getAdPlaceID());
        // Counted per attempt, so with 3 sources the fourth call closes.
        gmCount += 1;

    }

    /**
     * 添加广告的下标
     *
     * @param index 下标
     */
    private void addAdIndex(int index) {
        // Any index of 1 or more is stored as 0; e.g. 1 and 2 both become 0, while 0 stays 0 and a
        // negative value is kept.
        SPUtils.putInt(KEY_SPLASH_AD_INDEX, index >= 1 ? 0 : index);
    }

    /**
     * 添加谷歌的下标
     *
     * @param index 下标
     */
    private void addGmIndex(int index) {
        // Stored as given; a later helper wraps it by the source count when it reads it back.
        SPUtils.putInt(KEY_SPLASH_GM_INDEX, index);
    }
}
