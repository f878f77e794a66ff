package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's load error (the SDK is not served); see README.
 */
public class LoadAdError {
}
