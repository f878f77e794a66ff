package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Splash;

/**
 * the type Act_Splash error listener
 *
 */
public class SplashErrorListener implements MediaPlayer.OnErrorListener {
    public final Act_Splash activity;

    /**
     * Instantiates a new On error listener
     *
     * @param parent the parent
     */
    public SplashErrorListener(Act_Splash parent) {
        this.activity = parent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        activity.splashVideo.stopPlayback();
        return true;
    }
}
