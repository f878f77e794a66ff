package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

/**
 * the type Act_ThemeSettings error listener
 *
 */
public class SettingsErrorListener implements MediaPlayer.OnErrorListener {
    public final Act_ThemeSettings activity;

    /**
     * Instantiates a new error listener
     *
     * @param parent the parent
     */
    public SettingsErrorListener(Act_ThemeSettings parent) {
        activity = parent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        activity.stopVideo();
        return true;
    }
}
