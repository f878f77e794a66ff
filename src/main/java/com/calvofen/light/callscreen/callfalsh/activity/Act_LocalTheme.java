/*
 * Shows a screen of call-screen video themes: a header with two built-in preview videos and, below
 * it, a grid of themes read from the "video" table of a local database. Tapping either header tile
 * or any grid item opens Act_ThemeSettings with the chosen video and then tries to show an
 * interstitial ad. initViews may start loading a Google interstitial and a Facebook native banner,
 * each gated by its own counter. The banner fills fbNativeBannerAdLayout once its load callback
 * fires, and onDestroy releases it. Both ads live in fields shared by the load, show and destroy
 * methods.
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.text.util.ResourceUriBuilder;
import com.calvofen.light.callscreen.callfalsh.listener.MutedLoopPreparedListener;
import com.calvofen.light.callscreen.callfalsh.adapter.LocalThemeAdapter;
import app.model.LocalThemeItem;
import app.ads.AdConfig;
import app.ads.AdEventTracker;
import app.ads.AdImpressionCounter;
import app.ads.VideoDatabaseHelper;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.util.ColorFlashGridView;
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

public class Act_LocalTheme extends Act_Base {

    /**
     * Grid whose first row is the inflated header holding the two built-in previews.
     */
    public ColorFlashGridView gridView;
    public ColorFlashVideoView videoView1, videoView2;
    public RelativeLayout layout1, layout2;

    /**
     * Set only by loadNativeBannerAd when the network is up and stays null otherwise, a case both
     * showNativeBannerAd and onDestroy check for.
     */
    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeAdContainer;
    /**
     * Null until loadInterstitialAd runs with a network connection; showInterstitialAd treats null
     * as nothing to show.
     */
    public InterstitialAd interstitialAd;

    @Override
    public int getLayoutId() {
        return R.layout.act_down;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The interstitial is requested only when AdConfig.shouldShowAd returns false, and the
        // banner only when AdImpressionCounter.shouldShowAd returns false; the two counters are
        // separate, so either ad can load without the other.
        if (!AdConfig.getInstance(this).shouldShowAd()) {
            loadInterstitialAd(Act_LocalTheme.this, "downTheme");
        }
        if (!AdImpressionCounter.getInstance(this).shouldShowAd()) {
            loadNativeBannerAd("downTheme");
        }
        gridView = (ColorFlashGridView) findViewById(R.id.gridview);
        // Inflated without a parent because addHeaderView below attaches it to the grid.
        View header = LayoutInflater.from(Act_LocalTheme.this).inflate(R.layout.layout_down_head, null);
        layout1 = header.findViewById(R.id.call_rel1);
        layout2 = header.findViewById(R.id.call_rel2);
        videoView1 = header.findViewById(R.id.call_video1);
        videoView2 = header.findViewById(R.id.call_video2);
        setupVideo(videoView1, layout1, R.raw.video5);
        setupVideo(videoView2, layout2, R.raw.video6);
        // Registered after setupVideo, so for the first video this is the listener set last, in
        // place of the looping starter installed there; the second video keeps that starter.
        videoView1.setOnPreparedListener(new MutedLoopPreparedListener(this));
        gridView.addHeaderView(header);

        // All rows are read into memory before the cursor and database are closed, so the adapter
        // never touches the database; an empty table leaves only the header.
        final SQLiteDatabase db = VideoDatabaseHelper.getDatabase(Act_LocalTheme.this, true);
        final ArrayList<LocalThemeItem> items = new ArrayList<>();
        Cursor cursor = db.query("video", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Column indices are looked up by name on every row; a row with null columns gives an
            // item with null paths.
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String src_video = cursor.getString(cursor.getColumnIndex("srcVideoPath"));
            String src_img = cursor.getString(cursor.getColumnIndex("srcImgPath"));
            final LocalThemeItem item = new LocalThemeItem(id, src_video, src_img);
            items.add(item);
        }
        cursor.close();
        db.close();
        LocalThemeAdapter adapter = new LocalThemeAdapter(this, items);
        gridView.setAdapter(adapter);
        // The callback captures the same list passed to the adapter, so position indexes the item
        // that was tapped.
        adapter.callback = new LocalThemeAdapter.LocalThemeCallback() {
            @Override
            public void onLocalThemeSelected(int position) {
                Intent intent = new Intent(Act_LocalTheme.this, Act_ThemeSettings.class);
                // Database themes go out as "type_network" with path strings in the extras, while
                // header tiles send "type_local" with an int resource id, so the settings screen
                // must read "video_raw" according to the type.
                intent.putExtra("video_type", "type_network");
                intent.putExtra("video_raw", items.get(position).assetPath);
                intent.putExtra("video_photo", items.get(position).previewPath);
                startActivity(intent);
                // Called after startActivity, so an ad appears over the new screen only if one has
                // already finished loading.
                showInterstitialAd();
            }
        };
    }

    /**
     * Wires one header preview: plays the raw resource resId in a loop and opens the theme
     * settings for it when its layout is tapped.
     */
    public final void setupVideo(ColorFlashVideoView videoView, RelativeLayout layout, final int resId) {
        final Uri uri = Uri.parse(ResourceUriBuilder.create("android.resource://").append(getPackageName()).append("/").append(resId).toString());
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        // Restarts the view when a clip ends, a second path to looping alongside setLooping in the
        // prepared listener.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Resets the player and stops the view; returning true marks the error as handled,
                // so MediaPlayer does not go on to call the completion listener, which would
                // otherwise restart the failed video.
                mp.reset();
                videoView.stopPlayback();
                return true;
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Act_LocalTheme.this, Act_ThemeSettings.class);
                intent.putExtra("video_type", "type_local");
                intent.putExtra("video_raw", resId);
                startActivity(intent);
                showInterstitialAd();
            }
        });
    }

    @Override
    public String getTitleText() {
        return "Down";
    }

    /**
     * Creates a new interstitial and requests an ad only when AdEventTracker reports a network;
     * with no network the field keeps its old value. Events are tagged "adxInsert1" with the given
     * source so each screen's events can be told apart.
     */
    public void loadInterstitialAd(final Context context, final String source) {
        if (AdEventTracker.isNetworkAvailable(context)) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // After each close the next ad is requested under the same AdConfig check used
                    // in initViews, so a later tap can show it.
                    if (!AdConfig.getInstance(Act_LocalTheme.this).shouldShowAd()) {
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


    /**
     * Records the showing in AdConfig just before show; that record feeds the shouldShowAd checks
     * that decide whether further interstitials load.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                AdConfig.getInstance(this).recordAdShown();
                interstitialAd.show();
            }
        }
    }

    /**
     * Any exception while building or loading the banner is swallowed, leaving the screen without
     * a banner.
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
                        // The identity check ignores callbacks for any ad other than the one now
                        // held in the field.
                        if (nativeBannerAd != null && nativeBannerAd == ad) {
                            AdEventTracker.trackEvent(Act_LocalTheme.this, "nativeBanner1", source, "success");
                            showNativeBannerAd();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        AdEventTracker.trackEvent(Act_LocalTheme.this, "nativeBanner1", source, "click");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Each logged impression is counted in AdImpressionCounter, the counter
                        // initViews checks before loading a banner.
                        AdImpressionCounter.getInstance(Act_LocalTheme.this).recordAdShown();
                        AdEventTracker.trackEvent(Act_LocalTheme.this, "nativeBanner1", source, "show");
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
     * Fills fbNativeBannerAdLayout from the loaded banner; does nothing if the ad is missing, not
     * loaded or invalidated.
     */
    public void showNativeBannerAd() {
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }
        if (nativeBannerAd.isAdInvalidated()) {
            return;
        }
        // Clears any earlier registration before the views below are registered again.
        nativeBannerAd.unregisterView();
        NativeAdLayout adView = (NativeAdLayout) findViewById(R.id.fbNativeBannerAdLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the root comes back as the LinearLayout, which is
        // then added by hand after the old content is removed.
        nativeAdContainer = (LinearLayout) inflater
                .inflate(R.layout.fb_nativebanner2, adView, false);
        adView.removeAllViews();
        adView.addView(nativeAdContainer);
        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the ad choices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and, when present, the call-to-action button react to taps; the icon is
        // passed in as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        if (nativeBannerAd.hasCallToAction()) {
            clickableViews.add(nativeAdCallToAction);
        }
        nativeBannerAd.registerViewForInteraction(nativeAdContainer, nativeAdIconView, clickableViews);
    }

    @Override
    public void onDestroy() {
        // The banner is unregistered and destroyed before the activity itself is torn down.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
