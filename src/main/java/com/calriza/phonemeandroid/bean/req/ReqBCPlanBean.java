/*
 * Carries a single string, iso, which the setter stores exactly as given and the getter returns
 * unchanged.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqBCPlanBean extends BaseBean {

    private String iso;

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }
}
