/*
 * Carries one string, phoneNumber, stored and returned unchanged; ReqMyNumberBean has the same
 * single field.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResNumFunctionBean extends BaseBean {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
