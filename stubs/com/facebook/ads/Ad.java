package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad type (the SDK is not served); see README.
 */
public interface Ad {
}
