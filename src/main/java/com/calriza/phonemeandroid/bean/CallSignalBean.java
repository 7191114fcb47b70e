/*
 * A mutable holder of sixteen String fields, each with a plain getter and setter and no
 * validation. Fields that look like flags or codes, such as isSip, code and errcode, are also
 * Strings. Readers therefore compare text, and a field that was never set stays null rather than
 * getting a default.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * Call signalling message sent and received over the TCP link; toString() is the JSON frame.
 */
public class CallSignalBean extends BaseBean {

    private String msgtag;
    private String caller;
    private String callee;
    private String callType;
    /**
     * A String, not a boolean, so a check against it must compare text, and a missing value is
     * null rather than false.
     */
    private String isSip;
    private String roomID;
    private String direction;
    private String language;
    private String appid;
    private String userid;
    private String sip;
    private String callerNick;
    private String dtmf;
    private String event;
    /**
     * code and errcode are two separate String fields; setting one leaves the other unchanged.
     */
    private String code;
    private String errcode;

    public String getMsgtag() {
        return msgtag;
    }

    public void setMsgtag(String msgtag) {
        this.msgtag = msgtag;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    /**
     * Returns the raw String, which is null when the field was never set, so callers must test for
     * null before comparing.
     */
    public String getIsSip() {
        return isSip;
    }

    public void setIsSip(String isSip) {
        this.isSip = isSip;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public String getCallerNick() {
        return callerNick;
    }

    public void setCallerNick(String callerNick) {
        this.callerNick = callerNick;
    }

    public String getDtmf() {
        return dtmf;
    }

    public void setDtmf(String dtmf) {
        this.dtmf = dtmf;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }
}
