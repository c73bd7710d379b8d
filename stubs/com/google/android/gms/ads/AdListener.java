// Stand-in for the Google Mobile Ads SDK (not rebuilt): the callbacks the app overrides.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
