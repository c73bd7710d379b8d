// Stand-in for the Facebook Audience Network SDK (not rebuilt): the ad the callbacks name.
package com.facebook.ads;

public interface Ad {
}
