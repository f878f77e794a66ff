package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the events SDK's logger (the SDK is not served; see README): events are written
 * to the log under the tag "AppEventsLogger" once the application was activated.
 */
public class AppEventsLogger {
    private static Application activated;

    public static void activateApp(Application application) {
        activated = application;
    }

    public static AppEventsLogger newLogger(Context context) {
        if (activated == null) {
            throw new IllegalStateException("activateApp was not called");
        }
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }
}
