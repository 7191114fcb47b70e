/*
 * Pairs a LowFrequencyLimitRule with a SameNumberLimitRule. Either one may be null when not set,
 * and the getters return the stored objects themselves rather than copies.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;
import com.calriza.phonemeandroid.bean.LowFrequencyLimitRule;
import com.calriza.phonemeandroid.bean.SameNumberLimitRule;

public class ResCallLimitRuleBean extends BaseBean {


    private LowFrequencyLimitRule lowFrequencyLimitRule;

    private SameNumberLimitRule sameNumberLimitRule;

    public LowFrequencyLimitRule getLowFrequencyLimitRule() {
        return lowFrequencyLimitRule;
    }

    public void setLowFrequencyLimitRule(LowFrequencyLimitRule lowFrequencyLimitRule) {
        this.lowFrequencyLimitRule = lowFrequencyLimitRule;
    }

    public SameNumberLimitRule getSameNumberLimitRule() {
        return sameNumberLimitRule;
    }

    public void setSameNumberLimitRule(SameNumberLimitRule sameNumberLimitRule) {
        this.sameNumberLimitRule = sameNumberLimitRule;
    }
}
