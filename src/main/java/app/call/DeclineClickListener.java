/*
 * On tap, disconnects the call, cancels the call timer if one was started, resets the elapsed
 * seconds to zero, pauses the video and closes the activity.
 */
package app.call;

import android.view.View;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

public class DeclineClickListener implements View.OnClickListener {
    public final Act_PhoneOut phoneOut;

    public DeclineClickListener(Act_PhoneOut activity) {
        this.phoneOut = activity;
    }

    @Override
    public void onClick(View view) {
        phoneOut.callController.hangUp();
        if (phoneOut.callTimer != null) {
            phoneOut.callTimer.cancel();
        }
        phoneOut.elapsedSeconds = 0;
        phoneOut.videoView.pause();
        phoneOut.finish();
    }
}
