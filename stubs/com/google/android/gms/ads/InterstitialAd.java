// Stand-in for AdMob's full-screen ad (an ad service, not served by any registry here). No ad
// server exists, so no ad ever loads: isLoaded() stays false and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here, while AdMob keeps it to choose which ad unit to load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped here, while AdMob keeps it and calls it as the ad loads, opens and
     * closes.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
