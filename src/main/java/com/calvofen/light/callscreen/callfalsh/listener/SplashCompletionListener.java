package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Splash;

/**
 * the type Splash completion listener
 */
public class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Act_Splash activity;

    /**
     * Instantiates a new On completion listener
     *
     * @param parent the parent
     */
    public SplashCompletionListener(Act_Splash parent) {
        activity = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Act_Splash.startMain(activity);
    }
}
