package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

/**
 * the type Act_ThemeSettings prepared listener
 *
 */
public class SettingsPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Instantiates a new on prepared listener
     *
     * @param parent the parent
     */
    public SettingsPreparedListener(Act_ThemeSettings parent) {
        // do nothing
    }

    /**
     * On prepared
     * @param mp the mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }
}
