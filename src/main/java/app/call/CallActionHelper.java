/*
 * Both methods act on the static activeCall and do nothing while it is null.
 */
package app.call;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.Call;
import android.telecom.VideoProfile;

/**
 * Answers and ends the active call and routes its audio.
 */
public class CallActionHelper {
    public AudioManager audioManager;
    public static Call activeCall;

    public CallActionHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void answerCall() {
        Call call = activeCall;
        if (call != null) {
            // Answers as audio only, then puts the audio into in-call mode with the speakerphone
            // on; the audio step is skipped if AUDIO_SERVICE gave back null.
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
            }
        }
    }

    public void hangUp() {
        Call call = activeCall;
        if (call != null) {
            call.disconnect();
        }
    }
}
