/*
 * Once the media is ready, loops it with both channel volumes at zero, so the video plays silently
 * until stopped.
 */
package app.call;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

/**
 * Starts the prepared video muted and looping.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public PreparedListener(Act_PhoneOut outer) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0, 0);
        mediaPlayer.start();
    }
}
