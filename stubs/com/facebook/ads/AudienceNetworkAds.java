// Stand-in for the Facebook Audience Network SDK (not rebuilt): the app's calls only.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here; the SDK starts its own initialization.
     */
    public static void initialize(Context context) {
    }
}
