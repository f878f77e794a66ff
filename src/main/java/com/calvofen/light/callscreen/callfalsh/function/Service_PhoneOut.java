/*
 * Bridges the platform's in-call framework to the app. On each added call it stores the call in
 * CallActionHelper.activeCall and opens Act_PhoneOut. On removal it clears that stored call and
 * finishes whichever activity CallState holds, if any.
 */
package com.calvofen.light.callscreen.callfalsh.function;

import android.annotation.TargetApi;
import android.telecom.Call;
import android.telecom.InCallService;

import app.call.CallActionHelper;
import app.call.CallState;

/**
 * The in-call service; shows the themed call screen for each call the system hands in.
 */
@TargetApi(23)
public class Service_PhoneOut extends InCallService {

    public enum CallDirection {
        CALL_IN, CALL_OUT
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallActionHelper.activeCall = call;
        // For a handle such as tel:5550123, the scheme-specific part is 5550123.
        String number = call.getDetails().getHandle().getSchemeSpecificPart();
        // STATE_RINGING gives CALL_IN; any other state, such as dialing, gives CALL_OUT.
        Act_PhoneOut.launch(this, number, call.getState() == Call.STATE_RINGING ? CallDirection.CALL_IN : CallDirection.CALL_OUT);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        CallActionHelper.activeCall = null;
        if (CallState.getInstance().activity != null) {
            CallState.getInstance().activity.finish();
        }
    }
}
