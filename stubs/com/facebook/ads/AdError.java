package com.facebook.ads;

/**
 * Stand-in for the ad SDK's error (the SDK is not served); see README.
 */
public class AdError {
}
