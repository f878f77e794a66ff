package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Tells whether ads can be requested, and reports ad events.
 */
public class AdEventTracker {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the event, with the screen it came from and what happened, to the app events logger.
     */
    public static void trackEvent(Context context, String event, String source, String action) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("action", action);
        AppEventsLogger.newLogger(context).logEvent(event, params);
    }
}
