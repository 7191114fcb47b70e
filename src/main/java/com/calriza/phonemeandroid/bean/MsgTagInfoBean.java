/*
 * Mutable record of eight strings about one message. They are its tag and id, the tag and id of an
 * original message, a room ID, a user ID, a SIP value and a language. The only constructor sets
 * nothing, so every field is null until its setter runs.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

public class MsgTagInfoBean extends BaseBean {
    private String msgtag;
    private String msgid;
    private String oriMsgId;
    private String oriMsgTag;
    private String roomID;
    private String infoUserId;
    //为了确认唯一的发送信息用户
    private String infoSip;
    private String language;
    /**
     * Explicit no-argument constructor that leaves all eight fields null.
     */
    public MsgTagInfoBean() {
    }

    public String getMsgtag() {
        return msgtag;
    }

    public void setMsgtag(String msgtag) {
        this.msgtag = msgtag;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }


    /**
     * oriMsgId and oriMsgTag are stored apart from msgid and msgtag; nothing here links, compares
     * or copies between the two pairs.
     */
    public String getOriMsgId() {
        return oriMsgId;
    }

    public void setOriMsgId(String oriMsgId) {
        this.oriMsgId = oriMsgId;
    }

    public String getOriMsgTag() {
        return oriMsgTag;
    }

    public void setOriMsgTag(String oriMsgTag) {
        this.oriMsgTag = oriMsgTag;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getInfoUserId() {
        return infoUserId;
    }

    public void setInfoUserId(String infoUserId) {
        this.infoUserId = infoUserId;
    }

    public String getInfoSip() {
        return infoSip;
    }

    public void setInfoSip(String infoSip) {
        this.infoSip = infoSip;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
