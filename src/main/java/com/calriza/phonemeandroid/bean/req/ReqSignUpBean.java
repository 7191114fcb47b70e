/*
 * Holds six fields for one request, five strings and an int versionCode, each stored and returned
 * without checks.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSignUpBean extends BaseBean {

    private String platform;
    private String pk;
    private String deviceId;
    private String version;
    /**
     * Primitive int, so it reads 0 until set and cannot hold null; ReqSignUp2Bean keeps the same
     * value as a String.
     */
    private int versionCode;
    /**
     * The same iso string appears in ReqSignUp2Bean and ReqSignIn2Bean; nothing here checks its
     * length or case.
     */
    private String iso;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }
}
