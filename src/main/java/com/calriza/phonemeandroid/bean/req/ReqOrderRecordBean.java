/*
 * Carries one string, orderNo, which the setter stores as given and the getter returns unchanged;
 * null is allowed.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqOrderRecordBean extends BaseBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
