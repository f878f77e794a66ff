/*
 * Eagerly created singleton whose activity field holds the call activity, starting out null.
 */
package app.call;

import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;

/**
 * Holds the currently shown call activity.
 */
public class CallState {
    public static final CallState INSTANCE = new CallState();
    public Act_PhoneOut activity = null;

    public static CallState getInstance() {
        return INSTANCE;
    }
}
