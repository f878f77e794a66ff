package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

/**
 * the type Act_ThemeSettings completion listener
 *
 */
public class SettingsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Act_ThemeSettings activity;

    /**
     * Instantiates a new on completion listener
     *
     * @param parent the parent
     */
    public SettingsCompletionListener(Act_ThemeSettings parent) {
        activity = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
