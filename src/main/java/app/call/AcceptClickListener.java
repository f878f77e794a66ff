/*
 * When the accept view is tapped, answers the incoming call through the activity's call controller
 * and then starts the activity's call timer.
 */
package app.call;

import android.view.View;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

public class AcceptClickListener implements View.OnClickListener {
    public final Act_PhoneOut phoneOut;

    public AcceptClickListener(Act_PhoneOut activity) {
        this.phoneOut = activity;
    }

    @Override
    public void onClick(View view) {
        phoneOut.callController.answerCall();
        phoneOut.startCallTimer();
    }
}
