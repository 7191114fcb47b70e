/*
 * Holds the sending number, the receiving number and the message text as three strings, each
 * stored and returned unchanged.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSmsSendBean extends BaseBean {

    private String fromNumber;
    private String toNumber;
    /**
     * No length limit or splitting is applied, so a long text stays one string.
     */
    private String msg;

    public String getFromNumber() {
        return fromNumber;
    }

    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getToNumber() {
        return toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
