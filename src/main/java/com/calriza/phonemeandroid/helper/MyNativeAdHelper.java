/*
 * Builds a native ad view for the host screen. startLoading reads an enabled ad configuration and
 * first picks a random Admob source. It falls back to the in-house source list when the account's
 * Admob click limit is exceeded, no Admob sources exist or too many disabled picks were counted.
 * The in-house path requests an ad by place ID through NetRequestContract and posts the reply to a
 * main-thread Handler, which inflates the banner layout and hands it to the
 * OnNativeAdViewListener. Settings come from a Builder, while the account snapshot and two failure
 * counters are per-instance state used by the retry loops.
 */
package com.calriza.phonemeandroid.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.AdSourceBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;
import com.calriza.phonemeandroid.bean.QzInternalAd;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.contract.OnNativeAdViewListener;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.util.List;
import java.util.Random;

/**
 * 原生广告帮助类
 * <p>
 * Use:
 * 我生成的原生广告
 */
public class MyNativeAdHelper {
    private static final String TAG = MyNativeAdHelper.class.getSimpleName();
    /**
     * Message code that marks a finished in-house ad request; handleMessage ignores any other
     * code.
     */
    private static final int WHAT_QZ_AD = 0X6D;

    private CommonAdsBean adsBean; // 广告数据
    private Context mContext; // 上下文
    private List<AdSourceBean> gmAdSourceBeans; // 谷歌广告的数据
    private List<AdSourceBean> qzAdSourceBeans; // 我生成广告的数据

    private int type; // 广告View的类型
    private OnNativeAdViewListener adViewListener; // 回调

    /**
     * Counts disabled Admob picks; once it exceeds the number of Admob sources, loaderGmAd
     * switches to the in-house path.
     */
    private int gmAdLoadingFailure = 0; // 谷歌加载错误的次数
    /**
     * Counts failed in-house requests; loadingQzAd stops once it exceeds the number of in-house
     * sources.
     */
    private int qzAdLoadingFailure = 0; // 自家广告加载错误的次数

    /**
     * Account snapshot whose Admob click-limit flag decides whether Admob is skipped.
     */
    private AccountBean accBean; // 用户数据
    private boolean showQzAd; // 是否显示我的广告
    /**
     * View size variants passed through Builder.setType; the Builder's default of 0 is TYPE_SMALL.
     */
    public static final int TYPE_SMALL = 0;
    public static final int TYPE_MID = 1;
    public static final int TYPE_FULL = 2;

    public static class Builder {
        public Context context; // 上下文
        public CommonAdsBean adsBean; // 广告数据
        public int type; // 广告View的类型
        /**
         * Defaults to true, so the in-house fallback runs unless the caller turns it off.
         */
        public boolean showQzAd = true; // 是否显示自家广告
        public OnNativeAdViewListener listener; // 回调

        /**
         * 设置上下文对象
         *
         * @param context 上下文对象
         * @return 对象
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置广告资源的数据
         *
         * @param adsBean 广告资源的数据
         * @return 对象
         */
        public Builder setAdsBean(CommonAdsBean adsBean) {
            this.adsBean = adsBean;
            return this;
        }

        /**
         * 设置广告View的类型
         *
         * @param type 广告View的类型
         * @return 对象
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 获取最终View
         *
         * @param listener 回调
         * @return 对象
         */
        public Builder setAdViewListener(OnNativeAdViewListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 控制是否显示自己的广告
         *
         * @param show 是否显示
         * @return 对象
         */
        public Builder setShowQzAd(boolean show) {
            this.showQzAd = show;
            return this;
        }

        /**
         * 建造对象
         *
         * @return 对象
         */
        public MyNativeAdHelper build() {
            return new MyNativeAdHelper(this);
        }
    }

    /**
     * Static, so a tag set through any instance applies to every instance of this class.
     */
    private static String TRANSFER_TAG = ""; // 设置外面一个标签

    /**
     * 外面设置Tag
     *
     * @param transferTag 设置的标签
     */
    public void setTransferTag(String transferTag) {
        TRANSFER_TAG = transferTag;
    }

    public MyNativeAdHelper(Builder builder) {
        this.mContext = builder.context;
        this.adsBean = builder.adsBean;
        this.type = builder.type;
        this.adViewListener = builder.listener;
        this.showQzAd = builder.showQzAd;

        // Read once here, so a later account change does not reach this helper.
        this.accBean = AccountManage.getInstance().getSaveAccount();
    }

    /**
     * 开始加载
     */
    public void startLoading() {
        LogUtils.e(TAG, "startLoading.............");
        // Only a configuration with status 1 starts loading; otherwise the listener is never
        // called.
        if (adsBean != null && adsBean.getAdStatus() == 1) {
            gmAdSourceBeans = adsBean.getAdSourceAdmob();
            qzAdSourceBeans = adsBean.getAdSourceInternal();
            loaderGmAd();
        }
    }

    /**
     * Bound to the main looper so the network reply is turned into a view and delivered to the
     * listener on the UI thread.
     */
    private Handler helperHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_QZ_AD) {
                QzInternalAd qzInternalAd = (QzInternalAd) msg.obj;
                // 填充自家的广告到View中去
                View adView = populateQzSmallUnifiedNativeAdView(qzInternalAd);
                if (adViewListener != null) {
                    adViewListener.onInsetAdView(adView);
                }
            }
        }
    };

    /**
     * 加载谷歌的广告
     */
    private void loaderGmAd() {
        // 没有数据
        if (accBean.isAdClickAdmobExceed() || DataUtils.isEmpty(gmAdSourceBeans) ||
                gmAdLoadingFailure > gmAdSourceBeans.size()) {
            // 显示自家广告
            if (showQzAd) {
                // Fallback when Admob is ruled out: with 3 Admob sources, the fourth disabled pick
                // makes the counter 4, which exceeds 3 and lands here; with showQzAd off no view
                // is produced.
                loadingQzAd();
            }
            return;
        }
        LogUtils.e(TAG, "loaderGmAd.............");
        // Uniform random pick, so the same disabled source can be drawn again, and each such draw
        // still counts toward the fallback limit.
        AdSourceBean adSourceBean = gmAdSourceBeans.get(new Random().nextInt(gmAdSourceBeans.size()));
        // 广告位不可用时重新选择
        if (adSourceBean != null && adSourceBean.getAdStatus() != 1) {
            // A disabled slot is counted and a new pick is made by recursion, which the limit
            // check at the top ends.
            gmAdLoadingFailure += 1;
            loaderGmAd();
        }
    }

    /**
     * 加载自己家的广告
     */
    private void loadingQzAd() {
        LogUtils.d(TRANSFER_TAG, "loadingQzAd ......");
        // 没有广告的数据
        if (DataUtils.isEmpty(qzAdSourceBeans) || qzAdLoadingFailure > qzAdSourceBeans.size()) {
            // Gives up silently: the listener gets no view when the in-house list is empty or the
            // failure count exceeds its size.
            return;
        }
        AdSourceBean qzAdBean = qzAdSourceBeans.get(new Random().nextInt(qzAdSourceBeans.size()));
        //去获取我的广告
        LogUtils.d(TRANSFER_TAG, "reqQzAd ......");
        // A null reply or a non-zero code counts as a failure and starts another random request;
        // success forwards the ad data to helperHandler.
        NetRequestContract.getInstance().reqQzAd(qzAdBean.getAdPlaceID(), new Back<QzInternalAd>() {
            @Override
            public void onBack(ResponseBean<QzInternalAd> backBean) {
                LogUtils.d(TRANSFER_TAG, "backBean = " + backBean);
                if (backBean == null || backBean.getCode() != 0) {
                    // 再去加载
                    loadingQzAd();
                    qzAdLoadingFailure += 1;
                    return;
                }
                // The ad data travels as the message object and is cast back to QzInternalAd in
                // handleMessage.
                Message message = new Message();
                message.what = WHAT_QZ_AD;
                message.obj = backBean.getData();
                helperHandler.sendMessage(message);
            }
        });
    }

    private View populateQzSmallUnifiedNativeAdView(QzInternalAd qzInternalAd) {
        // Inflated without a parent, so the listener decides where the banner is attached.
        View qzAdView = LinearLayout.inflate(mContext, R.layout.layout_qz_ad_banner, null);
        ImageView appIconImageView = qzAdView.findViewById(R.id.qz_ad_app_icon);
        TextView titleTextView = qzAdView.findViewById(R.id.qz_ad_headline);
        TextView descTextView = qzAdView.findViewById(R.id.qz_ad_social_context);
        Button actionButton = qzAdView.findViewById(R.id.qz_ad_call_to_action);

        // A null ad still returns the inflated layout, only unfilled and without a click action.
        if (qzInternalAd != null) {
            try {
                // Image load errors are swallowed so title, text and button are still filled.
                Glide.with(mContext).load(qzInternalAd.getAdImg()).into(appIconImageView);
            } catch (Exception e) {
            }
            titleTextView.setText(qzInternalAd.getAdTitle());
            descTextView.setText(qzInternalAd.getAdDescription());

            final String adUrl = qzInternalAd.getAdUrl();
            // 开启广告的点击
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(adUrl);
                    intent.setData(content_url);
                    // Opens the ad link with ACTION_VIEW through the helper's context; the system
                    // picks the app that handles the URL.
                    mContext.startActivity(intent);
                }
            });
        }
        return qzAdView;
    }
}
