// Stand-in for the ad service's AdListener, which is not rebuilt here: the callbacks an ad view
// reports its load to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
