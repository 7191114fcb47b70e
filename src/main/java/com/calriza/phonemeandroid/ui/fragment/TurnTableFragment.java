/*
 * Drives a prize-wheel screen that awards points after rewarded ads. Tapping the wheel button
 * shows a wheel ad. When it closes, a server request returns the points won and the account totals
 * are updated, then a message on turntableHandler spins the wheel to the matching sector. When the
 * spin ends, a reward dialog appears; closing it starts the wheel cooldown and a points animation,
 * whose end refreshes the counters. The watch-ads tile follows a similar chain through
 * reqVideoPoints and the same dialog. Both buttons are enabled only when the conditions checked in
 * setWheelLotteryAvailable and setWatchVideoAvailable all hold.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTurnTableFragment;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResPointsBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogCreditsReward;
import com.calriza.phonemeandroid.custom.LuckPanLayout;
import com.calriza.phonemeandroid.custom.TurnTableFun;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.SoundPoolManage;
import com.calriza.phonemeandroid.ui.activity.CheckInActivity;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 转盘界面
 */
public class TurnTableFragment extends BaseTurnTableFragment implements TurnTableFun.OnFunctionListener, LuckPanLayout.AnimationEndListener, View.OnClickListener {
    private final static String TAG = TurnTableFragment.class.getSimpleName();
    private LuckPanLayout luckPanLayout;
    private TextView tvCredits;
    private TurnTableFun ttfCheckIn;
    private TurnTableFun ttfWatchGg;
    private TurnTableFun ttfWatchHw;
    private ImageView ivPanGo;
    /*今日Credits*/
    private TextView tvTodayCredits;
    /*今日Limit*/
    private TextView tvTodayLimit;
    private ImageView mIvStart;
    private RelativeLayout mRl;

    private TextView tvWheelTimer;

    /**
     * 是否有可用的激励视频
     */
    private boolean haveCachingVideo = false;
    /**
     * 是否有可用的转盘视频
     */
    private boolean haveCachingWheel = false;

    /**
     * Ads interval
     */
    private boolean videoIntervalSatisfy = true;

    private boolean wheelIntervalSatisfy = true;

    /*累计的Credits*/
    private volatile double totalPoints = AccountManage.getInstance().getSaveAccount().getTotalPoints();

    /**
     * Prize values in wheel-sector order: a value's index here is the sector the wheel stops on,
     * and endAnimation maps a sector back to its value, e.g. sector 3 to 50.
     */
    private final static Integer[] points = new Integer[]{5, 10, 20, 50, 100, 200};
    private final static List<Integer> pointsArr = Arrays.asList(points);

    /**
     * Message codes for turntableHandler; 5 and 7 also ride in arg2 as the step to run after the
     * reward dialog is dismissed.
     */
    private final static int WHAT_START_LOTTERY = 2;
    private final static int WHAT_SHOW_QUIT_WHEEL = 4;
    private final static int WHAT_VIDEO_POINTS_BACK = 5;
    private final static int WHAT_SHOW_CREDITS_DIALOG = 6;
    private final static int WHAT_POINTS_ANIMATION = 7;

    private final static int REQ_UPDATE_CREDITS = 17;
    /**
     * Bound to the main looper so network callbacks can post here while every view update below
     * runs on the main thread.
     */
    private Handler turntableHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START_LOTTERY:
                    // Converts the awarded point value to a sector index, e.g. 20 gives 2; a value
                    // absent from pointsArr gives -1. The spin is skipped while the wheel view is
                    // disabled.
                    if (luckPanLayout.isEnabled()) {
                        luckPanLayout.rotate(pointsArr.indexOf(msg.arg1), 100);
                    }
                    break;
                // Last step of the wheel chain, reached from onPointsAnimationEnd: refresh the
                // spin counter and the credits text.
                case WHAT_SHOW_QUIT_WHEEL:
                    updateTodayWheels();
                    setCreditsData();
                    break;
                // Last step of the video chain, sent when the video reward dialog is dismissed.
                case WHAT_VIDEO_POINTS_BACK:
                    /*主要是刷新总Credits和今日积分还有，累计次数*/
                    setCreditsData();
                    setVideoCount();
                    SoundPoolManage.getInstance().playGoldCoin();
                    break;
                case WHAT_SHOW_CREDITS_DIALOG:
                    // arg1 holds the points won and arg2 the message code to send once the dialog
                    // closes.
                    int msgType = msg.arg2;
                    showCreditsDialog(msg.arg1, msgType);
                    break;
                // Reached only after the wheel reward dialog closes, so the cooldown counts from
                // then rather than from the spin request.
                case WHAT_POINTS_ANIMATION:
                    wheelAdTimer.start();
                    setPointsAnimation(mIvStart, mRl, tvCredits);
                    break;
                default:
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_turn_table;
    }

    @Override
    public void initialize() {
        mRl = mContextView.findViewById(R.id.relative_layout);
        tvCredits = mContextView.findViewById(R.id.tv_credits);
        luckPanLayout = mContextView.findViewById(R.id.luck_pan_layout);
        tvTodayCredits = mContextView.findViewById(R.id.tv_today_credits);
        tvTodayLimit = mContextView.findViewById(R.id.tv_today_limit);
        ivPanGo = mContextView.findViewById(R.id.iv_pan_go);
        ttfCheckIn = mContextView.findViewById(R.id.ttf_check_in);
        ttfWatchGg = mContextView.findViewById(R.id.ttf_watch_gg);
        ttfWatchHw = mContextView.findViewById(R.id.ttf_watch_hw);
        mIvStart = mContextView.findViewById(R.id.iv_start);
        tvWheelTimer = mContextView.findViewById(R.id.tv_wheel_timer);
        // Guarded because EventBus throws an exception if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ivPanGo.setOnClickListener(this);
        ttfCheckIn.setFunctionListener(this);
        ttfWatchGg.setFunctionListener(this);
        ttfWatchHw.setFunctionListener(this);
        luckPanLayout.setAnimationEndListener(this);
    }

    /**
     * 弹出奖励对话框，分两种情况，一种是用户转盘抽奖，一种是用户点击看激励视频
     */
    private void showCreditsDialog(int points, int nextStep) {
        // The callbacks update totalPoints before posting the dialog message, so the dialog
        // receives the new total.
        DialogCreditsReward dialogCreditsReward = new DialogCreditsReward(mContext, points, totalPoints);
        dialogCreditsReward.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // nextStep is a message code such as WHAT_POINTS_ANIMATION or
                // WHAT_VIDEO_POINTS_BACK; removing pending copies first keeps at most one queued.
                turntableHandler.removeMessages(nextStep);
                turntableHandler.sendEmptyMessage(nextStep);
            }
        });
        // The dialog is shown only while the host activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing() && mContext != null) {
            dialogCreditsReward.show();
        }
    }

    @Override
    protected void loadData() {
        // Ad loading starts first, then the tiles and counters are filled from the saved account.
        loadingAd();
        setFunctionData();
        setCreditsData();
        updateTodayWheels();
        setVideoCount();
    }


    private void rotation() {
        // The server request is made only while the account's wheel limit is not exceeded;
        // otherwise a closed wheel ad leads to no spin and no message.
        if (!accBean.isWheelExceed()) {
            reqWheelPoints();
        }
    }

    //    接受账户变化的事件，刷新页面Credits和总积分
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAccount(EventAccount eventAccount) {
        // Main-thread delivery lets these text updates run directly.
        setCreditsData();
        updateTodayWheels();
    }

    private void setCreditsData() {
        // Today's points are read from AccountManage, while the total shown comes from the local
        // totalPoints field.
        tvTodayCredits.setText(String.valueOf(AccountManage.getInstance().getTodayPoints()));
        LogUtils.e(TAG, "setCreditsData = " + totalPoints);
        tvCredits.setText(String.valueOf(totalPoints));
    }

    private void updateTodayWheels() {
        /*今天最大转盘次数*/
        int todayMaxWheelCount = AccountManage.getInstance().getSaveAccount().getMaxDailyWheels();
        /*已经转转盘的次数*/
        int todayWheelCount = AccountManage.getInstance().getTodayWheelCount();
        // Shown as used over maximum, e.g. 3 spins out of 10 gives "3/10".
        tvTodayLimit.setText(todayWheelCount + "/" + todayMaxWheelCount);
    }

    private void setVideoCount() {
        /*今天最大激励视频个数*/
        int todayMaxVideoCount = AccountManage.getInstance().getSaveAccount().getMaxDailyAdmobVideos();
        /*已经看了的激励视频的个数*/
        int todayVideoCount = AccountManage.getInstance().getTodayVideoCount();
        ttfWatchGg.setCount(todayVideoCount + "/" + todayMaxVideoCount);
    }

    private void setFunctionData() {
        ttfCheckIn.setFlag(R.drawable.ic_ttf_check_in);
        ttfWatchGg.setFlag(R.drawable.ic_ttf_watch_gg);
        ttfWatchHw.setFlag(R.drawable.ic_ttf_watch_hw);

        ttfCheckIn.setTitle(getString(R.string.str_check_in));
        ttfWatchGg.setTitle(getString(R.string.str_watch_ads));
        ttfWatchHw.setTitle(getString(R.string.str_watch_ads));

        ttfCheckIn.setFun(getString(R.string.str_check_in));
        ttfWatchGg.setFun(getString(R.string.str_watch));
        ttfWatchHw.setFun(getString(R.string.str_watch));

        /*累计的积分*/
        AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
        // Only the check-in and first ad tiles get a credits figure; ttfWatchHw gets none.
        ttfCheckIn.setCredits(String.valueOf(saveAccount.getCheckinPointsTotal()));
        ttfWatchGg.setCredits(String.valueOf(saveAccount.getVideoPoints()));
    }

    @Override
    public void onFunClick(View v) {
        switch (v.getId()) {
            case R.id.ttf_check_in:
                startActivity(new Intent(mContext, CheckInActivity.class));
                break;
            case R.id.ttf_watch_gg:
                // The cooldown flag is cleared and the tile disabled before the ad shows, so a
                // second tap cannot start another ad; videoAdTimer sets the flag back when it
                // finishes.
                videoIntervalSatisfy = false;
                setWatchVideoAvailable();
                showVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClose(String orderId) {
                        LogUtils.e("onAdClose");
                        // The order id from the closed ad is sent to the server to claim the video
                        // reward.
                        reqVideoPoints(orderId);
                    }
                });
                videoAdTimer.start();
                break;
            case R.id.ttf_watch_hw:
                // This tile only logs the tap.
                LogUtils.e("ttf_watch_hw");
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pan_go:
                // The spin waits until the wheel ad closes; rotation then decides whether to
                // request points.
                showWheelAd(new AdCloseListener() {
                    @Override
                    public void onAdClose(String orderId) {
                        rotation();
                    }
                });
                break;
            default:
        }
    }

    @Override
    protected void onPointsAnimationEnd() {
        // Called by the base class when the points animation ends; any refresh already queued is
        // replaced by a single one.
        turntableHandler.removeMessages(WHAT_SHOW_QUIT_WHEEL);
        turntableHandler.sendEmptyMessage(WHAT_SHOW_QUIT_WHEEL);
    }

    @Override
    protected void onWheelAvailable(boolean available) {
        // Each availability callback stores its flag and re-checks the matching button.
        haveCachingWheel = available;
        setWheelLotteryAvailable();
    }

    @Override
    protected void onVideoAvailable(boolean available) {
        haveCachingVideo = available;
        setWatchVideoAvailable();
    }

    /**
     * 请求转盘抽奖的积分
     */
    private void reqWheelPoints() {
        NetRequestContract.getInstance().reqPlayWheel(new Back<ResPointsBean>() {
            @Override
            public void onBack(ResponseBean<ResPointsBean> responseBean) {
                LogUtils.d(TAG, "请求转盘返回的数据:" + responseBean);
                // A code of 0 means success; any other code shows the server message and leaves
                // the wheel and counters untouched.
                if (responseBean.getCode() == 0) {
                    ResPointsBean resPointsBean = responseBean.getData();
                    LogUtils.e(TAG, "getTotalPoints = " + resPointsBean.getTotalPoints());
                    /*更新累计的Credits*/
                    totalPoints = resPointsBean.getTotalPoints();
                    AccountManage.getInstance().updateTotalPoints(totalPoints);
                    /*累计今天的积分*/
                    AccountManage.getInstance().addTodayPoints(resPointsBean.getPoints());
                    /*转盘次数计数+1*/
                    AccountManage.getInstance().updateTodayWheelCount();

                    Message message = new Message();
                    message.what = WHAT_START_LOTTERY;
                    // arg1 carries the point value, which the handler converts to a sector index.
                    message.arg1 = resPointsBean.getPoints();
                    turntableHandler.removeMessages(WHAT_START_LOTTERY);
                    turntableHandler.sendMessage(message);
                } else {
                    ToastUtil.show(responseBean.getMsg());
                }
            }
        });
    }


    /**
     * 看激励视频之后得到积分
     */
    private void reqVideoPoints(String orderId) {
        NetRequestContract.getInstance().reqFinishVideo(orderId, new Back<ResPointsBean>() {
            @Override
            public void onBack(ResponseBean<ResPointsBean> responseBean) {
                LogUtils.e("reqVideoPoints = " + responseBean);
                ResPointsBean resPointsBean = responseBean.getData();
                // On code 0 this runs the same account updates as the wheel path, but the result
                // goes straight to the reward dialog with no spin; arg2 set to
                // WHAT_VIDEO_POINTS_BACK makes the dismissal refresh the counts and play the coin
                // sound.
                if (responseBean.getCode() == 0) {
                    totalPoints = resPointsBean.getTotalPoints();
                    /*更新累计的Credits*/
                    AccountManage.getInstance().updateTotalPoints(totalPoints);
                    /*累计今天的Credits*/
                    AccountManage.getInstance().addTodayPoints(resPointsBean.getPoints());
                    /*视频次数计数+1*/
                    AccountManage.getInstance().updateTodayVideoCount();

                    Message message = new Message();
                    message.what = WHAT_SHOW_CREDITS_DIALOG;
                    message.arg1 = resPointsBean.getPoints();
                    message.arg2 = WHAT_VIDEO_POINTS_BACK;
                    turntableHandler.removeMessages(WHAT_SHOW_CREDITS_DIALOG);
                    turntableHandler.sendMessage(message);
                } else {
                    ToastUtil.show(responseBean.getMsg());
                }
            }
        });
    }


    @Override
    public void endAnimation(int position) {
        // The cooldown flag is cleared as soon as the spin stops, although the timer itself only
        // starts after the dialog closes.
        wheelIntervalSatisfy = false;
        Message message = new Message();
        // 6 equals WHAT_SHOW_CREDITS_DIALOG; position is mapped back to its prize, e.g. position 4
        // gives 100.
        message.what = 6;
        message.arg1 = pointsArr.get(position);
        message.arg2 = WHAT_POINTS_ANIMATION;
        turntableHandler.removeMessages(WHAT_SHOW_CREDITS_DIALOG);
        turntableHandler.sendMessage(message);
    }

    /**
     * Counts down the wheel cooldown over wheelAdInterval seconds in one-second ticks. Each tick
     * keeps the flag false and shows the whole seconds left, e.g. 12500 ms remaining displays 12.
     */
    CountDownTimer wheelAdTimer = new CountDownTimer(wheelAdInterval * 1000, 1000) {
        @Override
        public void onTick(long l) {
            wheelIntervalSatisfy = false;
            tvWheelTimer.setVisibility(View.VISIBLE);
            tvWheelTimer.setText(String.valueOf(l / 1000));
            setWheelLotteryAvailable();
        }

        @Override
        public void onFinish() {
            // When the cooldown ends the flag is restored and the button re-checked; it becomes
            // active only if the other conditions in setWheelLotteryAvailable hold too.
            wheelIntervalSatisfy = true;
            tvWheelTimer.setVisibility(View.GONE);
            setWheelLotteryAvailable();
        }
    };

    /**
     * Same pattern for the video tile, but the countdown is written into the tile's action text,
     * e.g. "12 S".
     */
    CountDownTimer videoAdTimer = new CountDownTimer(videoAdInterval * 1000, 1000) {
        @Override
        public void onTick(long l) {
            videoIntervalSatisfy = false;
            ttfWatchGg.setFun(l / 1000 + " S");
            setWatchVideoAvailable();
        }

        @Override
        public void onFinish() {
            videoIntervalSatisfy = true;
            setWatchVideoAvailable();
        }
    };


    private void setWatchVideoAvailable() {
        // Enabling also resets the action text to the watch label, replacing the countdown text;
        // the disable call is skipped when the tile is already disabled.
        if (haveCachingVideo && videoIntervalSatisfy && rewardedAdHelper.haveAd()) {
            ttfWatchGg.setFunEnabled(true);
            ttfWatchGg.setFun(getString(R.string.str_watch));
        } else {
            if (ttfWatchGg.isFunEnabled()) {
                ttfWatchGg.setFunEnabled(false);
            }
        }
    }

    private void setWheelLotteryAvailable() {
        // All four must hold: a cached wheel ad, a finished cooldown, an ad ready in
        // wheelAdHelper, and a today wheel count from AccountManage above zero.
        if (haveCachingWheel && wheelIntervalSatisfy && wheelAdHelper.haveAd() && AccountManage.getInstance().getTodayWheelCount() > 0) {
            ivPanGo.setEnabled(true);
        } else {
            if (ivPanGo.isEnabled()) {
                ivPanGo.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so their ticks stop touching views after destruction, then the
        // EventBus registration from initialize is undone.
        wheelAdTimer.cancel();
        videoAdTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
