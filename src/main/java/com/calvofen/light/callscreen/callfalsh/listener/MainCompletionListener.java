package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;

/**
 *   Act_Main completion listener
 *
 */
public class MainCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Act_Main activity;

    /**
     * Instantiates a new on completion listener
     *
     * @param parent the parent
     */
    public MainCompletionListener(Act_Main parent) {
        activity = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
