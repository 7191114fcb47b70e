/*
 * Holds one forwarding setting: an id, two strings named as ISO lists, an on/off switch, and the
 * target number with its ISO code. All of these pass unchanged through plain accessors.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * 呼叫转移
 */
public class ResCallForwardingBean extends BaseBean {

    private long id;

    /**
     * allowIsoArr and disableIsoArr are single String fields, not arrays or lists. Any caller that
     * needs separate codes must split the string itself.
     */
    private String allowIsoArr;

    private String disableIsoArr;

    /**
     * This is a boolean here, while ReqSetTransferBean carries openTransfer as an int, so a value
     * read from this class has to be converted before it goes into that request.
     */
    private boolean openTransfer;

    private String transferIso;

    private String transferNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAllowIsoArr() {
        return allowIsoArr;
    }

    public void setAllowIsoArr(String allowIsoArr) {
        this.allowIsoArr = allowIsoArr;
    }

    public String getDisableIsoArr() {
        return disableIsoArr;
    }

    public void setDisableIsoArr(String disableIsoArr) {
        this.disableIsoArr = disableIsoArr;
    }

    public boolean isOpenTransfer() {
        return openTransfer;
    }

    public void setOpenTransfer(boolean openTransfer) {
        this.openTransfer = openTransfer;
    }

    public String getTransferIso() {
        return transferIso;
    }

    public void setTransferIso(String transferIso) {
        this.transferIso = transferIso;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }
}
