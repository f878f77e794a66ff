/*
 * Base for the app's Robolectric tests. Before each test it nulls the static instances of the
 * counters and helpers, the stored call and the call-screen activity, so no state passes from one
 * test to the next; after each test it tears Glide down. It also offers helpers to wait for
 * background work, take the next started activity and open the ColorCallUtil preferences.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.ads.AdConfig;
import app.ads.AdImpressionCounter;
import app.ads.ThemeDownloader;
import app.ads.VideoDatabaseHelper;
import app.call.CallActionHelper;
import app.call.CallState;

/** Each test gets a new application, so the app's singletons are dropped between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void dropSingletons() {
        AdConfig.instance = null;
        AdImpressionCounter.instance = null;
        VideoDatabaseHelper.instance = null;
        ThemeDownloader.instance = null;
        CallActionHelper.activeCall = null;
        // CallState itself stays; only the activity it points to is cleared, since
        // Service_PhoneOut would otherwise finish it.
        CallState.getInstance().activity = null;
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of idling and then a 25 ms sleep, about ten seconds of sleeping,
        // before failing.
        for (int i = 0; i < 400; i++) {
            // Idling runs tasks already posted to the main looper, such as results from background
            // threads, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    public static Intent nextStarted(Activity activity) {
        // Takes the next intent off the shadow's queue, so a second call returns the one after it,
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static android.content.SharedPreferences colorCallUtil() {
        // This is the same file PrefUtils reads, so tests can store the applied theme here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE);
    }
}
