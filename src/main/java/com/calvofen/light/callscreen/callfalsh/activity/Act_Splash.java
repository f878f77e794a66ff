/*
 * Plays the bundled loading_page video as a splash screen, handing its completion and errors to
 * SplashCompletionListener and SplashErrorListener. navigateToMain opens Act_Main and finishes the
 * splash activity. startMain is a static forwarder to navigateToMain on the given instance.
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import android.content.Intent;
import android.net.Uri;

import com.calvofen.light.callscreen.callfalsh.listener.SplashCompletionListener;
import com.calvofen.light.callscreen.callfalsh.listener.SplashErrorListener;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.util.ColorFlashVideoView;

public class Act_Splash extends Act_Base {

    @Override public int getLayoutId() {
        return R.layout.act_splash;
    }
    public ColorFlashVideoView splashVideo;

    @Override public void initViews(){

        splashVideo = findViewById(R.id.video);
        StringBuilder builder = new StringBuilder("android.resource://");
        // Builds an android.resource URI from the package name and the raw id of loading_page.
        builder.append(getPackageName()).append("/").append(R.raw.loading_page);
        String path = builder.toString();
        splashVideo.setVideoURI(Uri.parse(path));
        splashVideo.setOnCompletionListener(new SplashCompletionListener(this));
        splashVideo.setOnErrorListener(new SplashErrorListener(this));
        splashVideo.start();

    }

    public static void startMain(Act_Splash splash) {
        splash.navigateToMain();
    }

    public final void navigateToMain() {
        Intent intent = new Intent(this, Act_Main.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from Act_Main does not return
        // to it.
        finish();
    }
}
