/*
 * Keeps a small pool of preloaded AdMob interstitials for one ad placement and shows them on
 * request. build() passes the Builder's settings to the constructor, which reads the saved account
 * and starts loading when the CommonAdsBean is present with status 1. loadingGmAds picks a random
 * source, loads it asynchronously and calls itself again from the callback. The pool therefore
 * fills one ad at a time until it holds maxLoading ads or a guard stops it. show hands out the
 * oldest ad and removes it, then starts loading again if replenish is set. clear nulls the config
 * and pool so that late callbacks do nothing.
 */
package com.calriza.phonemeandroid.helper;

import android.app.Activity;
import android.content.Context;

import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.AdSourceBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;
import com.calriza.phonemeandroid.bean.TAdGmInterstitialBean;
import com.calriza.phonemeandroid.contract.MyAdListener;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Describe: 全屏广告加载
 */
public class MyInterstitialAdHelper {

    private static final String TAG = MyInterstitialAdHelper.class.getSimpleName();
    /**
     * The limit applies over the helper's lifetime: gmLoadingFailureSize is never reset, so after
     * three failed or disabled picks no further loads start.
     */
    private static final int NUMBER_OF_ALLOWED_ERRORS = 3;

    private AccountBean accBean;

    private CommonAdsBean adsBean;
    private Context mContext;

    private List<TAdGmInterstitialBean> gmAdBeans;
    private List<AdSourceBean> gmAdSourceBeans;

    private int gmLoadingFailureSize;

    /**
     * Caps the pool size; the Builder's default of 0 makes loadingGmAds return at once, so nothing
     * loads.
     */
    private int maxLoading;
    private boolean replenish;

    private MyInterstitialAdHelper(Builder builder) {

        // The account is read once here, and its ad-click limit flag is checked before each load
        // and each show.
        this.accBean = AccountManage.getInstance().getSaveAccount();

        this.gmAdBeans = new ArrayList<>();
        this.maxLoading = builder.maxLoading;
        this.adsBean = builder.adsBean;
        this.mContext = builder.context;
        this.replenish = builder.replenish;
        this.availableListener = builder.availableListener;

        startLoading();
    }

    private OnAvailableListener availableListener;


    /**
     * 开始加载
     */
    public void startLoading() {
        if (adsBean == null) return;
        if (adsBean.getAdStatus() == 1) {
            gmAdSourceBeans = adsBean.getAdSourceAdmob();
            loadingGmAds();
        }
    }

    /**
     * 清除
     */
    public void clear() {
        this.adsBean = null;
        this.gmAdBeans = null;
    }

    public boolean haveAd() {
        return !DataUtils.isEmpty(gmAdBeans);
    }

    private void loadingGmAds() {
        LogUtils.e(TAG, "loadingGmAds .......");
        if (accBean.isAdClickAdmobExceed()) return;
        if (DataUtils.isEmpty(gmAdSourceBeans)) return;
        if (gmLoadingFailureSize >= NUMBER_OF_ALLOWED_ERRORS) return;
        if (gmAdBeans.size() >= maxLoading) return;
        // A new Random picks uniformly among all sources, so the same source can be chosen
        // repeatedly.
        AdSourceBean sourceBean = gmAdSourceBeans.get(new Random().nextInt(gmAdSourceBeans.size()));
        LogUtils.e("sourceBean = " + sourceBean.toString());
        // 广告源未启用，计为一次失败
        if (sourceBean.getAdStatus() != 1) {
            gmLoadingFailureSize++;
            // The recursion is bounded: each disabled pick raises the failure count, and the guard
            // above stops at 3.
            loadingGmAds();
            return;
        }
        // The load completes later in a callback, and the next request of this chain starts only
        // from that callback.
        InterstitialAd.load(mContext, sourceBean.getAdPlaceID(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // clear() nulls these fields, so an ad that arrives after clearing is dropped
                // instead of added to the pool.
                if (adsBean == null || gmAdBeans == null) return;
                TAdGmInterstitialBean adBean = new TAdGmInterstitialBean();
                adBean.setAdPlace(adsBean.getAdPlace());
                adBean.setAdSourceName(sourceBean.getAdSourceName());
                adBean.setAdFormatType(sourceBean.getAdFormatType());
                adBean.setAdPlaceID(sourceBean.getAdPlaceID());
                adBean.setInterstitialAd(interstitialAd);
                gmAdBeans.add(adBean);
                // The listener hears true on each successful load, not only on the first one.
                if (availableListener != null) availableListener.onAvailable(true);
                loadingGmAds();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtils.e(TAG, "onAdFailedToLoad = " + loadAdError.getMessage());
                // A failed load counts as a failure too, as a disabled pick does.
                gmLoadingFailureSize++;
                // The failure is counted even after clear(), but no further load starts.
                if (gmAdBeans == null) return;
                loadingGmAds();
            }
        });
    }

    public abstract static class OnAvailableListener {
        public abstract void onAvailable(boolean state);
    }

    /**
     * @desc 只进行广告展示，进行广告的替补
     */
    public void show(MyAdListener listener) {
        // When the account's ad-click limit is exceeded, the pool is emptied and the call falls
        // through to onNothing.
        if (accBean.isAdClickAdmobExceed()) gmAdBeans.clear();
        if (!DataUtils.isEmpty(gmAdBeans)) {
            listener.setAdBean(gmAdBeans.get(0));
            InterstitialAd interstitialAd = gmAdBeans.get(0).getInterstitialAd();
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    listener.onAdClosed();
                }
            });
            // mContext must be an Activity here, since the cast fails for any other context.
            interstitialAd.show((Activity) mContext);
            // The ad is removed right after show is requested, so a second show uses the next
            // pooled ad even before this one closes.
            gmAdBeans.remove(0);
            if (DataUtils.isEmpty(gmAdBeans) && availableListener != null) availableListener.onAvailable(false);
            // 不是替补不会进行ad的加载
            if (replenish) loadingGmAds();
        } else
            listener.onNothing();
    }

    public static class Builder {
        public int maxLoading;
        /**
         * Defaults to false, so ads that are shown are not replaced unless the caller opts in.
         */
        public boolean replenish = false;
        public String flag;
        public CommonAdsBean adsBean;
        public OnAvailableListener availableListener;
        public Context context;

        public Builder setMaxLoading(int maxLoading) {
            this.maxLoading = maxLoading;
            return this;
        }

        public Builder setAdsBean(CommonAdsBean adsBean) {
            this.adsBean = adsBean;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * @param flag 插屏说明，可不传
         */
        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        /**
         * @param replenish 表示当广告池中的广告被消耗完的时候，后台自动加载填充消耗大于正常加载速度
         */
        public Builder setReplenish(boolean replenish) {
            this.replenish = replenish;
            return this;
        }

        public Builder setAvailableListener(OnAvailableListener availableListener) {
            this.availableListener = availableListener;
            return this;
        }

        public MyInterstitialAdHelper build() {
            return new MyInterstitialAdHelper(this);
        }
    }
}
