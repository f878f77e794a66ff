/*
 * Switches the audio to in-call mode with the speakerphone on, as answerCall does, skipping that
 * step if the controller has no AudioManager. It then starts the activity's call timer but does
 * not answer the call itself.
 */
package app.call;

import android.media.AudioManager;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

/**
 * Switches the audio to in-call speaker mode and starts the call timer.
 */
public class ShowCallRunnable implements Runnable {
    public final Act_PhoneOut phoneOut;

    public ShowCallRunnable(Act_PhoneOut activity) {
        this.phoneOut = activity;
    }

    @Override
    public void run() {
        if (phoneOut.callController.audioManager != null) {
            phoneOut.callController.audioManager.setMode(AudioManager.MODE_IN_CALL);
            phoneOut.callController.audioManager.setSpeakerphoneOn(true);
        }
        phoneOut.startCallTimer();
    }
}
