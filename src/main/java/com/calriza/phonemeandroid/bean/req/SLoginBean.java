/*
 * Holds ten login fields on top of the inherited frame fields, each a plain getter and setter pair
 * with no checks. Nine are strings. versionCode is an int, as in ReqSignInBean. No other bean here
 * has fields named token or appId.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseSTCPBean;

/**
 * TCP login frame; msgid, msgtag and userId come from BaseSTCPBean.
 */
public class SLoginBean extends BaseSTCPBean {

    private String appId;
    /**
     * A String, as in ReqSignIn2Bean, so any text is accepted and null stays null.
     */
    private String autoLogin;
    private String deviceId;
    private String iso;
    private String pk;
    private String platform;
    /**
     * ReqSignInBean and ReqSignUp2Bean also carry a field of this name, as a String.
     */
    private String sip;
    /**
     * Stored as given and returned unchanged; the bean does not check expiry or format.
     */
    private String token;
    private String version;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int versionCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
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

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
