/*
 * Holds eleven string fields for one request, each with a plain getter and setter and no
 * validation. Unlike ReqSignInBean, every field here is a String, versionCode and autoLogin
 * included. It adds msgtag, accountType, accountId, autoLogin and iso, and has no sip.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSignIn2Bean extends BaseBean {

    private String msgtag;
    private String deviceId;
    private String pk;
    private String platform;
    private String version;
    /**
     * A String, so a numeric code has to be converted by the caller; for example,
     * String.valueOf(12) gives "12".
     */
    private String versionCode;
    private String accountType;
    private String accountId;
    /**
     * Stored as given; the bean does not hash, mask or clear it.
     */
    private String password;
    /**
     * A String, not a boolean: any text is accepted, and null stays null rather than becoming
     * false.
     */
    private String autoLogin;
    private String iso;

    public String getMsgtag() {
        return msgtag;
    }

    public void setMsgtag(String msgtag) {
        this.msgtag = msgtag;
    }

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

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }
}
