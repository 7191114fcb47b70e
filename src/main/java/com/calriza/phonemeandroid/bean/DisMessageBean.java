/*
 * A flat, mutable holder for one conversation row: twenty fields with plain getters and setters
 * and no logic. It carries three long ids (bid, id, did), four number strings (mNum, hDisNum,
 * hNum, hCode), the content with netPath and localPath, and the flags read, mine, mute and black.
 * Primitive fields default to 0 or false, so an unset id cannot be told apart from id 0. Object
 * fields stay null until set.
 */
package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.Date;

/**
 * One conversation row of the message list, with its contact and number state.
 */
public class DisMessageBean extends BaseBean {

    private long bid;
    private String name;
    private String avatar;
    private long id;
    /**
     * Getter and setter names keep the lowercase first letter (getmNum, gethDisNum, gethNum,
     * gethCode), so any lookup by accessor name must use exactly that spelling.
     */
    private String mNum;
    private String hDisNum;
    private String hNum;
    private String hCode;
    private String content;
    /**
     * status and msgType are plain ints with no range check here; unset values read 0.
     */
    private int status;
    /**
     * Boolean accessors are named isRead, isMine, isMute and isBlack rather than get-prefixed.
     */
    private boolean read;
    private boolean mine;
    private int msgType;
    /**
     * netPath and localPath are independent Strings; either or both may be null.
     */
    private String netPath;
    private String localPath;
    /**
     * A mutable java.util.Date held by reference, so changing the returned object changes this row
     * too.
     */
    private Date date;
    /**
     * No bound or floor is enforced, and nothing here changes it when read is set.
     */
    private int unreadCount;
    private long did;
    private boolean mute;
    private boolean black;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getmNum() {
        return mNum;
    }

    public void setmNum(String mNum) {
        this.mNum = mNum;
    }

    public String gethDisNum() {
        return hDisNum;
    }

    public void sethDisNum(String hDisNum) {
        this.hDisNum = hDisNum;
    }

    public String gethNum() {
        return hNum;
    }

    public void sethNum(String hNum) {
        this.hNum = hNum;
    }

    public String gethCode() {
        return hCode;
    }

    public void sethCode(String hCode) {
        this.hCode = hCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }
}
