package com.facebook.ads;

/**
 * Stand-in for the ad SDK's native ad (the SDK is not served; see README): a load succeeds with
 * plain placeholder texts, so the app's own layout, counting and tracking run.
 */
public abstract class NativeAdBase implements Ad {
    NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private NativeAdListener listener;

            public Builder withAdListener(NativeAdListener listener) {
                this.listener = listener;
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig(listener);
            }
        }
    }

    public NativeLoadAdConfig.Builder buildLoadAdConfig() {
        return new NativeLoadAdConfig.Builder();
    }

    /**
     * Unlike the real SDK, which fetches an ad over the network and reports later, this load
     * succeeds at once and calls onAdLoaded before returning.
     */
    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
