/*
 * Keeps the signed-in account and several per-day counters as JSON strings in shared preferences
 * through SPUtils, serialised and parsed with fastjson. One lazily created instance reads each
 * record back on demand, so every call sees the latest stored data. Day-scoped records (check-ins,
 * points earned today, wheel spins, rewarded videos, ad clicks) carry a yyyyMMdd date, and a
 * record stamped with another day counts as a fresh day. Account writes go through updateAccount,
 * which also posts EventAccount on EventBus so screens can refresh. Each ad click bumps a daily
 * counter; the 5th and 10th click of a day request a server bonus that updates the stored total
 * points.
 */
package com.calriza.phonemeandroid.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.ADClickCountBean;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.CheckInRecordBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.TodayPointsBean;
import com.calriza.phonemeandroid.bean.TodayWheelBean;
import com.calriza.phonemeandroid.bean.res.ResAdsBean;
import com.calriza.phonemeandroid.bean.res.ResExtraBonusBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.event.EventAccount;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountManage {
    private static final String TAG = AccountManage.class.getSimpleName();
    private static AccountManage instance;
    private static final String KEY_ACCOUNT_DATA = "key_account_data";
    private static final String KEY_SP_ADS = "key_sp_ads";
    private static final String KEY_SIGN_DATA = "key_sign_data";
    private static final String KEY_TODAY_POINTS = "key_today_points";
    private static final String KEY_TODAY_WHEEL = "key_today_wheel";
    private static final String KEY_TODAY_GG_VIDEO = "key_today_gg_video";
    private static final String KEY_TODAY_AD_CLICK = "key_today_ad_click";

    /**
     * The lock on the class makes concurrent first callers share one instance; every call takes
     * the lock, not just the first.
     */
    public static AccountManage getInstance() {
        synchronized (AccountManage.class) {
            if (instance == null) {
                instance = new AccountManage();
            }
            return instance;
        }
    }

    private AccountManage() {
    }

    //更新本地账户
    public void updateAccount(AccountBean accountBean) {
        // A null bean leaves the stored account untouched and posts no event.
        if (accountBean == null) return;
        // Any serialisation or storage error is swallowed, and then no EventAccount is posted
        // either.
        try {
            String accountStr = JSONObject.toJSONString(accountBean);
            SPUtils.putString(KEY_ACCOUNT_DATA, accountStr);
            // Posted only after the write, so subscribers that call getSaveAccount already read
            // the new data.
            EventBus.getDefault().post(new EventAccount());
        } catch (Exception e) {
        }
    }

    //更新本地账户总积分
    public void updateAccTotalPoints(double total_points) {
        // Read-modify-write on the stored JSON: with no stored account nothing happens, so this
        // never creates an account.
        AccountBean accountBean = getSaveAccount();
        if (accountBean != null) {
            accountBean.setTotalPoints(total_points);
            updateAccount(accountBean);
        }
    }

    //更新本地账户的 hasTriedFlag
    public void updateHasTriedFlag(boolean flag) {
        AccountBean accountBean = getSaveAccount();
        if (accountBean != null) {
            accountBean.setHasTriedFlag(flag);
            updateAccount(accountBean);
        }
    }

    //获取本地保存的账户
    public AccountBean getSaveAccount() {
        // Returns null for a missing key, an empty string (as left by cleanAccount) or JSON that
        // fails to parse, so callers must handle null.
        String accountStr = SPUtils.getString(KEY_ACCOUNT_DATA);
        if (TextUtils.isEmpty(accountStr)) return null;
        try {
            return JSONObject.parseObject(accountStr, AccountBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void cleanAccount() {
        // Stores an empty string instead of removing the key; getSaveAccount treats it as no
        // account, so isLogin then returns false.
        SPUtils.putString(KEY_ACCOUNT_DATA, "");
    }

    public boolean isLogin() {
        AccountBean accountBean = getSaveAccount();
        // Logged in means an account is stored and its token is non-null; an empty token string
        // still counts as logged in.
        if (accountBean != null && accountBean.getToken() != null)
            return true;
        else
            return false;
    }

    public void putAdData(ResAdsBean ads) {
        // A null argument keeps whatever ad data was cached before.
        if (ads == null) return;
        SPUtils.putString(KEY_SP_ADS, JSONObject.toJSONString(ads));
    }

    public ResAdsBean getAdData() {
        String adsStr = SPUtils.getString(KEY_SP_ADS);
        if (TextUtils.isEmpty(adsStr)) return null;
        try {
            return JSONObject.parseObject(adsStr, ResAdsBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public CheckInRecordBean getCheckInData() {
        String listStr = SPUtils.getString(KEY_SIGN_DATA);
        CheckInRecordBean signRecordBean = null;
        // Today's date from DateUtils; stored records are matched against it by plain string
        // equality.
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        if (!TextUtils.isEmpty(listStr)) {
            try {
                signRecordBean = JSONObject.parseObject(listStr, CheckInRecordBean.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "Check in data translation error :" + e.getMessage());
            }
        }
        // A missing, unparsable or stale record all yield a new empty bean dated today, and
        // nothing is saved here. Example: a stored record from yesterday with check-ins [1, 2]
        // gives today's bean with no check-ins.
        if (signRecordBean == null) {
            signRecordBean = new CheckInRecordBean();
            signRecordBean.setDate(yyyyMMdd);
        } else {
            if (!signRecordBean.getDate().equals(yyyyMMdd)) {
                signRecordBean = new CheckInRecordBean();
                signRecordBean.setDate(yyyyMMdd);
            }
        }
        return signRecordBean;
    }

    public void setCheckInData(int type) {
        CheckInRecordBean signRecordBean = getCheckInData();
        List<Integer> list = signRecordBean.getCheckIns();
        // A bean created for a new day has no list yet.
        if (list == null) list = new ArrayList<>();
        // Each type is kept once per day: checking in with type 3 twice leaves [3].
        if (!list.contains(type))
            list.add(type);
        signRecordBean.setCheckIns(list);
        // Saving with today's date also overwrites any record left from an earlier day.
        SPUtils.putString(KEY_SIGN_DATA, JSONObject.toJSONString(signRecordBean));
    }

    /**
     * Like updateAccTotalPoints, skips the update when no account is
     * stored.
     */
    public void updateTotalPoints(double total) {
        AccountBean accountBean = getSaveAccount();
        if (accountBean == null) return;
        accountBean.setTotalPoints(total);
        updateAccount(accountBean);
    }

    /**
     * Points earned today; 0 when nothing is stored or the stored record belongs to another day.
     */
    public int getTodayPoints() {
        String todayPointsStr = SPUtils.getString(KEY_TODAY_POINTS);
        if (TextUtils.isEmpty(todayPointsStr))
            return 0;
        TodayPointsBean saveTodayBean = JSONObject.parseObject(todayPointsStr, TodayPointsBean.class);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        if (saveTodayBean.getDate().equals(yyyyMMdd))
            return saveTodayBean.getTodayPoints();
        else
            return 0;
    }

    /**
     * Example: 30 stored for today plus 20 saves 50; if the stored record is from yesterday,
     * getTodayPoints gives 0 and 20 is saved under today's date.
     */
    public void addTodayPoints(int points) {
        int todayPoints = getTodayPoints();
        todayPoints += points;
        TodayPointsBean newTodayBean = new TodayPointsBean();
        newTodayBean.setTodayPoints(todayPoints);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        newTodayBean.setDate(yyyyMMdd);
        SPUtils.putString(KEY_TODAY_POINTS, JSONObject.toJSONString(newTodayBean));
    }

    /**
     * Spends one wheel spin for today. At zero nothing is written, so the count never drops below
     * zero. Example: first spin of a day with a daily maximum of 3 saves 2 dated today.
     */
    public void updateTodayWheelCount() {
        int count = getTodayWheelCount();
        if (count <= 0) return;
        count--;
        TodayWheelBean newTodayBean = new TodayWheelBean();
        newTodayBean.setCount(count);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        newTodayBean.setDate(yyyyMMdd);
        SPUtils.putString(KEY_TODAY_WHEEL, JSONObject.toJSONString(newTodayBean));
    }

    public int getTodayWheelCount() {
        String todayWheelStr = SPUtils.getString(KEY_TODAY_WHEEL);
        // No record yet means the full daily allowance taken from the stored account.
        if (TextUtils.isEmpty(todayWheelStr))
            return getSaveAccount().getMaxDailyWheels();
        TodayWheelBean saveTodayBean = JSONObject.parseObject(todayWheelStr, TodayWheelBean.class);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        // A record from an earlier day is ignored and the allowance is restored from the account.
        if (saveTodayBean.getDate().equals(yyyyMMdd))
            return saveTodayBean.getCount();
        else
            return getSaveAccount().getMaxDailyWheels();
    }

    /**
     * Same scheme as the wheel count under its own key, reusing TodayWheelBean as a
     * count-plus-date holder.
     */
    public void updateTodayVideoCount() {
        int count = getTodayVideoCount();
        if (count <= 0) return;
        count--;
        TodayWheelBean newTodayBean = new TodayWheelBean();
        newTodayBean.setCount(count);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        newTodayBean.setDate(yyyyMMdd);
        SPUtils.putString(KEY_TODAY_GG_VIDEO, JSONObject.toJSONString(newTodayBean));
    }

    public int getTodayVideoCount() {
        String todayVideoStr = SPUtils.getString(KEY_TODAY_GG_VIDEO);
        if (TextUtils.isEmpty(todayVideoStr))
            return getSaveAccount().getMaxDailyAdmobVideos();
        TodayWheelBean saveTodayBean = JSONObject.parseObject(todayVideoStr, TodayWheelBean.class);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        if (saveTodayBean.getDate().equals(yyyyMMdd))
            return saveTodayBean.getCount();
        else
            return getSaveAccount().getMaxDailyAdmobVideos();
    }

    /**
     * Counts up with no limit; on a new day getADClickCount returns 0, so the first click saves 1.
     */
    public void updateADClickCount() {
        int count = getADClickCount();
        count++;
        ADClickCountBean newTodayBean = new ADClickCountBean();
        newTodayBean.setCount(count);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        newTodayBean.setDate(yyyyMMdd);
        SPUtils.putString(KEY_TODAY_AD_CLICK, JSONObject.toJSONString(newTodayBean));
    }

    public int getADClickCount() {
        String todayClickStr = SPUtils.getString(KEY_TODAY_AD_CLICK);
        if (TextUtils.isEmpty(todayClickStr))
            return 0;
        ADClickCountBean saveTodayBean = JSONObject.parseObject(todayClickStr, ADClickCountBean.class);
        String yyyyMMdd = DateUtils.getDateFormat(System.currentTimeMillis());
        if (saveTodayBean.getDate().equals(yyyyMMdd))
            return saveTodayBean.getCount();
        else
            return 0;
    }

    public void clickAdExtraBonus() {
        updateADClickCount();
        // The count is re-read from storage after the write. Only exactly the 5th and 10th click
        // of a day send a request; clicks 6 to 9 and 11 onward do not.
        if (getADClickCount() == 5 || getADClickCount() == 10) {
            String action = getADClickCount() == 5 ? "click5" : "click10";
            NetRequestContract.getInstance().reqExtraBonus(action, new Back<ResExtraBonusBean>() {
                @Override
                public void onBack(ResponseBean<ResExtraBonusBean> response) {
                    LogUtils.e(TAG, "clickAdExtraBonus = " + response);
                    // Code 0 marks success; any other code ends the callback with no visible
                    // effect.
                    if (response.getCode() == 0) {
                        ResExtraBonusBean data = response.getData();
                        // updateTotalPoints already posts EventAccount when an account is stored,
                        // so a second event follows on the next line.
                        AccountManage.getInstance().updateTotalPoints(data.getTotalPoints());
                        EventBus.getDefault().post(new EventAccount());
                        // The toast is the localised bonus text followed by the points awarded.
                        ToastUtil.show(App.getInstance().getString(R.string.str_get_extra_bonus) + data.getPoints());
                    }
                }
            });
        }
    }
}
