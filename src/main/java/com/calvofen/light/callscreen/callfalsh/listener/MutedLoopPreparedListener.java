package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_LocalTheme;

/**
 * the type Act_LocalTheme muted prepared listener
 *
 */
public class MutedLoopPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Instantiates a new Muted loop prepared listener
     *
     * @param parent the parent
     */
    public MutedLoopPreparedListener(Act_LocalTheme parent) {
        // do nothing
    }

    /**
     * On prepared 实际上为mute loop prepared
     *
     * @param mp the mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.setVolume(0f, 0f);
        mp.start();
    }
}
