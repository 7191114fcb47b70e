package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqBuildOrderBean extends BaseBean {

    /**
     * Boxed Double, so an unset price reads back as null, unlike orderType, which reads 0 until
     * set.
     */
    private Double price;
    private String currencyCode;
    private String productId;
    /**
     * Primitive int, so callers cannot tell an unset value from an explicit 0.
     */
    private int orderType;
    private String phoneNumber;
    /**
     * Kept separate from phoneNumber; nothing here checks that the two agree.
     */
    private String phoneNumberIso;
    private String suiteId;

    public Double getPrice() {
        return price;
    }

    /**
     * Accepts null; unboxing the getter's result into a double would then throw a
     * NullPointerException.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getPhoneNumberIso() {
        return phoneNumberIso;
    }

    public void setPhoneNumberIso(String phoneNumberIso) {
        this.phoneNumberIso = phoneNumberIso;
    }

    public String getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }
}
