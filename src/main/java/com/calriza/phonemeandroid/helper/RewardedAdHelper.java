/*
 * Keeps a queue of preloaded Admob rewarded ads for one ad placement. startLoading takes the Admob
 * sources from the configuration, and loadingGmAds fills gmAdBeans one ad at a time; each
 * successful load recurses until maxLoading is reached or three errors have built up. show hands
 * the oldest queued ad to a MyRewardedAdListener, reports on close whether the reward was earned,
 * drops the ad and, when replenish is set, loads a replacement. OnAvailableListener hears when the
 * queue gains an ad or runs empty, and clear nulls the configuration and queue so late load
 * callbacks stop.
 */
package com.calriza.phonemeandroid.helper;

import android.app.Activity;
import android.content.Context;

import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.AdSourceBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;
import com.calriza.phonemeandroid.bean.TAdGmRewardedBean;
import com.calriza.phonemeandroid.contract.MyRewardedAdListener;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 激励广告帮助类
 * <p>
 * Use:
 * 激励广告加载以及配置的帮助类
 */
public class RewardedAdHelper {
    private static final String TAG = RewardedAdHelper.class.getSimpleName();
    /**
     * Shared limit for disabled slots and failed loads together; the counter is never reset, so
     * after three errors this instance starts no further loads, replenishment included.
     */
    private static final int NUMBER_OF_ALLOWED_ERRORS = 3; // 允许的错误次数是3次

    private Context mContext; // 上下文
    private CommonAdsBean adsBean; // 广告数据
    private List<AdSourceBean> gmAdSourceBeans; // 谷歌的广告数据信息
    private int gmLoadingFailureSize; // 谷歌广告的错误数
    /**
     * Account snapshot taken when the helper is created; its video limit flag blocks loading and
     * empties the queue in show.
     */
    private AccountBean accBean = AccountManage.getInstance().getSaveAccount(); // 用户数据
    private List<TAdGmRewardedBean> gmAdBeans = new ArrayList<>(); // 装载的谷歌的广告

    private boolean replenish; // 是否补充
    /**
     * Queue size target; with the Builder default of 0, loadingGmAds returns before loading
     * anything.
     */
    private int maxLoading; // 最大装载数
    private OnAvailableListener availableListener; // 是否可用回调

    /**
     * 是否有激励广告可以使用
     */
    public static abstract class OnAvailableListener {
        /**
         * Called with true after each ad joins the queue and with false when show empties it.
         */
        public abstract void onAvailable(boolean available);
    }

    /**
     * 激励广告的构建器
     */
    public static class Builder {
        public Context context; // 上下文
        public boolean replenish = false; // 是否补充
        public int maxLoading; // 最大的装载量
        public CommonAdsBean adsBean; // 广告的数据
        public OnAvailableListener availableListener; // 是否可用回调

        /**
         * @param maxLoading 设置最大装载
         * @return 对象
         */
        public Builder setMaxLoading(int maxLoading) {
            this.maxLoading = maxLoading;
            return this;
        }

        /**
         * @param adsBean 设置广告的数据
         * @return 对象
         */
        public Builder setAdsBean(CommonAdsBean adsBean) {
            this.adsBean = adsBean;
            return this;
        }

        /**
         * @param context 设置上下文对象
         * @return 对象
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * @param replenish 设置是否补充
         * @return 对象
         */
        public Builder setReplenish(boolean replenish) {
            this.replenish = replenish;
            return this;
        }

        /**
         * @param availableListener 设置是否可用
         * @return 对象
         */
        public Builder setAvailableListener(OnAvailableListener availableListener) {
            this.availableListener = availableListener;
            return this;
        }

        /**
         * 建造激励广告帮助类
         *
         * @return 激励广告帮助类
         */
        public RewardedAdHelper build() {
            return new RewardedAdHelper(this);
        }
    }

    public RewardedAdHelper(Builder builder) {
        this.mContext = builder.context;
        this.maxLoading = builder.maxLoading;
        this.adsBean = builder.adsBean;
        this.replenish = builder.replenish;
        this.availableListener = builder.availableListener;
    }

    /**
     * 开始加载广告
     */
    public void startLoading() {
        // Only a configuration with status 1 starts loading; there is no callback otherwise.
        if (adsBean != null && adsBean.getAdStatus() == 1) {
            gmAdSourceBeans = adsBean.getAdSourceAdmob();
            loadingGmAds();
        }
    }

    /**
     * 清理数据
     */
    public void clear() {
        // Nulling both makes pending load callbacks return early instead of adding to a dropped
        // queue.
        adsBean = null;
        gmAdBeans = null;
    }

    /**
     * 判断是否含有广告
     *
     * @return 真假
     */
    public boolean haveAd() {
        return !DataUtils.isEmpty(gmAdBeans);
    }

    /**
     * 加载谷歌的激励广告
     */
    private void loadingGmAds() {
        LogUtils.e(TAG, "loadingGmAds .......");
        if (accBean.isVideoAdmobExceed() || DataUtils.isEmpty(gmAdSourceBeans) ||
                gmLoadingFailureSize >= NUMBER_OF_ALLOWED_ERRORS) {
            return;
        }
        // Example: with maxLoading 2, the first load adds an ad and recurses, the second adds
        // another, and the third call stops here at size 2.
        if (gmAdBeans.size() >= maxLoading) {
            return;
        }
        // Random pick, so a disabled slot may be drawn repeatedly, and each draw counts as an
        // error.
        AdSourceBean sourceBean = gmAdSourceBeans.get(new Random().nextInt(gmAdSourceBeans.size()));
        if (sourceBean.getAdStatus() != 1) {
            gmLoadingFailureSize += 1;
            loadingGmAds();
            return;
        }
        RewardedAd.load(mContext, sourceBean.getAdPlaceID(), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The helper may have been cleared while the load was in flight; the result is
                // then dropped.
                if (adsBean == null || gmAdBeans == null) {
                    return;
                }
                TAdGmRewardedBean adBean = new TAdGmRewardedBean();
                adBean.setAdPlace(adsBean.getAdPlace());
                adBean.setAdSourceName(sourceBean.getAdSourceName());
                adBean.setAdFormatType(sourceBean.getAdFormatType());
                adBean.setAdPlaceID(sourceBean.getAdPlaceID());
                adBean.setRewardedAd(rewardedAd);
                // New ads go to the end and show takes from the front, so ads are shown in load
                // order.
                gmAdBeans.add(adBean);
                if (availableListener != null) {
                    availableListener.onAvailable(true);
                }
                // Recursion keeps filling the queue until maxLoading or the error limit stops it.
                loadingGmAds();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtils.e(TAG, "onAdFailedToLoad = " + loadAdError.getMessage());
                // A failed load counts as an error too, as a disabled slot does.
                gmLoadingFailureSize += 1;
                // A cleared helper stops retrying after a failure.
                if (gmAdBeans == null) {
                    return;
                }
                loadingGmAds();
            }
        });
    }

    /**
     * 展示激励广告
     *
     * @param activity 点击的窗口
     * @param listener 广告回调
     */
    public void show(Activity activity, MyRewardedAdListener listener) {
        if (accBean.isVideoAdmobExceed()) {
            // Once the video limit is reached, preloaded ads are discarded, so the listener gets
            // onNothing.
            gmAdBeans.clear();
        }
        if (!DataUtils.isEmpty(gmAdBeans)) {
            TAdGmRewardedBean adBean = gmAdBeans.get(0);
            listener.setAdBean(adBean);
            listener.onShow(adBean);
            // One-element array because the anonymous callbacks below can only capture effectively
            // final locals; the reward listener writes it and the dismissal callback reads it.
            final boolean[] rewarded = {false}; // set once the video has been watched through
            adBean.getRewardedAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Passes the flag as it stands when the ad closes.
                    listener.onAdClosed(rewarded[0]);
                }
            });
            adBean.getRewardedAd().show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewarded[0] = true;
                }
            });
            // Removed right after show starts, so the same ad is not handed out twice.
            gmAdBeans.remove(0);
            if (DataUtils.isEmpty(gmAdBeans)) {
                if (availableListener != null) {
                    availableListener.onAvailable(false);
                }
            }
            // 需要补充
            if (replenish) {
                // Tops the queue back up toward maxLoading, unless the error limit has already
                // been reached.
                loadingGmAds();
            }
        } else {
            // An empty queue tells the listener no ad is available.
            listener.onNothing();
        }
    }
}
