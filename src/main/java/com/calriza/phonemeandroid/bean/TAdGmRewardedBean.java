package com.calriza.phonemeandroid.bean;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * An AdBean with the loaded rewarded ad it describes. The ad is transient: it is neither
 * serialized nor written by toString.
 */
public class TAdGmRewardedBean extends AdBean {
    private transient RewardedAd rewardedAd;

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }
}
