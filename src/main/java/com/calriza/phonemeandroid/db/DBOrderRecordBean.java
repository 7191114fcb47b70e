/*
 * Plain data holder for one purchase record kept on the device. It carries the server order
 * number, the store purchase data (product id, token, store order id, price and currency) and the
 * number, country and plan bought. BCPlanActivity reads and writes these fields through the
 * getters and setters: it builds the record, fills in the token and store order id, saves it, then
 * marks the verification result. Nothing here validates values; any field may be null, and numbers
 * stay 0 until set.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * @ClassName DBOrderRecordBean
 * @Description 订单记录数据表
 */
public class DBOrderRecordBean extends BaseBean {

    /**
     * Record id; 0 until set, since the empty constructor leaves every field at its default.
     */
    private long id;
    /**
     * Server order number, filled in by BCPlanActivity only after the server answers the order
     * request.
     */
    private String orderNo;
    private int orderType;
    /**
     * BCPlanActivity stores 0 here after a successful verification and -200013 after any of the
     * verification failures it handles.
     */
    private int orderStatus;
    /**
     * Set from the points the server grants when verification succeeds.
     */
    private double points;
    /**
     * Kept as text, so any date parsing or sorting is up to the caller.
     */
    private String createTime;
    private String productId;
    private String environment;
    /**
     * Store purchase token; it is kept until verification succeeds so the check can be sent again,
     * then set to "".
     */
    private String token;
    /**
     * Store order id of the purchase; like token, it is cleared to "" once verification succeeds.
     */
    private String detailsOrderId;
    private String priceText;
    /**
     * Boxed, so it can be null when only priceText is known.
     */
    private Double price;
    private String currency;
    private String planName;
    private String number;
    private String iso;
    private String userSip;

    /**
     * Takes every field in declaration order; swapping two of the many String arguments compiles
     * but stores the wrong values.
     */
    public DBOrderRecordBean(long id, String orderNo, int orderType, int orderStatus, double points, String createTime, String productId, String environment, String token, String detailsOrderId, String priceText, Double price, String currency, String planName, String number, String iso, String userSip) {
        this.id = id;
        this.orderNo = orderNo;
        this.orderType = orderType;
        this.orderStatus = orderStatus;
        this.points = points;
        this.createTime = createTime;
        this.productId = productId;
        this.environment = environment;
        this.token = token;
        this.detailsOrderId = detailsOrderId;
        this.priceText = priceText;
        this.price = price;
        this.currency = currency;
        this.planName = planName;
        this.number = number;
        this.iso = iso;
        this.userSip = userSip;
    }

    public DBOrderRecordBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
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

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDetailsOrderId() {
        return detailsOrderId;
    }

    public void setDetailsOrderId(String detailsOrderId) {
        this.detailsOrderId = detailsOrderId;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getUserSip() {
        return userSip;
    }

    public void setUserSip(String userSip) {
        this.userSip = userSip;
    }
}
