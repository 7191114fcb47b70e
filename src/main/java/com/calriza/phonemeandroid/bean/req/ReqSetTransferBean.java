/*
 * Holds one call-transfer request for a phone number id: an on/off value, the target number and
 * its ISO code. Each field is reached only through a plain getter and setter that store the value
 * as given, with no checks.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqSetTransferBean extends BaseBean {


    /**
     * This is a primitive long, so it reads as 0 if it is never set.
     */
    private long phoneNumberId;

    /**
     * This is an int here, while ResCallForwardingBean keeps openTransfer as a boolean, so a value
     * copied between the two classes must be converted.
     */
    private int openTransfer;

    private String transferNumber;

    private String transferIso;

    public long getPhoneNumberId() {
        return phoneNumberId;
    }

    public void setPhoneNumberId(long phoneNumberId) {
        this.phoneNumberId = phoneNumberId;
    }

    public int getOpenTransfer() {
        return openTransfer;
    }

    public void setOpenTransfer(int openTransfer) {
        this.openTransfer = openTransfer;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public String getTransferIso() {
        return transferIso;
    }

    public void setTransferIso(String transferIso) {
        this.transferIso = transferIso;
    }
}
