/*
 * Describes one plan: current and original prices, per-unit rates, included message and minute
 * allowances, store purchase codes, and display hints such as a hot flag, superscript codes and an
 * order number. Every field is private and reached only through a plain getter and setter pair
 * with no validation, so negative counts or prices pass through as given. Unset numbers read as 0,
 * while unset strings and the tips list read as null.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

/**
 * <p>
 * 套餐bean
 * </p>
 *
 */
public class ResBCPlanBean extends BaseBean {

    /**
     * The plan id is an int here, while the id fields in ResMyNumberBean and ResCallForwardingBean
     * are long, so values above Integer.MAX_VALUE cannot be held in this field.
     */
    private int id;
    // 套餐权益名称
    private String suiteName;
    //套餐价格
    private double fee;
    //套餐原价
    private double oriFee;
    /**
     * Nothing in this class computes oriPriceRate from oriFee or fee, so each of the three values
     * must be filled on its own.
     */
    private double oriPriceRate;
    //套餐时长（月）
    private int months;
    // 赠送积分
    private int givePoints;
    //套餐级别
    private String type;
    //apple内购code
    private String applePayCode;
    //google内购code
    private String googlePayCode;
    // 全局可用短信条数
    private int globalSmsAmount;
    //发送短信条数
    private int sendSmsAmount;
    //全局可用彩信条数
    private int globalMmsAmount;
    //来电分钟数
    private int incomeCallMinutes;
    //发送彩信条数
    private int sendMmsAmount;
    /**
     * feeType is a bare int with no range check, and ResMyNumberBean has a field of the same name
     * and type.
     */
    private int feeType;
    /**
     * The rate fields are double, so decimal amounts are binary approximations; for example 0.1 +
     * 0.2 yields 0.30000000000000004, and equality tests on sums can fail.
     */
    private double mmsRate;
    /**
     * gmtCreate is kept as a raw string, and this class does no parsing or format checking on it.
     */
    private String gmtCreate;
    private double smsRate;
    private double voiceRate;
    private String logoPic;
    /**
     * cny is another double amount, alongside fee and oriFee, and it has the same rounding
     * behaviour when used in arithmetic or shown with many digits.
     */
    private double cny;
    /**
     * hotFlag is an int rather than a boolean, so any value, not only 0 or 1, can be stored here.
     */
    private int hotFlag;
    /**
     * superscriptColorCode is an int while superscriptTextCode is a String, so the two display
     * codes are read and compared differently.
     */
    private int superscriptColorCode;
    private String superscriptTextCode;
    /**
     * orderNumber is only stored here, and this class does not sort or compare plans by it.
     */
    private int orderNumber;
    private String iso;
    /**
     * tipsList is held by reference: the getter returns the very list the setter received, so
     * changes made through either side reach this object, and it stays null until set.
     */
    private List<String> tipsList;
    //呼出分钟数
    private int calloutMinutes;

    /**
     * globalCalloutMinutes sits beside calloutMinutes as an independent int, and no code here
     * keeps the two in any relation.
     */
    private int globalCalloutMinutes;

    public int getGlobalCalloutMinutes() {
        return globalCalloutMinutes;
    }

    public void setGlobalCalloutMinutes(int globalCalloutMinutes) {
        this.globalCalloutMinutes = globalCalloutMinutes;
    }

    public String getSuperscriptTextCode() {
        return superscriptTextCode;
    }

    public void setSuperscriptTextCode(String superscriptTextCode) {
        this.superscriptTextCode = superscriptTextCode;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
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

    /**
     * Returns the stored double unchanged; for example 9.9 comes back as 9.9, but arithmetic on it
     * is subject to double rounding.
     */
    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getGlobalSmsAmount() {
        return globalSmsAmount;
    }

    public void setGlobalSmsAmount(int globalSmsAmount) {
        this.globalSmsAmount = globalSmsAmount;
    }

    public int getSendMmsAmount() {
        return sendMmsAmount;
    }

    public void setSendMmsAmount(int sendMmsAmount) {
        this.sendMmsAmount = sendMmsAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplePayCode() {
        return applePayCode;
    }

    public void setApplePayCode(String applePayCode) {
        this.applePayCode = applePayCode;
    }

    public double getMmsRate() {
        return mmsRate;
    }

    public void setMmsRate(double mmsRate) {
        this.mmsRate = mmsRate;
    }

    public String getGooglePayCode() {
        return googlePayCode;
    }

    public void setGooglePayCode(String googlePayCode) {
        this.googlePayCode = googlePayCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGivePoints() {
        return givePoints;
    }

    public void setGivePoints(int givePoints) {
        this.givePoints = givePoints;
    }

    public String getSuiteName() {
        return suiteName;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public double getOriFee() {
        return oriFee;
    }

    public void setOriFee(double oriFee) {
        this.oriFee = oriFee;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getGlobalMmsAmount() {
        return globalMmsAmount;
    }

    public void setGlobalMmsAmount(int globalMmsAmount) {
        this.globalMmsAmount = globalMmsAmount;
    }

    public int getSendSmsAmount() {
        return sendSmsAmount;
    }

    public void setSendSmsAmount(int sendSmsAmount) {
        this.sendSmsAmount = sendSmsAmount;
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

    public double getCny() {
        return cny;
    }

    public void setCny(double cny) {
        this.cny = cny;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public double getSmsRate() {
        return smsRate;
    }

    public void setSmsRate(double smsRate) {
        this.smsRate = smsRate;
    }

    public double getVoiceRate() {
        return voiceRate;
    }

    public void setVoiceRate(double voiceRate) {
        this.voiceRate = voiceRate;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public int getSuperscriptColorCode() {
        return superscriptColorCode;
    }

    public void setSuperscriptColorCode(int superscriptColorCode) {
        this.superscriptColorCode = superscriptColorCode;
    }

    public double getOriPriceRate() {
        return oriPriceRate;
    }

    public void setOriPriceRate(double oriPriceRate) {
        this.oriPriceRate = oriPriceRate;
    }

    public int getCalloutMinutes() {
        return calloutMinutes;
    }

    public void setCalloutMinutes(int calloutMinutes) {
        this.calloutMinutes = calloutMinutes;
    }

    /**
     * Returns the stored list or null. Callers that iterate it without a null check fail when the
     * list was never set.
     */
    public List<String> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<String> tipsList) {
        this.tipsList = tipsList;
    }
}
