/*
 * Shows the GIF call themes in a three-column grid and manages one interstitial ad. Act_Base calls
 * setupWindow after initViews, so the grid and ad setup here run during onCreate once the layout
 * exists. An interstitial is loaded only while AdConfig reports fewer than ten recorded
 * impressions in the last 24 hours. It is reloaded on close under the same test, and
 * showInterstitial records an impression in AdConfig before each show.
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.light.callscreen.callfalsh.adapter.GifAdapter;
import app.ads.AdConfig;
import app.ads.AdEventTracker;
import app.ads.AdImpressionCounter;
import com.calvofen.light.callscreen.callfalsh.listener.GifSelectListener;
import com.calvofen.light.callscreen.callfalsh.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * Screen listing the GIF-based call themes.
 */

public class Act_GifTheme extends Act_Base {

    public RecyclerView gifList;
    public InterstitialAd interstitialAd;

    @Override
    public int getLayoutId() {
        return R.layout.act_gif;
    }

    @Override
    public void setupWindow() {
        super.setupWindow();

        // Load an interstitial unless the display limit is reached
        if(!AdConfig.getInstance(this).shouldShowAd()){
            loadInterstitial(this,"gifTheme");
        }

        AdImpressionCounter.getInstance(this).shouldShowAd();

        // Setup RecyclerView
        this.gifList = (RecyclerView) findViewById(R.id.gifRecyclerView);
        // Each row holds three items, and setHasFixedSize declares that adapter changes do not
        // resize the list itself.
        this.gifList.setLayoutManager(new GridLayoutManager(this, 3));
        this.gifList.setHasFixedSize(true);

        GifAdapter adapter = new GifAdapter(this);
        adapter.listener = new GifSelectListener(this);
        this.gifList.setAdapter(adapter);
    }

    @Override
    public String getTitleText() {
        return "Gif Themes";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the interstitial ad.
     * @param activity The context of the current activity.
     * @param tag A tag for event tracking.
     */
    public void loadInterstitial(final Context activity,final String tag) {
        // With no network no ad object is created, so interstitialAd keeps its previous value,
        // null on the first load, and showInterstitial then does nothing.
        if(!AdEventTracker.isNetworkAvailable(activity)) {
            return;
        }
        this.interstitialAd = new InterstitialAd(activity);
        this.interstitialAd.setAdUnitId("ca-mb-app-pub-0000000000000000/0000000000/0000000000");
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After a close, a new ad is requested only while the daily limit is not reached,
                // so a later showInterstitial has something loaded.
                if (!AdConfig.getInstance(Act_GifTheme.this).shouldShowAd()) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opens and clicks are reported to AdEventTracker under adxInsert1 with the
                // caller's tag, for example gifTheme with show.
                AdEventTracker.trackEvent(activity, "adxInsert1",tag, "show");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdEventTracker.trackEvent(activity, "adxInsert1",tag, "click");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows the loaded interstitial ad.
     */
    public void showInterstitial() {
        // Does nothing until the ad has loaded. Each show first records an impression, and
        // AdConfig.shouldShowAd counts these toward its limit of ten per 24 hours.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            AdConfig.getInstance(this).recordAdShown();
            this.interstitialAd.show();
        }
    }
}
