/*
 * Applies two call-limit rules that come from the server: a low-frequency rule and a same-number
 * rule. reqCallLimitRule fetches both, and updateCallLimitRule stores them as strings in SPUtils,
 * where getSaveLowLimitRule and getSaveSameLimitRule read them back. isLowLimitRule first honours
 * a stored prohibition end time. isSameLimitRule first honours a stored list of blocked numbers
 * with expiry times, then compares the daily per-number counter that addSameNumberCount maintains.
 * All state lives in SPUtils keys, so the checks only take effect after the rules have been saved
 * and the counter has been incremented by callers.
 */
package com.calriza.phonemeandroid.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.HarassNumber;
import com.calriza.phonemeandroid.bean.LowFrequencyLimitRule;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.SameNumberCount;
import com.calriza.phonemeandroid.bean.SameNumberLimitRule;
import com.calriza.phonemeandroid.bean.res.ResCallLimitRuleBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.utils.DataUtils;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 风控管理类
 */
public class RiskDefenseManage {
    private final static String TAG = RiskDefenseManage.class.getSimpleName();
    private static RiskDefenseManage instance;
    private final static String KEY_LOW_FREQUENCY = "key_low_frequency";
    private final static String KEY_SAME_NUMBER = "key_same_number";
    /**
     * Epoch milliseconds until which isLowLimitRule reports a limit, whatever the current rule
     * says.
     */
    public final static String KEY_LOW_LIMIT_END_TIME = "key_low_limit_end_time";
    /**
     * JSON array of HarassNumber entries, each holding a number and the millisecond time its block
     * ends.
     */
    public final static String KEY_HARASS_NUMBERS = "key_harass_numbers";
    /**
     * Holds a single SameNumberCount (one number, one date, one count), so only the most recently
     * counted number is tracked at a time.
     */
    public final static String KEY_SAME_NUMBER_COUNT = "key_same_number_count";

    public static RiskDefenseManage getInstance() {
        synchronized (RiskDefenseManage.class){
            if (instance == null){
                instance = new RiskDefenseManage();
            }
            return instance;
        }
    }

    /**
     * Asynchronous request. Only response code 0 replaces the stored rules; any other code leaves
     * the previous rules in place.
     */
    public static void reqCallLimitRule() {
        NetRequestContract.getInstance().reqCallLimitRule(new Back<ResCallLimitRuleBean>() {
            public void onBack(ResponseBean<ResCallLimitRuleBean> backBean) {
                LogUtils.d(TAG, "backBean = "+backBean);
                if (backBean.getCode() == 0){
                    ResCallLimitRuleBean bean = backBean.getData();
                    RiskDefenseManage.updateCallLimitRule(bean.getLowFrequencyLimitRule(), bean.getSameNumberLimitRule());
                }
            }
        });
    }

    /**
     * A null rule is stored as an empty string, which makes the matching getter return null and
     * turns that check off.
     */
    private static void updateCallLimitRule(LowFrequencyLimitRule lowFrequencyLimitRule, SameNumberLimitRule sameNumberLimitRule){
        String lowStr = "";
        if (lowFrequencyLimitRule != null){
            lowStr = lowFrequencyLimitRule.toString();
        }
        String sameStr = "";
        if (sameNumberLimitRule != null){
            sameStr = sameNumberLimitRule.toString();
        }
        SPUtils.putString(KEY_LOW_FREQUENCY, lowStr);
        SPUtils.putString(KEY_SAME_NUMBER, sameStr);
    }

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse.
     */
    public static LowFrequencyLimitRule getSaveLowLimitRule(){
        String resultStr = SPUtils.getString(KEY_LOW_FREQUENCY);
        if (TextUtils.isEmpty(resultStr)){
            return null;
        }
        try {
            return JSONObject.parseObject(resultStr, LowFrequencyLimitRule.class);
        }catch (Exception e){
            return null;
        }
    }

    public static SameNumberLimitRule getSaveSameLimitRule(){
        String resultStr = SPUtils.getString(KEY_SAME_NUMBER);
        if (TextUtils.isEmpty(resultStr)){
            return null;
        }
        try {
            return JSONObject.parseObject(resultStr, SameNumberLimitRule.class);
        }catch (Exception e){
            return null;
        }
    }

    public static boolean limitCall(int lowFrequencySecs, int lowFrequencyTimes){
        if (App.getDaoSession() == null){}

        return false;
    }

    /**
     * The prohibition window is checked before the rule, so an active window keeps limiting even
     * if the rule has since been disabled or removed. Then a missing rule, or a rule whose status
     * is false, means no limit.
     */
    public static boolean isLowLimitRule(){
        LowFrequencyLimitRule lowFrequencyLimitRule = getSaveLowLimitRule();
        long currentMillis = System.currentTimeMillis();
        long endTime = SPUtils.getLong(KEY_LOW_LIMIT_END_TIME);
        if (currentMillis < endTime){
            return true;
        }
        if (lowFrequencyLimitRule == null){
            return false;
        }
        if (!lowFrequencyLimitRule.isStatus()){
            return false;
        }
        boolean needLimit = limitCall(lowFrequencyLimitRule.getLowFrequencySecs(), lowFrequencyLimitRule.getMaxTimes());
        if (needLimit){
            // Opens a new window of prohibitionMinutes converted to milliseconds. For example, 5
            // minutes gives now + 300000 ms.
            SPUtils.putLong(KEY_LOW_LIMIT_END_TIME, System.currentTimeMillis() + lowFrequencyLimitRule.getProhibitionMinutes() * 60 * 1000);
            return true;
        }
        return false;
    }

    /**
     * 判断是否为骚扰电话 超过提示阈值
     * @param realNumber
     * @param maxCall
     * @return
     */
    public static boolean harassCall(String realNumber, int maxCall){
        // Today's date is compared as a local yyyy-MM-dd string. A counter kept from an earlier
        // day never triggers.
        LogUtils.d(TAG, "harassCall realNumber = "+realNumber);
        LogUtils.d(TAG, "harassCall maxCall = "+maxCall);
        String dateStr = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        SameNumberCount sameNumberCount = getSameNumberCount(realNumber);
        LogUtils.d(TAG, "harassCall sameNumberCount = "+sameNumberCount);
        if (sameNumberCount == null){
            return false;
        }
        // Example: the stored counter is for this number, dated today, with count 3, and maxCall
        // is 3. Since 3 >= 3, this returns true.
        return sameNumberCount.getDate().equals(dateStr) && sameNumberCount.getCount() >= maxCall;
    }

    /**
     * A number that is still inside its block window in the harass list returns true without
     * consulting the rule. Otherwise the rule must exist and be enabled, and the number's count
     * for today must reach maxFailedTimes.
     */
    public static boolean isSameLimitRule(String realNumber){
        SameNumberLimitRule sameNumberLimitRule = getSaveSameLimitRule();
        String harassNumbersStr = SPUtils.getString(KEY_HARASS_NUMBERS);
        long currentMillis = System.currentTimeMillis();
        List<HarassNumber> harassNumbers = JSONArray.parseArray(harassNumbersStr, HarassNumber.class);
        LogUtils.d(TAG, "isSameLimitRule harassNumbers = "+harassNumbers);
        if (!DataUtils.isEmpty(harassNumbers)){
            for (HarassNumber number : harassNumbers){
                if (number.getNumber().equals(realNumber) && currentMillis < number.getEndTime()){
                    return true;
                }
            }
        }
        if (sameNumberLimitRule == null){
            return false;
        }
        if (!sameNumberLimitRule.isStatus()){
            return false;
        }
        boolean needLimit = harassCall(realNumber, sameNumberLimitRule.getMaxFailedTimes());
        if (needLimit){
            LogUtils.d(TAG, "needLimit");
            // 加入骚扰列表
            addHarassNumber(realNumber);
            addSameNumberCount("null");
            return true;
        }
        return false;
    }

    /**
     * Loads the harass list, or starts an empty one, and drops every entry whose end time has
     * passed. It then adds the number or extends its existing entry to now + 1 hour, and saves the
     * whole list back as a JSON array.
     */
    private static void addHarassNumber(String number){
        String harassNumbersStr = SPUtils.getString(KEY_HARASS_NUMBERS);
        List<HarassNumber> harassNumbers;
        if (TextUtils.isEmpty(harassNumbersStr)){
            harassNumbers = new ArrayList<>();
        }else {
            harassNumbers = JSONArray.parseArray(harassNumbersStr, HarassNumber.class);
        }
        // 移除过期骚扰号码
        Iterator<HarassNumber> iterator = harassNumbers.iterator();
        while (iterator.hasNext()){
            HarassNumber harassNumber = iterator.next();
            if (harassNumber.getEndTime() < System.currentTimeMillis()){
                iterator.remove();
            }
        }
        HarassNumber newData = new HarassNumber();
        // 60 * 60 * 1000 = 3,600,000 ms, which is one hour from now.
        newData.setEndTime(System.currentTimeMillis() + 60 * 60 * 1000);
        newData.setNumber(number);
        // indexOf finds an existing entry only if HarassNumber.equals treats it as equal to
        // newData. Otherwise a second entry is appended.
        int index = harassNumbers.indexOf(newData);
        if (index >= 0 && index < harassNumbers.size()){
            HarassNumber harassNumber = harassNumbers.get(index);
            harassNumber.setEndTime(newData.getEndTime());
        }else {
            harassNumbers.add(newData);
        }
        SPUtils.putString(KEY_HARASS_NUMBERS, JSONArray.toJSONString(harassNumbers));

    }

    /**
     * Updates the single stored counter. Example: with {A, today, 2} stored, calling with A gives
     * {A, today, 3}, while calling with B, or calling on a later day, gives {B, today, 1}. An
     * empty or unparsable stored value is replaced by a fresh counter for this number and date,
     * which then takes the increment branch.
     */
    public static void addSameNumberCount(String realNumber){
        String sameNumberCountStr = SPUtils.getString(KEY_SAME_NUMBER_COUNT);
        SameNumberCount sameNumberCount = null;
        String dateStr = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(sameNumberCountStr)){
            sameNumberCount = new SameNumberCount();
            sameNumberCount.setRealNumber(realNumber);
            sameNumberCount.setDate(dateStr);
        }else {
            try {
                sameNumberCount = JSONObject.parseObject(sameNumberCountStr, SameNumberCount.class);
            }catch (Exception e){
                sameNumberCount = new SameNumberCount();
                sameNumberCount.setRealNumber(realNumber);
                sameNumberCount.setDate(dateStr);
            }
        }

        if (sameNumberCount.getRealNumber().equals(realNumber) && sameNumberCount.getDate().equals(dateStr)){
            int count = sameNumberCount.getCount();
            count++;
            sameNumberCount.setCount(count);
        }else {
            sameNumberCount.setRealNumber(realNumber);
            sameNumberCount.setDate(dateStr);
            sameNumberCount.setCount(1);
        }
        LogUtils.d(TAG, "addSameNumberCount sameNumberCount = "+sameNumberCount);
        // Saved with toString and read back with parseObject, so SameNumberCount.toString has to
        // emit JSON.
        SPUtils.putString(KEY_SAME_NUMBER_COUNT, sameNumberCount.toString());
    }

    /**
     * Returns null when nothing is stored, when the text fails to parse, or when the counter
     * belongs to a different number.
     */
    private static SameNumberCount getSameNumberCount(String realNumber){
        String sameNumberCountStr = SPUtils.getString(KEY_SAME_NUMBER_COUNT);
        SameNumberCount sameNumberCount;
        if (TextUtils.isEmpty(sameNumberCountStr)){
            return null;
        }else {
            try {
                sameNumberCount = JSONObject.parseObject(sameNumberCountStr, SameNumberCount.class);
                if (sameNumberCount.getRealNumber().equals(realNumber)){
                    return sameNumberCount;
                }
            }catch (Exception ignored){}
        }
        return null;
    }
}
