/*
 * When the player reports completion, starts the activity's videoView again so the call-screen
 * video keeps playing.
 */
package app.call;

import android.media.MediaPlayer;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

/**
 * Restarts the video view when playback completes.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Act_PhoneOut phoneOut;

    public CompletionListener(Act_PhoneOut outer) {
        this.phoneOut = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        phoneOut.videoView.start();
    }
}
