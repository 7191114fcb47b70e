// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); not the real library. What a
// full-screen ad reports while it is shown; a caller overrides only what it needs.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
