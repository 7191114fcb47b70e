/*
 * Describes one order with eight fields: strings for orderNo, createTime, productId,
 * phoneNumberIso and phoneNumber, a double points, and ints orderStatus and orderType.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResOrderRecordBean extends BaseBean {

    private String orderNo;
    /**
     * Kept as the given string and never parsed, so comparing two values with compareTo orders
     * them as text, not as times.
     */
    private String createTime;
    private String productId;
    /**
     * A double here, while ResBuyPointSuiteBean keeps points as an int.
     */
    private double points;
    private String phoneNumberIso;
    /**
     * Both ints read 0 until set, so an unset status and a status of 0 look the same.
     */
    private int orderStatus;
    /**
     * The same int type as orderType in ReqBuildOrderBean.
     */
    private int orderType;
    private String phoneNumber;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getPhoneNumberIso() {
        return phoneNumberIso;
    }

    public void setPhoneNumberIso(String phoneNumberIso) {
        this.phoneNumberIso = phoneNumberIso;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
