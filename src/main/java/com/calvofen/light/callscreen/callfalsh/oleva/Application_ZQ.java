/*
 * Sets up the Facebook SDK once at process start: it sets the application id, initializes the SDK,
 * logs app activation and initializes Audience Network ads.
 */
package com.calvofen.light.callscreen.callfalsh.oleva;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;

public class Application_ZQ extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AudienceNetworkAds.initialize(this);
    }
}
