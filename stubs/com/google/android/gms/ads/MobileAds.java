// Stand-in for the Google Mobile Ads SDK (not rebuilt): the app's calls only; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
