/*
 * Base class for wheel fragments that builds an interstitial helper and a rewarded-video helper
 * from the saved ad data, forwards their availability to subclass hooks, and shows the ads while
 * reporting clicks and video opens to the server. A subclass calls loadingAd once mContext is set,
 * then calls showWheelAd or showVideoAds. For a rewarded video, the close callback and the reply
 * to the open request share per-show flags under the listener's lock, so onAdClose runs once,
 * after both have happened. setPointsAnimation flies a copy of an image along a curve to a target
 * view, then calls onPointsAnimationEnd.
 */
package com.calriza.phonemeandroid.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.AdBean;
import com.calriza.phonemeandroid.bean.CommonAdsBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.contract.MyAdListener;
import com.calriza.phonemeandroid.contract.MyRewardedAdListener;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.MyInterstitialAdHelper;
import com.calriza.phonemeandroid.helper.RewardedAdHelper;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.utils.LogUtils;

public abstract class BaseTurnTableFragment extends BaseFragment {

    private static final String TAG = BaseTurnTableFragment.class.getSimpleName();

    protected RewardedAdHelper rewardedAdHelper;
    protected MyInterstitialAdHelper wheelAdHelper;

    private PathMeasure mPathMeasure;
    private float[] mCurrentPosition = new float[2];

    /**
     * Field initialisers run once, when the fragment is constructed, so these ints do not follow
     * later changes to the saved account.
     */
    protected int wheelAdInterval = AccountManage.getInstance().getSaveAccount().getWheelInterval();
    protected int videoAdInterval = AccountManage.getInstance().getSaveAccount().getVideoInterval();

    protected AccountBean accBean = AccountManage.getInstance().getSaveAccount();

    /**
     * 加载广告
     */
    protected void loadingAd() {
        loadingWheelAd();
        loadingVideoAd();
    }

    /**
     * 加载插屏广告
     */
    protected void loadingWheelAd() {
        CommonAdsBean adsContract = AccountManage.getInstance().getAdData().getWheelAds();
        MyInterstitialAdHelper.Builder adInfoBean = new MyInterstitialAdHelper.Builder();
        adInfoBean.setContext(mContext);
        adInfoBean.setMaxLoading(2);
        adInfoBean.setReplenish(true);
        adInfoBean.setAdsBean(adsContract);
        // Availability changes go to the subclass through onWheelAvailable.
        adInfoBean.setAvailableListener(new MyInterstitialAdHelper.OnAvailableListener() {
            @Override
            public void onAvailable(boolean isAvailable) {
                onWheelAvailable(isAvailable);
            }
        });
        wheelAdHelper = adInfoBean.build();
    }

    /**
     * 加载激励广告
     */
    protected void loadingVideoAd() {
        CommonAdsBean adsContract = AccountManage.getInstance().getAdData().getVideoAds();
        RewardedAdHelper.Builder adInfoBean = new RewardedAdHelper.Builder();
        adInfoBean.setContext(mContext);
        adInfoBean.setAdsBean(adsContract);
        adInfoBean.setMaxLoading(1);
        adInfoBean.setReplenish(true);
        adInfoBean.setAvailableListener(new RewardedAdHelper.OnAvailableListener() {
            @Override
            public void onAvailable(boolean isAvailable) {
                onVideoAvailable(isAvailable);
            }
        });

        rewardedAdHelper = adInfoBean.build();

        // Only the video helper is started here, right after it is built.
        rewardedAdHelper.startLoading();
    }

    protected abstract void onVideoAvailable(boolean isAvailable);

    protected abstract void onWheelAvailable(boolean isAvailable);


    /**
     * 显示轮盘插屏广告
     */
    protected void showWheelAd(final AdCloseListener listener) {
        // With no helper or no loaded ad, the method returns and the listener is never called.
        if (wheelAdHelper == null || !wheelAdHelper.haveAd()) {
            return;
        }
        wheelAdHelper.show(new MyAdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    // An interstitial has no video log id, so an empty string is passed.
                    listener.onAdClose("");
                }
            }

            @Override
            public void onAdClicked(AdBean adBean) {
                if (adBean != null) {
                    NetRequestContract.getInstance().reqClickAd(adBean.getAdPlace(), adBean.getAdSourceName(), adBean.getAdFormatType(), adBean.getAdPlaceID(), null);
                }
                // The extra bonus is requested on every click, even when adBean is null and no
                // click is reported.
                AccountManage.getInstance().clickAdExtraBonus();
            }
        });
    }

    /**
     * 显示激励视频广告
     */
    protected void showVideoAds(final AdCloseListener listener) {
        if (rewardedAdHelper == null || !rewardedAdHelper.haveAd()) {
            return;
        }
        rewardedAdHelper.show(getActivity(), new MyRewardedAdListener() {
            // State for this one show: the log id from the server, whether the open request is
            // still out, and whether a rewarded close is waiting for it.
            private String showLogId;
            private boolean logIdPending;
            private boolean closePending;

            @Override
            public void onShow(AdBean bean) {
                LogUtils.d(TAG, "TAdGmRewardedBean = " + bean);
                // This is set before the request is sent, so a close that arrives first waits
                // instead of passing a null id.
                logIdPending = true;
                NetRequestContract.getInstance().reqOpenVideo(bean.getAdPlace(), bean.getAdSourceName(), bean.getAdFormatType(), bean.getAdPlaceID(), new Back<JSONObject>() {
                    @Override
                    public void onBack(ResponseBean<JSONObject> bean) {
                        LogUtils.d(TAG, "reqOpenVideo  back = " + bean);
                        if (bean.getCode() == 0) {
                            // The log id is filled only when the server replies with code 0. It
                            // arrives asynchronously and is kept for this ad so the close callback
                            // can pass it on.
                            showLogId = bean.getData().getString("videoLogId");
                        }
                        // The listener is the lock, so it must not be null here. Both orders end
                        // in one call: if the close came first, closePending is set and this reply
                        // makes the call; if the reply came first, the close makes the call.
                        synchronized (listener) {
                            logIdPending = false;
                            if (closePending) {
                                closePending = false;
                                listener.onAdClose(showLogId);
                            }
                        }
                    }
                });
            }

            @Override
            public void onAdClicked(AdBean adBean) {
                if (adBean != null) {
                    NetRequestContract.getInstance().reqClickAd(adBean.getAdPlace(), adBean.getAdSourceName(), adBean.getAdFormatType(), adBean.getAdPlaceID(), null);
                }
                AccountManage.getInstance().clickAdExtraBonus();
            }

            @Override
            public void onAdClosed(boolean isRewarded) {
                // An unrewarded close never calls the listener.
                if (isRewarded) {
                    // Passes this ad's log id, waiting for the open request if it has not returned yet.
                    // Its reply comes on a network thread, so both sides decide under one lock.
                    synchronized (listener) {
                        // If onShow never ran, logIdPending is false and showLogId is null, so
                        // null is passed straight away.
                        if (logIdPending) {
                            closePending = true;
                        } else {
                            listener.onAdClose(showLogId);
                        }
                    }
                }
            }
        });
    }

    protected void setPointsAnimation(final ImageView sourceIv, final RelativeLayout flyLayout, final View endIv) {
        // This temporary 100x100 px copy is added with no layout rules, so it sits at the layout's
        // top-left and its translation equals path coordinates.
        final ImageView goods = new ImageView(mContext);
        goods.setScaleType(ImageView.ScaleType.CENTER);
        goods.setImageDrawable(sourceIv.getDrawable());
        flyLayout.addView(goods, new RelativeLayout.LayoutParams(100, 100));
        //以params定位
        int[] f = new int[2];
        flyLayout.getLocationInWindow(f);
        //获取射线的起点
        int[] startLoc = new int[2];
        sourceIv.getLocationInWindow(startLoc);
        //获取射线的终点
        int[] endLoc = new int[2];
        endIv.getLocationInWindow(endLoc);

        // Window coordinates are shifted into flyLayout's space. For example, with sourceIv at x
        // 300, flyLayout at x 0 and a width of 120, startX = 300 - 0 + 60 = 360. Width / 2 is
        // integer division.
        float startX = startLoc[0] - f[0] + sourceIv.getWidth() / 2;
        float startY = startLoc[1] - f[1] + sourceIv.getHeight() / 2;
        // The end point is one fifth across the target and at its top edge.
        float endX = endLoc[0] - f[0] + endIv.getWidth() / 5;
        float endY = endLoc[1] - f[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point lies halfway across at the start height, so the flight leaves level
        // and then bends toward the target.
        path.quadTo((startX + endX) / 2, startY, endX, endY);//画曲线

        mPathMeasure = new PathMeasure(path, false);
        // The animated value is the distance along the path, and the linear interpolator over 1000
        // ms gives a constant speed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                float value = (Float) animation.getAnimatedValue();
                // value 是沿路径的实时距离，据此获取每个点的坐标
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // The image's top-left corner, not its centre, follows the point on the path.
                goods.setTranslationX(mCurrentPosition[0]);//指定平移的x轴为当前点的x轴
                goods.setTranslationY(mCurrentPosition[1]);//指定平移的y轴为当前点的y轴
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d("", "-----------------onAnimationEnd-------------------");
                if (flyLayout != null) {
                    // When the flight ends, the copy is removed, the coin sound plays, and then
                    // the subclass hook runs.
                    flyLayout.removeView(goods);
                }
                SoundPoolManage.getInstance().playGoldCoin();
                onPointsAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    protected abstract void onPointsAnimationEnd();

    public interface AdCloseListener {
        /**
         * videoLogId is empty for an interstitial. For a rewarded video it is the server's id, or
         * null if the server did not return one.
         */
        void onAdClose(String videoLogId);
    }
}
