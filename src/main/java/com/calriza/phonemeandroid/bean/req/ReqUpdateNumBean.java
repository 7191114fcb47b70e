/*
 * Carries a nickname and two int flags for one phone number id, each stored unchanged through its
 * own getter and setter.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqUpdateNumBean extends BaseBean {

    private String nickname;

    private long phoneNumberId;

    /**
     * This is an int here, whereas ResMyNumberBean holds muteFlag as a boolean, so values moving
     * between the two must be mapped.
     */
    private int muteFlag;

    public long getPhoneNumberId() {
        return phoneNumberId;
    }

    public void setPhoneNumberId(long phoneNumberId) {
        this.phoneNumberId = phoneNumberId;
    }

    /**
     * ResMyNumberBean holds ariplaneModeFlag as a boolean, unlike this int, so it needs the same
     * mapping as muteFlag; left unset it reads as 0.
     */
    private int ariplaneModeFlag;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(int muteFlag) {
        this.muteFlag = muteFlag;
    }

    public int getAriplaneModeFlag() {
        return ariplaneModeFlag;
    }

    public void setAriplaneModeFlag(int ariplaneModeFlag) {
        this.ariplaneModeFlag = ariplaneModeFlag;
    }
}
