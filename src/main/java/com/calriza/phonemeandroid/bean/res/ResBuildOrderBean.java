/*
 * Holds two strings, orderNo and productId; ReqVerifyOrderBean and ReqOrderRecordBean each have an
 * orderNo string of the same type.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResBuildOrderBean extends BaseBean {

    private String orderNo;
    private String productId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
