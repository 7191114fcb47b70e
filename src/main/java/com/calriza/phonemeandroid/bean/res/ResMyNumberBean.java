/*
 * Holds the state of one owned phone number: its ids, number and location fields, enabled
 * services, flags, rates, balances and plan dates. All fields are protected, so a subclass can
 * read or change them directly without going through the accessors. Amounts and rates use boxed
 * Double and may be null, while counters and flags use primitives that default to 0 or false.
 * Dates stay as raw strings, and no accessor validates or converts anything.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResMyNumberBean extends BaseBean {

    /**
     * This is a boolean here, whereas ReqUpdateNumBean sends ariplaneModeFlag as an int, so a
     * value read here must be converted before it is placed in that request.
     */
    protected boolean ariplaneModeFlag;

    /**
     * buyDate, validDate, gmtCreate and nextResetSuiteDate are raw strings. String order matches
     * time order only when every value uses one fixed-width format, so comparing them as dates
     * otherwise requires parsing.
     */
    protected String buyDate;

    protected int feeType;
    // 申请创建时间
    protected String gmtCreate;

    /**
     * id is a long, numberId is a String and userId is an int, so these three identifiers cannot
     * be swapped for each other without conversion.
     */
    protected long id;

    protected int incomeCallMinutes;
    // 本国号码国家编码(ISO)
    protected String iso;
    // 是否可以收发彩信
    protected boolean mmsEnabled;

    /**
     * This is a boxed Double, so using it in arithmetic such as mmsRate * count unboxes it and
     * throws NullPointerException when it was never set.
     */
    protected Double mmsRate;

    protected Double monthlyRentalRate;
    // 开关静音
    protected boolean muteFlag;
    // 下次重置套餐时间
    protected String nextResetSuiteDate;
    //写入备注
    protected String nickname;

    protected String numberId;
    // 号码
    protected String phoneNumber;
    // 区号
    protected String prefix;

    protected String privoder;
    // 归属地
    protected String region;

    /**
     * remainderIncomeCallMinutes is a primitive int, so a missing value reads as 0 and cannot be
     * told apart from a real zero balance, unlike the Double SMS and MMS balances, which stay
     * null.
     */
    protected int remainderIncomeCallMinutes;
    // 彩信余额
    protected Double remainderSendMmsAmout;
    // 短信余额
    protected Double remainderSendSmsAmount;

    /**
     * renewMonths is a plain int count that reads as 0 when it is never set.
     */
    protected int renewMonths;

    /**
     * sendMmsAmount and sendSmsAmount are Double even though they are counts, so a value such as
     * 5.0 must be cast or rounded before it is used as an integer.
     */
    protected Double sendMmsAmount;

    protected Double sendSmsAmount;

    protected String sip;
    // 是否可以收发短信
    protected boolean smsEnabled;

    protected Double smsRate;

    /**
     * status is a bare int, and this class checks no allowed range for it.
     */
    protected int status;

    /**
     * suiteId is a long and suiteName is a String, and nothing here keeps the two consistent with
     * each other.
     */
    protected long suiteId;

    protected String suiteName;
    // 号码类型
    protected String type;

    protected int userId;

    protected String validDate;

    /**
     * voiceEnabled, smsEnabled and mmsEnabled are independent booleans, each false until set.
     */
    protected boolean voiceEnabled;
    // 语音费率
    protected Double voiceRate;

    public boolean isAriplaneModeFlag() {
        return ariplaneModeFlag;
    }

    public void setAriplaneModeFlag(boolean ariplaneModeFlag) {
        this.ariplaneModeFlag = ariplaneModeFlag;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public int getIncomeCallMinutes() {
        return incomeCallMinutes;
    }

    public void setIncomeCallMinutes(int incomeCallMinutes) {
        this.incomeCallMinutes = incomeCallMinutes;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Double getMonthlyRentalRate() {
        return monthlyRentalRate;
    }

    public void setMonthlyRentalRate(Double monthlyRentalRate) {
        this.monthlyRentalRate = monthlyRentalRate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public Double getSendMmsAmount() {
        return sendMmsAmount;
    }

    public void setSendMmsAmount(Double sendMmsAmount) {
        this.sendMmsAmount = sendMmsAmount;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getMmsRate() {
        return mmsRate;
    }

    public void setMmsRate(Double mmsRate) {
        this.mmsRate = mmsRate;
    }

    public int getRemainderIncomeCallMinutes() {
        return remainderIncomeCallMinutes;
    }

    public void setRemainderIncomeCallMinutes(int remainderIncomeCallMinutes) {
        this.remainderIncomeCallMinutes = remainderIncomeCallMinutes;
    }

    public String getPrivoder() {
        return privoder;
    }

    public void setPrivoder(String privoder) {
        this.privoder = privoder;
    }

    public boolean isMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(boolean muteFlag) {
        this.muteFlag = muteFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public String getSuiteName() {
        return suiteName;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public long getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(long suiteId) {
        this.suiteId = suiteId;
    }

    /**
     * Returns the boxed value itself, so it comes back null when no SMS balance was set, and
     * comparing two such values with == checks object identity, not the number.
     */
    public Double getRemainderSendSmsAmount() {
        return remainderSendSmsAmount;
    }

    public void setRemainderSendSmsAmount(Double remainderSendSmsAmount) {
        this.remainderSendSmsAmount = remainderSendSmsAmount;
    }

    /**
     * The accessor names follow the field name remainderSendMmsAmout exactly, which matters to any
     * code that matches properties by name.
     */
    public Double getRemainderSendMmsAmout() {
        return remainderSendMmsAmout;
    }

    public void setRemainderSendMmsAmout(Double remainderSendMmsAmout) {
        this.remainderSendMmsAmout = remainderSendMmsAmout;
    }

    public Double getSendSmsAmount() {
        return sendSmsAmount;
    }

    public void setSendSmsAmount(Double sendSmsAmount) {
        this.sendSmsAmount = sendSmsAmount;
    }

    public int getRenewMonths() {
        return renewMonths;
    }

    public void setRenewMonths(int renewMonths) {
        this.renewMonths = renewMonths;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public Double getSmsRate() {
        return smsRate;
    }

    public void setSmsRate(Double smsRate) {
        this.smsRate = smsRate;
    }

    public Double getVoiceRate() {
        return voiceRate;
    }

    public void setVoiceRate(Double voiceRate) {
        this.voiceRate = voiceRate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isMmsEnabled() {
        return mmsEnabled;
    }

    public void setMmsEnabled(boolean mmsEnabled) {
        this.mmsEnabled = mmsEnabled;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getNextResetSuiteDate() {
        return nextResetSuiteDate;
    }

    public void setNextResetSuiteDate(String nextResetSuiteDate) {
        this.nextResetSuiteDate = nextResetSuiteDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
