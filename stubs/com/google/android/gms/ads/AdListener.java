// Stand-in for AdMob's ad listener (an ad service, not served by any registry here). Since no ad
// ever loads, nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
