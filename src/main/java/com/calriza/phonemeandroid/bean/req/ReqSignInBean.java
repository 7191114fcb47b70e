/*
 * Holds seven fields for one request, six strings and an int versionCode, each stored and returned
 * unchanged.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSignInBean extends BaseBean {

    private String deviceId;
    private String pk;
    private String platform;
    private String version;
    /**
     * Primitive int, so it reads 0 until set and can never be null, unlike the String versionCode
     * in ReqSignIn2Bean.
     */
    private int versionCode;
    /**
     * Holds the sip string as given; the bean does not check its format.
     */
    private String sip;
    /**
     * Stored as given in the field; the getter returns the same String.
     */
    private String password;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
