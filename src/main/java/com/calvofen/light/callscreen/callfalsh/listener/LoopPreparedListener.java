package com.calvofen.light.callscreen.callfalsh.listener;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;

/**
 * the type Act_Main loop prepared listener
 *
 */
public class LoopPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Instantiates a new loop prepared listener
     *
     * @param parent the parent
     */
    public LoopPreparedListener(Act_Main parent) {
        // do nothing
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }
}
