/*
 * Mutable record of one outbound suite. It holds ids, suite id and name, order number, phone
 * number and its id, and date strings. It also holds an original fee and a fee, and total and
 * remaining call minutes, SMS and MMS counts. Each getter and setter pair copies its value
 * straight in or out with no checks, and no field is derived from another.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class MyOutboundSuiteBean extends BaseBean {

    /**
     * id and phoneNumberId are long, while userId and suiteId are int; values outside int range
     * cannot be held by the latter two.
     */
    private long id;
    private int userId;
    /**
     * validDate, month and gmtCreate are plain strings, and this class neither parses them nor
     * enforces a format.
     */
    private String validDate;
    private int totalCallMinutes;
    private int totalSmsAmount;
    private int totalMmsAmount;
    /**
     * Remaining counts are stored separately from the totals. For example, setRestCallMinutes(150)
     * is accepted even when totalCallMinutes is 100, and nothing updates either value when the
     * other changes.
     */
    private int restCallMinutes;
    private int restSmsAmount;
    private int restMmsAmount;
    private String sip;
    private int suiteId;
    private String suiteName;
    /**
     * oriFee is a primitive int, while fee is a boxed Double; the two differ in type and in their
     * default, 0 versus null.
     */
    private int oriFee;
    private Double fee;
    /**
     * Starts false; isDeleteFlag reports it, and only setDeleteFlag changes it.
     */
    private boolean deleteFlag;
    private String orderNo;
    private String phoneNumber;
    private String month;
    private String gmtCreate;
    private long phoneNumberId;

    public int getTotalSmsAmount() {
        return totalSmsAmount;
    }

    public void setTotalSmsAmount(int totalSmsAmount) {
        this.totalSmsAmount = totalSmsAmount;
    }

    public int getOriFee() {
        return oriFee;
    }

    public void setOriFee(int oriFee) {
        this.oriFee = oriFee;
    }

    public int getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(int suiteId) {
        this.suiteId = suiteId;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRestMmsAmount() {
        return restMmsAmount;
    }

    public void setRestMmsAmount(int restMmsAmount) {
        this.restMmsAmount = restMmsAmount;
    }

    public int getRestCallMinutes() {
        return restCallMinutes;
    }

    public void setRestCallMinutes(int restCallMinutes) {
        this.restCallMinutes = restCallMinutes;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Returns the boxed value, which is null until setFee runs; unboxing that null into a double
     * throws NullPointerException.
     */
    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getPhoneNumberId() {
        return phoneNumberId;
    }

    public void setPhoneNumberId(long phoneNumberId) {
        this.phoneNumberId = phoneNumberId;
    }

    public int getTotalCallMinutes() {
        return totalCallMinutes;
    }

    public void setTotalCallMinutes(int totalCallMinutes) {
        this.totalCallMinutes = totalCallMinutes;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getRestSmsAmount() {
        return restSmsAmount;
    }

    public void setRestSmsAmount(int restSmsAmount) {
        this.restSmsAmount = restSmsAmount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getTotalMmsAmount() {
        return totalMmsAmount;
    }

    public void setTotalMmsAmount(int totalMmsAmount) {
        this.totalMmsAmount = totalMmsAmount;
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
}
