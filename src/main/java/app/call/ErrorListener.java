package app.call;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

/**
 * Resets the player on error and stops playback in the activity.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final Act_PhoneOut phoneOut;

    public ErrorListener(Act_PhoneOut outer) {
        this.phoneOut = outer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        Act_PhoneOut.stopPlayback(phoneOut);
        return true;
    }
}
