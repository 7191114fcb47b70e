/*
 * Holds fifteen string fields for one request, each with a plain getter and setter and no
 * validation or defaults. It has every field of ReqSignUpBean, with versionCode as a String
 * instead of an int. It adds msgtag, accountType, accountId, password, firstName, lastName,
 * nickName, captcha and sip.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSignUp2Bean extends BaseBean {

    private String msgtag;
    private String platform;
    private String pk;
    private String deviceId;
    private String version;
    /**
     * A String here, so copying from an int source such as ReqSignUpBean needs String.valueOf; for
     * example, 7 becomes "7".
     */
    private String versionCode;
    private String iso;
    private String accountType;
    private String accountId;
    /**
     * Kept as plain text in the field; the bean neither checks strength nor matches it against a
     * confirmation.
     */
    private String password;
    /**
     * firstName, lastName and nickName are three independent strings; the bean does not derive one
     * from the others or require any of them.
     */
    private String firstName;
    private String lastName;
    private String nickName;
    /**
     * Stored as given; the bean does not compare it with anything.
     */
    private String captcha;
    /**
     * A field of the same name appears in ReqSignInBean and SLoginBean, both as String.
     */
    private String sip;

    public String getMsgtag() {
        return msgtag;
    }

    public void setMsgtag(String msgtag) {
        this.msgtag = msgtag;
    }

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

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }
}
