/*
 * Carries one string field, platform, which the setter stores as given and the getter returns
 * unchanged; null stays null.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqBuyPointSuiteBean extends BaseBean {

    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
