// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); not the real library. An ad
// request carries nothing: the stand-in answers every request the same way.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
