package com.facebook.ads;

/**
 * Stand-in for the ad SDK's native ad listener (the SDK is not served); see README.
 */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
