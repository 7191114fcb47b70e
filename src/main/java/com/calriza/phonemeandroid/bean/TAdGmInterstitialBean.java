package com.calriza.phonemeandroid.bean;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An AdBean with the loaded interstitial ad it describes. The ad is transient: it is neither
 * serialized nor written by toString.
 */
public class TAdGmInterstitialBean extends AdBean {
    private transient InterstitialAd interstitialAd;

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
