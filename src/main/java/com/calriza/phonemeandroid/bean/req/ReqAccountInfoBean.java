/*
 * Holds two String fields, deviceId and platform, with plain getters and setters; either reads
 * null until set, and nothing here fills them in.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqAccountInfoBean extends BaseBean {

    private String deviceId;
    private String platform;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
