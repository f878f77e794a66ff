package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native banner (the SDK is not served; see README): registering the
 * views counts as the impression, and a tap on a clickable view as a click.
 */
public class NativeBannerAd extends NativeAdBase {
    private final List<View> registered = new ArrayList<>();

    public NativeBannerAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeBannerAd.this);
                }
            });
            registered.add(view);
        }
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }
}
