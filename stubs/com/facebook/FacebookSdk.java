package com.facebook;

import android.content.Context;

/**
 * Stand-in for the sign-in and events SDK's entry point (the SDK is not served); see README.
 */
public final class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        if (applicationId == null) {
            throw new IllegalStateException("setApplicationId must come first");
        }
    }
}
