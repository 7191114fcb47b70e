// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded); not the real library.
// The reward of a watched rewarded ad; the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
