package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's initializer (the SDK is not served; see README): nothing to set up.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
