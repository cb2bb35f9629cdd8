// Stand-in for AdMob's ad request (an ad service, not served by any registry here). It carries
// nothing, since no ad server exists to send it to.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
