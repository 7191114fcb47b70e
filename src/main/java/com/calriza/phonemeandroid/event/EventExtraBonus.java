/*
 * Wraps a ResExtraBonusBean in a public field, assigned by the constructor, so it can be passed as
 * one object.
 */
package com.calriza.phonemeandroid.event;

import com.calriza.phonemeandroid.bean.res.ResExtraBonusBean;

public class EventExtraBonus {

    public ResExtraBonusBean extraBonusBean;

    public EventExtraBonus(ResExtraBonusBean extraBonusBean) {
        this.extraBonusBean = extraBonusBean;
    }
}
