/*
 * Previews a call-screen theme and lets the user download and apply it, choosing one of three
 * modes from the "video_type" intent extra: a bundled raw video, a network video, or a still or
 * animated image loaded with Glide. For a network video, the text after the URL's last slash
 * becomes both the local file name and the key of a PrefUtils flag that records a finished
 * download. If the flag is set, showLocalVideo plays the file from files/fullflash/ and adds a row
 * to the "video" table; otherwise showDownloadState shows the preview photo and blocks applying.
 * Taps on the button go to SettingsClickListener, and applyCallTheme passes the download to
 * ThemeDownloader with SettingsCallbackImpl as its host. initViews loads a Facebook native banner
 * and an AdMob interstitial, and onDestroy releases the banner, cancels OkGo requests and stops
 * playback.
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import app.prefs.PrefUtils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calvofen.light.callscreen.callfalsh.R;
import app.ads.AdConfig;
import app.ads.AdEventTracker;
import app.ads.AdImpressionCounter;
import app.ads.ThemeDownloader;
import app.ads.VideoDatabaseHelper;
import com.calvofen.light.callscreen.callfalsh.listener.SettingsCallbackImpl;
import com.calvofen.light.callscreen.callfalsh.listener.SettingsClickListener;
import com.calvofen.light.callscreen.callfalsh.listener.SettingsCompletionListener;
import com.calvofen.light.callscreen.callfalsh.listener.SettingsErrorListener;
import com.calvofen.light.callscreen.callfalsh.listener.SettingsPreparedListener;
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
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Act_ThemeSettings extends Act_Base {
    /**
     * Set only in the network branch, to the text after the last '/' of videoUrl, so
     * "a/b/clip.mp4" gives "clip.mp4"; with no slash, lastIndexOf returns -1, nothing is deleted
     * and the whole URL is kept.
     */
    public String fileName ;//本地文件名
    /**
     * Ends with a slash, so showLocalVideo can join it to the file name by plain concatenation; it
     * stays null outside the network branch.
     */
    public String savePath ;//本地保存路径
    public String videoUrl ;//视频连接
    /**
     * Read from the PrefUtils flag keyed by fileName, which showLocalVideo sets to true.
     */
    public boolean downloaded;//是否已经下载成功

    /*************以上为视频数据***********/


    public static final String[] storagePermissions = { android.Manifest.permission.WRITE_EXTERNAL_STORAGE,};  // 申请文件读写权限
    /**
     * callImage and videoView take turns being visible: each display mode shows one and hides the
     * other.
     */
    public ImageView callImage;
    public ColorFlashVideoView videoView;
    public ImageView callRight;
    public ImageView downloadImage;
    public ProgressBar downloadProgress;
    public TextView downloadText;
    public RelativeLayout downloadLayout;


    /**
     * False only while showDownloadState is in effect; the local, image and showLocalVideo paths
     * all set it back to true.
     */
    public boolean canApply = true;


    /***********inlineAds************/
    public NativeBannerAd nativeBannerAd;//facebook信息流广告
    public LinearLayout adLayout;//facebook广告UI布局
    public InterstitialAd interstitialAd;//全屏插页广告


    @Override
    public int getLayoutId() {
        return R.layout.act_show_call;
    }

    @Override
    public String getTitleText() {
        return "Call Settings";
    }

    @Override
    public void initViews() {
        super.initViews();

        // The interstitial loads only when AdConfig.shouldShowAd() returns false, and the banner
        // only when AdImpressionCounter.shouldShowAd() returns false.
        if(!AdConfig.getInstance(this).shouldShowAd()){
            loadInterstitialAd(this,"setting");
        }
        if(!AdImpressionCounter.getInstance(this).shouldShowAd()){
            loadNativeBannerAd("setting");
        }

        callImage = findViewById(R.id.call_img);
        videoView = findViewById(R.id.call_video);
        callRight = findViewById(R.id.call_right);
        downloadImage = findViewById(R.id.dowm_img);
        downloadProgress = findViewById(R.id.down_progress);
        downloadText = findViewById(R.id.down_text);
        downloadLayout = findViewById(R.id.down_rel);

        // TranslateAnimation takes offsets, so both x values are equal and y moves from y to y+30:
        // the arrow bobs 30 pixels up and down, reversing every 500 ms without end.
        int[] location = new int[2] ;
        callRight.getLocationOnScreen(location) ;
        int x = location[0] ;
        int y = location[1] ;
        //滑动动画的x坐标相同，最后一个参数是y方向滑动
        TranslateAnimation animation =
                new TranslateAnimation(x,x,y,y+30);
        animation.setDuration(500);//动画持续时间，毫秒
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        callRight.setAnimation(animation);
        animation.start() ;


        // Local mode reads "video_raw" as an int raw resource id, defaulting to R.raw.video2, and
        // plays it through an android.resource URI built from the package name.
        if("type_local".equals(getIntent().getStringExtra("video_type")) ){
            downloadImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_apply));
            canApply = true ;

            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + getIntent().getIntExtra("video_raw",R.raw.video2))) ;
            videoView.setOnPreparedListener(new SettingsPreparedListener(this));
            videoView.setOnCompletionListener(new SettingsCompletionListener(this));
            videoView.setOnErrorListener(new SettingsErrorListener(this));

        } else if("type_network".equals(getIntent().getStringExtra("video_type"))){

            // Network mode reads the same "video_raw" extra as a URL string, unlike the local
            // branch.
            videoUrl = getIntent().getStringExtra("video_raw");

            if(!TextUtils.isEmpty(videoUrl)){

                StringBuffer sb = new StringBuffer(videoUrl);
                int startIndex = sb.lastIndexOf("/");
                sb.delete(0, startIndex + 1);
                fileName = sb.toString() ;

                // Only the files directory is created when missing; the fullflash subfolder under
                // it is not created here.
                String path = getApplicationContext().getFilesDir().getAbsolutePath();
                File rootPath = new File(path);
                //如果根路径文件夹不存在
                if (!rootPath.exists()) {
                    rootPath.mkdirs();//创建文件夹
                }

                savePath = path+"/fullflash/";
                // This flag alone decides whether the file is treated as already downloaded; the
                // file itself is not checked for existence.
                downloaded = PrefUtils.getBoolean(this,fileName,false);
                if(downloaded){
                    showLocalVideo(savePath,fileName);
                } else {
                    showDownloadState() ;//显示下载状态
                }

            } else {
                // With an empty URL, fileName and savePath stay null, so only the preview photo is
                // shown.
                showDownloadState() ;//显示下载状态
            }

        } else {
            // Any other or missing video_type falls back to image mode, loading the int
            // "video_gif" extra (default R.drawable.photo1); Integer.valueOf makes Glide treat it
            // as a resource id.
            downloadImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_apply));
            videoView.setVisibility(View.GONE);
            callImage.setVisibility(View.VISIBLE);


            canApply = true  ;
            Glide.with(this)
                    .load(Integer.valueOf(getIntent().getIntExtra("video_gif",R.drawable.photo1)))
                    .placeholder(R.mipmap.loading)
                    .into(callImage);

        }


        // One listener serves all three modes, whichever button image was set above.
        downloadImage.setOnClickListener(new SettingsClickListener(this));

    }

    /**
     * Shows the "video_photo" preview with the download button and disables applying until the
     * download completes.
     */
    public final void showDownloadState() {
        downloadImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_download));
        videoView.setVisibility(View.GONE);
        callImage.setVisibility(View.VISIBLE);
        canApply = false  ;
        Glide.with(this).load(getIntent().getStringExtra("video_photo")).placeholder(R.mipmap.loading).into(callImage);
    }

    /**
     * Marks name as downloaded so later visits skip straight to playback, records it in the
     * "video" table, then loops the local file.
     */
    public final void showLocalVideo(String dir ,String name ){


        downloadImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_apply));
        canApply = true ;
        // The flag is written before the database insert, so it is set even if the insert fails.
        PrefUtils.putBoolean(this,name,true) ;

        // The database is closed before playback is set up, so the connection is not held while
        // the video runs.
        SQLiteDatabase db = VideoDatabaseHelper.getDatabase(this,false);
        String videoPath = dir + name ;

        String image = getIntent().getStringExtra("video_photo") ;

        //插入视频
        ContentValues cv = new ContentValues();
        cv.put("id", name);
        cv.put("srcVideoPath", videoPath);
        cv.put("srcImgPath", image);
        // Each call inserts a row whose id is the file name and whose paths are the local video
        // and the preview image extra.
        db.insert("video", null, cv);

        db.close() ;


        videoView.setVideoPath(dir + name);
        videoView.setVisibility(View.VISIBLE);
        callImage.setVisibility(View.GONE);

        // Looping is set once the player is prepared; the completion listener below also restarts
        // the view if playback ends anyway.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }

        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                stopVideo();
                return true;
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only for request code 301 with at least one result, and then only if every entry
        // is PERMISSION_GRANTED; a single denial clears it.
        boolean granted = requestCode == 301 && grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        if (granted) {
            // After permission is granted, applying starts at once without another tap.
            applyCallTheme();
        }   //同意授权后，直接开始应用主题


    }

    /*** 开始应用主题 */
    public final void applyCallTheme() {
        // Swaps the button for the progress layout, clears the callTheme_isVideo flag and sets the
        // downloader's host before calling download, so progress and result callbacks reach this
        // activity; savePath and fileName come from the network branch.
        downloadImage.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
        PrefUtils.putBoolean(this,"callTheme_isVideo",false);

        ThemeDownloader.getInstance().host = new SettingsCallbackImpl(this);
        ThemeDownloader.getInstance().download(this,getIntent().getStringExtra("video_raw"),savePath,fileName);

    }



    /**
     *  检测是否有权限
     * @param permissions  权限表
     */
    public boolean hasAllPermissions(String[] permissions, Activity activity) {
        // Below API 23 no permission is added to the list, so the result is true; from API 23 it
        // is false if any permission is not granted.
        boolean flag = true;
        List<String> requestlist = new ArrayList<>();
        for (String permission : permissions) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)) {
                requestlist.add(permission);
            }
        }
        if (requestlist.size() > 0) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        // canPause guards against pausing a view that has no prepared player, such as in image
        // mode.
        if (videoView != null && videoView.canPause()) {
            videoView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the video is not already playing.
        if (videoView != null && !videoView.isPlaying() ) {
            videoView.resume();
        }  //当界面显示时并且视频没有播放，则开始播放视频
    }

    @Override
    public void onDestroy() {
        // The banner is unregistered and destroyed before super.onDestroy.
        if(nativeBannerAd !=null){
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        super.onDestroy();
        // cancelAll cancels every pending OkGo request in the app, not only those started from
        // this screen.
        OkGo.getInstance().cancelAll();
        // stopPlayback is wrapped so that a failure while stopping does not break teardown.
        try{
            videoView.stopPlayback();
        }catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**facebook*******inlineAd*******/
    public void loadNativeBannerAd(String placement){
        try{
            // Offline, no ad object is created and nativeBannerAd stays null.
            if(!AdEventTracker.isNetworkAvailable(this)) return;
            nativeBannerAd =  new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the current instance, such as one
                    // replaced by a later load.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    AdEventTracker.trackEvent(Act_ThemeSettings.this,"nativeBanner1",placement, "success");
                    // Inflate Native Banner Ad into Container
                    showNativeBanner();
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdEventTracker.trackEvent(Act_ThemeSettings.this,"nativeBanner1",placement, "click");
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Each logged impression is counted, which feeds the AdImpressionCounter check
                    // that gates loading in initViews.
                    AdImpressionCounter.getInstance(Act_ThemeSettings.this).recordAdShown();
                    AdEventTracker.trackEvent(Act_ThemeSettings.this,"nativeBanner1",placement, "show");
                }
            };
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }catch (Exception e){

        }

    }
    public void showNativeBanner() {
        // Leaves the container untouched if the ad is missing, not yet loaded or invalidated.
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }
        if (nativeBannerAd.isAdInvalidated()) {
            return;
        }

        // Unregistering first detaches views from any earlier registration before the new layout
        // is registered below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.fbNativeBannerAdLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adLayout = (LinearLayout) inflater.inflate(R.layout.fb_nativebanner2, nativeAdLayout, false);
        // The container is cleared before the new layout is added, so repeated calls do not stack
        // banners.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // The title is always clickable; the call-to-action button is added only when the ad has
        // one.
        clickableViews.add(nativeAdTitle);
        if (nativeBannerAd.hasCallToAction()){
            clickableViews.add(nativeAdCallToAction);
        }
        nativeBannerAd.registerViewForInteraction(
                adLayout, nativeAdIconView, clickableViews);
    }

    public boolean isDefaultDialer() {
        // True only from API 23 on, when TelecomManager is available and its default dialer
        // package equals this app's package; in every other case the result is false.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            TelecomManager tm = (TelecomManager) this.getSystemService(this.TELECOM_SERVICE);
            if (tm != null) {
                if(tm.getDefaultDialerPackage()!=null)
                    return tm.getDefaultDialerPackage().equals(this.getPackageName());
            }
        }
        return false;
    }
    /**
     * 中插页广告
     */
    public void loadInterstitialAd(Context context, String placement) {

        if(!AdEventTracker.isNetworkAvailable(context)) return;
        // Offline, nothing is created and showInterstitial finds interstitialAd null and does
        // nothing.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the ad is closed, a fresh one is requested only while
                // AdConfig.shouldShowAd() still returns false, so the next showInterstitial call
                // has an ad ready.
                if(!AdConfig.getInstance(Act_ThemeSettings.this).shouldShowAd()){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdEventTracker.trackEvent(context,"adxInsert1",placement,"click");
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
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdEventTracker.trackEvent(context,"adxInsert1",placement,"show");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    public void showInterstitial() {
        // The show is recorded in AdConfig only when a loaded ad is actually displayed.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            AdConfig.getInstance(this).recordAdShown();
            interstitialAd.show();
        }
    }


    /**
     * Used by the error listener in showLocalVideo; exceptions are printed and swallowed so a
     * failure while stopping does not crash the screen.
     */
    public final void stopVideo(){
        try{
            videoView.stopPlayback();
        }catch (Exception e ) {
            e.printStackTrace();
        }
    }









}
