/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad, which no registry here serves. It
 * never fills an ad: loadAd never calls the listener and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * The SDK fetches, then calls the listener.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
