package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;

/**
 * the type Act_Main error listener
 *
 */
public class MainErrorListener implements MediaPlayer.OnErrorListener {
    public final Act_Main activity;

    /**
     * Instantiates a new error listener
     *
     * @param parent the parent
     */
    public MainErrorListener(Act_Main parent) {
        activity = parent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        activity.videoView.stopPlayback();
        return true;
    }
}
