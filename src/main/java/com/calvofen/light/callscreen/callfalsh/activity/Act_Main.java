/*
 * Runs the home screen: a full-screen video plays one of seven raw previews, and three tabs open
 * the network, local and GIF theme lists. Each return from a child screen moves currentIndex to
 * the next preview, and onResume loads that preview and points the tab container's click handler
 * at it; onPause stops playback. initViews may start loading a Google interstitial and a Facebook
 * native banner, gated by separate counters. The interstitial is offered after every tab click,
 * and the banner fills fbNativeBannerAdLayout once it loads.
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.text.util.ResourceUriBuilder;
import com.calvofen.light.callscreen.callfalsh.listener.LocalThemeClickListener;
import com.calvofen.light.callscreen.callfalsh.listener.LoopPreparedListener;
import com.calvofen.light.callscreen.callfalsh.listener.MainCompletionListener;
import com.calvofen.light.callscreen.callfalsh.listener.MainErrorListener;
import app.ads.AdConfig;
import app.ads.AdEventTracker;
import app.ads.AdImpressionCounter;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.util.ColorFlashVideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class Act_Main extends Act_Base implements View.OnClickListener {
    public NativeBannerAd nativeBannerAd;
    /**
     * Order in which the previews are shown; currentIndex cycles through positions 0 to 6.
     */
    public ArrayList<Integer> themeIds = new ArrayList<>();
    /**
     * Starts at 0, so the first resume plays home_bg.
     */
    public int currentIndex = 0;
    public ColorFlashVideoView videoView;
    public LinearLayout nativeAdContainer;
    public InterstitialAd interstitialAd;
    public LinearLayout tabContainer;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initViews() {
        // The interstitial loads only when AdConfig.shouldShowAd is false, and the banner only
        // when AdImpressionCounter.shouldShowAd is false.
        if (!AdConfig.getInstance(this).shouldShowAd()) {
            loadInterstitialAd(Act_Main.this, "main");
        }
        if (!AdImpressionCounter.getInstance(this).shouldShowAd()) {
            loadNativeBannerAd("main");
        }
        themeIds.add(R.raw.home_bg);
        themeIds.add(R.raw.video1);
        themeIds.add(R.raw.video2);
        themeIds.add(R.raw.video3);
        themeIds.add(R.raw.video4);
        themeIds.add(R.raw.video5);
        themeIds.add(R.raw.video6);
        videoView = (ColorFlashVideoView) findViewById(R.id.videoView);
        tabContainer = (LinearLayout) findViewById(R.id.linearLayout);
        // All three tabs share onClick below, which switches on the view id.
        findViewById(R.id.tab_call).setOnClickListener(this);
        findViewById(R.id.tab_download).setOnClickListener(this);
        findViewById(R.id.tab_gif).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The index is read here rather than in initViews, so a preview chosen in onActivityResult
        // takes effect when the screen comes back.
        final int resId = themeIds.get(currentIndex);
        Uri uri = Uri.parse(ResourceUriBuilder.create("android.resource://").append(getPackageName()).append("/").append(resId).toString());
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new LoopPreparedListener(this));
        videoView.setOnCompletionListener(new MainCompletionListener(this));
        videoView.setOnErrorListener(new MainErrorListener(this));
        // The container is given the id of the video now playing, so a tap on it refers to that
        // preview.
        tabContainer.setOnClickListener(new LocalThemeClickListener(this, resId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_call:
                Intent intent1 = new Intent(this, Act_NetWorkTheme.class);
                // All tabs use request code 1, and onActivityResult does not check it, so
                // returning from any of them advances the preview.
                startActivityForResult(intent1, 1);
                break;
            case R.id.tab_download:
                Intent intent2 = new Intent(this, Act_LocalTheme.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.tab_gif:
                Intent intent3 = new Intent(this, Act_GifTheme.class);
                startActivityForResult(intent3, 1);
                break;
        }
        // Runs after the child screen has been started, for every click delivered to this handler.
        showInterstitialAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Move on to the next preview video, wrapping around at the end.
        currentIndex++;
        // With seven ids, index 6 becomes 7, equals the size and resets to 0, so the cycle runs
        // home_bg, video1 through video6, then home_bg again.
        if (currentIndex == themeIds.size()) {
            currentIndex = 0;
        }
    }

    /**
     * Creates a new interstitial and requests an ad only when AdEventTracker reports a network;
     * open and click events are tagged "adxInsert1" with the source.
     */
    public void loadInterstitialAd(final Context context, final String source) {
        if (AdEventTracker.isNetworkAvailable(context)) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next interstitial after each close, under the same check used
                    // in initViews.
                    if (!AdConfig.getInstance(Act_Main.this).shouldShowAd()) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AdEventTracker.trackEvent(context, "adxInsert1", source, "show");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdEventTracker.trackEvent(context, "adxInsert1", source, "click");
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    public void showInterstitialAd() {
        // Records the showing in AdConfig before show; with no ad loaded, the click just opens its
        // screen.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            AdConfig.getInstance(this).recordAdShown();
            interstitialAd.show();
        }
    }

    /**
     * Exceptions are swallowed, so a failed banner setup leaves the home screen without one.
     */
    public void loadNativeBannerAd(final String source) {
        try {
            if (AdEventTracker.isNetworkAvailable(this)) {
                nativeBannerAd = new NativeBannerAd(this, "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID");
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores load callbacks for any ad other than the one now held in the
                        // field.
                        if (nativeBannerAd != null && nativeBannerAd == ad) {
                            AdEventTracker.trackEvent(Act_Main.this, "nativeBanner1", source, "success");
                            showNativeBannerAd();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        AdEventTracker.trackEvent(Act_Main.this, "nativeBanner1", source, "click");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Each impression increments AdImpressionCounter, which initViews consults
                        // before loading a banner.
                        AdImpressionCounter.getInstance(Act_Main.this).recordAdShown();
                        AdEventTracker.trackEvent(Act_Main.this, "nativeBanner1", source, "show");
                    }
                };
                NativeAdBase.NativeLoadAdConfig config = nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build();
                nativeBannerAd.loadAd(config);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns early without a loaded, valid ad; otherwise replaces the content of
     * fbNativeBannerAdLayout with a freshly inflated banner.
     */
    public void showNativeBannerAd() {
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }
        if (nativeBannerAd.isAdInvalidated()) {
            return;
        }
        // Drops the previous registration so the new views can be registered.
        nativeBannerAd.unregisterView();
        NativeAdLayout adView = (NativeAdLayout) findViewById(R.id.fbNativeBannerAdLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdContainer = (LinearLayout) inflater
                .inflate(R.layout.fb_nativebanner2, adView, false);
        adView.removeAllViews();
        adView.addView(nativeAdContainer);
        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // The title and the call-to-action button are the tappable parts; the icon view goes in as
        // the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        if (nativeBannerAd.hasCallToAction()) {
            clickableViews.add(nativeAdCallToAction);
        }
        nativeBannerAd.registerViewForInteraction(nativeAdContainer, nativeAdIconView, clickableViews);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback on leaving; onResume sets the URI and listeners again, so the video
        // restarts from the beginning of the current preview.
        videoView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity teardown.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

}
