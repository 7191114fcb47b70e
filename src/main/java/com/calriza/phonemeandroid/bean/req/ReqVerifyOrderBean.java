/*
 * Holds seven strings for one request, tying a productId and orderNo to a purchaseToken,
 * environment, transactionId, pk and deviceId, all stored without checks.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqVerifyOrderBean extends BaseBean {

    private String productId;
    /**
     * The orderNo string from ResBuildOrderBean can be set here; the bean does not check that the
     * two match.
     */
    private String orderNo;
    /**
     * purchaseToken and transactionId are separate fields, and either may stay null while the
     * other is set.
     */
    private String purchaseToken;
    /**
     * A free String rather than an enum, so any value is accepted.
     */
    private String environment;
    private String transactionId;
    private String pk;
    private String deviceId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
