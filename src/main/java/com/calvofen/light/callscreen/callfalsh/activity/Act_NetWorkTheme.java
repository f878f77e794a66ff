/*
 * Shows a grid of call-screen themes under a header of four looping bundled videos, with an AdMob
 * interstitial and a Facebook native banner alongside. Cached theme JSON from shared preferences
 * is posted to the main thread as message 1001; when the cache is empty, a NetworkThemeThread is
 * started instead. Each message is parsed into themeList, which the adapter shares, and the grid
 * is then refreshed. Tapping a header video opens Act_ThemeSettings, then shows the interstitial
 * if one has loaded. The header players are stopped in onPause and onDestroy, and the banner is
 * released in onDestroy.
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvofen.light.callscreen.callfalsh.listener.NetworkThemeThread;
import com.calvofen.light.callscreen.callfalsh.listener.NetworkThemeClickListener;
import com.calvofen.light.callscreen.callfalsh.adapter.NetworkThemeAdapter;
import app.ads.AdEventTracker;
import app.ads.AdImpressionCounter;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.util.ColorFlashGridView;
import com.calvofen.light.callscreen.callfalsh.util.ColorFlashVideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.NetworkThemeItem;
import app.ads.AdConfig;

public class Act_NetWorkTheme extends Act_Base {

    /**
     * Opened with ACTION_VIEW when the title bar's right image is tapped.
     */
    public String helpUrl = "https://docs.example/document/help";

    public ColorFlashGridView gridView;
    public NetworkThemeAdapter themeAdapter;
    public String themeListUrl = "http://materials.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2";

    //head
    public RelativeLayout callLayout1, callLayout2, callLayout3, callLayout4;
    public ColorFlashVideoView callVideo1, callVideo2, callVideo3, callVideo4;

    /**
     * The adapter is given this same list, and parseThemeJson only ever appends to it. Parsing the
     * same JSON twice therefore lists every theme twice.
     */
    public List<NetworkThemeItem> themeList = new ArrayList<NetworkThemeItem>();

    /**
     * Stays null when loadInterstitialAd returns early without a network, and showInterstitial
     * then does nothing.
     */
    public InterstitialAd interstitialAd;

    public NativeBannerAd nativeBannerAd;
    /**
     * Replaced by a fresh inflation each time populateNativeBanner runs.
     */
    public LinearLayout nativeBannerView;


    @Override
    public int getLayoutId() {
        return R.layout.act_call;
    }

    @Override
    public String getTitleText() {
        return "Call";
    }

    @Override
    public void initViews() {
        super.initViews();

        if (!AdConfig.getInstance(this).shouldShowAd())
            loadInterstitialAd(this,"callTheme");

        if (!AdImpressionCounter.getInstance(this).shouldShowAd())
            loadNativeBanner("callTheme");

        gridView = findViewById(R.id.callGridView);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(helpUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // The cached string is used as-is whenever it is non-empty, and only an empty or absent
        // value starts the thread. The cached JSON goes through the handler rather than being
        // parsed here. That defers the parse until initViews has returned, by which time
        // themeAdapter below exists.
        SharedPreferences sharedPreferences = getSharedPreferences("ColorCallUtil",Context.MODE_PRIVATE);
        String cache = sharedPreferences.getString("callTheme_data","");
        if (TextUtils.isEmpty(cache)){
            new NetworkThemeThread(this).start();
        }else {
            sendThemeMessage(cache);
        }

        // Inflated without a parent because it becomes the grid's header through addHeaderView
        // below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_call_head, null);
        callLayout1 = view.findViewById(R.id.call_rel1);
        callLayout2 = view.findViewById(R.id.call_rel2);
        callLayout3 = view.findViewById(R.id.call_rel3);
        callLayout4 = view.findViewById(R.id.call_rel4);
        callVideo1 = view.findViewById(R.id.call_video1);
        callVideo2 = view.findViewById(R.id.call_video2);
        callVideo3 = view.findViewById(R.id.call_video3);
        callVideo4 = view.findViewById(R.id.call_video4);

        // Only the fourth header video keeps its sound, because setupVideoItem mutes the ones with
        // index 1 to 3.
        setupVideoItem(callVideo1, callLayout1, R.raw.video1, 1);
        setupVideoItem(callVideo2, callLayout2, R.raw.video2, 2);
        setupVideoItem(callVideo3, callLayout3, R.raw.video3, 3);
        setupVideoItem(callVideo4, callLayout4, R.raw.video4, 4);

        gridView.addHeaderView(view);
        themeAdapter = new NetworkThemeAdapter(this, themeList);
        gridView.setAdapter(themeAdapter);
        themeAdapter.callback = new NetworkThemeClickListener(this);
    }

    /**
     * Static forwarder to parseThemeJson on the given activity. It mutates the list the adapter
     * shows, and its shown caller is messageHandler on the main thread.
     */
    public static void parseThemeData(Act_NetWorkTheme activity, String json) {
        activity.parseThemeJson(json);
    }

    /**
     * Wraps the string in a message with what 1001, the only code messageHandler acts on. A null
     * or empty string is dropped by the handler.
     */
    public final void sendThemeMessage(String result) {
        Message message = new Message();
        message.what = 1001;
        message.obj = result;
        messageHandler.sendMessage(message);
    }


    /**
     * Does nothing without a network connection. Otherwise it creates a fresh interstitial and
     * loads it at once. On close, it loads the next one when AdConfig's shouldShowAd returns
     * false. Opens and clicks are reported to AdEventTracker as "adxInsert1" with the given type.
     */
    public void loadInterstitialAd(Context context,String type) {
        if (!AdEventTracker.isNetworkAvailable(context))
            return;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (!AdConfig.getInstance(Act_NetWorkTheme.this).shouldShowAd())
                    interstitialAd.loadAd(new AdRequest.Builder().build());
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
                AdEventTracker.trackEvent(context,"adxInsert1",type,"show");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdEventTracker.trackEvent(context,"adxInsert1",type,"click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows only an ad that has finished loading, recording the showing with AdConfig first.
     * Otherwise the call is skipped without effect.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            AdConfig.getInstance(Act_NetWorkTheme.this).recordAdShown();
            interstitialAd.show();
        }
    }

    public final void setupVideoItem(ColorFlashVideoView videoView, RelativeLayout layout, int rawId, int index) {
        StringBuilder builder = new StringBuilder("android.resource://");
        builder.append(getPackageName()).append("/").append(rawId);
        String path = builder.toString();
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
        // Restarts the view after each completion, in addition to the looping set when it is
        // prepared.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        // Resets the player and stops playback. Returning true reports the error as handled.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                videoView.stopPlayback();
                return true;
            }
        });
        // A video view holds a single prepared listener, so for indexes 1 to 3 this replaces the
        // one above with a muted version. With index 4, the audible listener is kept.
        if (index != 4) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    mp.setVolume(0, 0);
                    mp.start();
                }
            });
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Act_NetWorkTheme.this, Act_ThemeSettings.class);
                intent.putExtra("video_type", "type_local");
                intent.putExtra("video_raw", rawId);
                startActivity(intent);
                showInterstitial();
            }
        });
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, normally
     * the main one. That keeps adapter updates on that thread.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001 && !TextUtils.isEmpty((String) msg.obj)) {
                parseThemeData(Act_NetWorkTheme.this, (String) msg.obj);
                // An empty adapter list is pointed at themeList so this and later parses are
                // shown.
                if (themeAdapter.items.size() == 0) {
                    themeAdapter.items = themeList;
                }
                // The adapter already holds themeList, so it is told of the new themes either way.
                themeAdapter.notifyDataSetChanged();
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Reads the "data" array of groups. From each group's "conf" array, it takes the
     * "big_image_url" and "video_url" of each entry's "material" object and appends one
     * NetworkThemeItem per entry to themeList. A missing "data" array throws JSONException, which
     * is printed and leaves the list as filled so far. A group without "conf" is skipped, and a
     * missing URL becomes an empty string through optString.
     */
    public final void parseThemeJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray ja1 = jo.getJSONArray("data");
            for (int i = 0; i < ja1.length(); i++) {
                JSONObject jo1 = ja1.optJSONObject(i);
                JSONArray ja2 = jo1.optJSONArray("conf");
                // The first six entries of each group are skipped
                for (int n = 6; ja2 != null && n < ja2.length(); n++) {
                    // For a conf of 10 entries, n runs from 6 to 9, so that group adds four
                    // themes. A conf of six or fewer entries adds none.
                    JSONObject jo2 = ja2.optJSONObject(n);
                    JSONObject jo3 = jo2.optJSONObject("material");
                    String imageUrl = jo3.optString("big_image_url");
                    String videoUrl = jo3.optString("video_url");
                    themeList.add(new NetworkThemeItem(videoUrl, imageUrl));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all four header players whenever the screen leaves the foreground.
        callVideo1.stopPlayback();
        callVideo2.stopPlayback();
        callVideo3.stopPlayback();
        callVideo4.stopPlayback();
    }

    @Override
    public void onDestroy() {
        // Guarded because nativeBannerAd stays null when loadNativeBanner returned early or failed
        // during setup.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        super.onDestroy();

        callVideo1.stopPlayback();
        callVideo2.stopPlayback();
        callVideo3.stopPlayback();
        callVideo4.stopPlayback();
    }

    /**
     * Performs a blocking GET on path and returns the whole body decoded as UTF-8, copied 1024
     * bytes at a time. Any exception is printed and yields null, including the one getInputStream
     * throws for an error status, so callers must handle null.
     */
    public String fetchUrlContent(String path) {
        try {
            // 建立一個URL物件
            URL url = new URL(path);
            // 開啟URL連結（未連線）
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 設定URL請求方法
            String requestMethod = "GET";
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty("Content-Type", "application/json");
            // 連線逾時
            conn.setConnectTimeout(3000);

            // 使用此 URL 連線進行輸入的流
            BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
            // 伺服器返回的狀態碼
            conn.getResponseCode();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                os.flush();
            }
            os.close();
            is.close();
            conn.disconnect();
            // Decoding after close works because closing a ByteArrayOutputStream has no effect on
            // its bytes.
            return os.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns without a network connection. Otherwise it builds a new banner ad and starts loading
     * it. Any exception during setup is swallowed, leaving no banner.
     */
    public void loadNativeBanner(String type) {
        try {
            if (!AdEventTracker.isNetworkAvailable(this))
                return;

            nativeBannerAd = new NativeBannerAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        // Ignores a load callback whose ad is no longer the current
                        // nativeBannerAd, so only the latest banner is drawn.
                        return;
                    }
                    AdEventTracker.trackEvent(Act_NetWorkTheme.this, "nativeBanner1",type,"success");
                    // Inflate Native Banner Ad into Container
                    populateNativeBanner();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    AdEventTracker.trackEvent(Act_NetWorkTheme.this, "nativeBanner1",type,"click");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    AdImpressionCounter.getInstance(Act_NetWorkTheme.this).recordAdShown();
                    AdEventTracker.trackEvent(Act_NetWorkTheme.this, "nativeBanner1",type,"show");
                }
            };

            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } catch (Exception e) {

        }

    }


    // When a new ad is ready, populate Native Banner Ad into UI
    public void populateNativeBanner() {
        // Skips drawing unless the current banner exists, has loaded and has not been invalidated.
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }
        if (nativeBannerAd.isAdInvalidated()) {
            return;
        }
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.fbNativeBannerAdLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and added only after removeAllViews. The container
        // therefore holds exactly one banner view however often this runs.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.fb_nativebanner2, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(nativeBannerView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        // Inserted at index 0 of the cleared container, so repeat calls do not stack choice icons.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The title is always clickable. The call-to-action button is added only when the ad has
        // one, matching its visibility above.
        clickableViews.add(nativeAdTitle);
        if (nativeBannerAd.hasCallToAction()) {
            clickableViews.add(nativeAdCallToAction);
        }

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerView,
                nativeAdIconView,
                clickableViews);
    }

}
