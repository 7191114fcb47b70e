// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); not the real library. Told when
// a rewarded ad has been watched through.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
