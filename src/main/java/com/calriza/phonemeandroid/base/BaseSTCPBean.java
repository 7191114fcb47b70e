/*
 * Common header for STCP messages whose application data is JSON. It holds a message id, a tag
 * that names the command in a request or reply, and the user id. toString serializes it through
 * BaseBean.
 */
package com.calriza.phonemeandroid.base;

//定义STCP 应用层数据部分为JSON
public class BaseSTCPBean extends BaseBean {

    private String msgid;    //消息id  String唯一id  方便排错
    private String msgtag;           // 消息标签在发送或者应答中标识命令
    private long userId;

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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
