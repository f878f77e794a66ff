/*
 * Tests ad limits and reporting. The interstitial counter's shouldShowAd turns true once ten
 * impressions from the last day are recorded, and the native banner counter's at twelve; only
 * impressions whose stored timestamps are under a day old count. Screens create their ad objects
 * only with an active network and below both limits. The main screen stores and reports its banner
 * shows, clicks and interstitial show. AppTestBase nulls both counter singletons first, so each
 * test starts from zero.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.calvofen.light.callscreen.callfalsh.activity.Act_GifTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_LocalTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;
import com.calvofen.light.callscreen.callfalsh.activity.Act_NetWorkTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AdImpressionCounter;

public class AdsTest extends AppTestBase {
    static final List<Class<? extends Activity>> SCREENS = List.of(Act_Main.class, Act_NetWorkTheme.class,
            Act_LocalTheme.class, Act_GifTheme.class, Act_ThemeSettings.class);
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); timestamps are set 1000 ms past it so they
     * fall outside the window.
     */
    static final long DAY = 86400000L;

    @Test
    public void interstitialLimitIsTenInADay() {
        AdConfig config = AdConfig.getInstance(app);
        // Nine impressions, one short of ten, so shouldShowAd stays false.
        for (int i = 0; i < 9; i++) {
            config.recordAdShown();
        }
        assertFalse(config.shouldShowAd());
        config.recordAdShown();
        assertTrue(config.shouldShowAd());
        // Impression 1 is the tenth most recent: just over a day old, it no longer counts.
        config.timePrefs.edit().putLong("Adxkey_time_1", System.currentTimeMillis() - DAY - 1000).commit();
        assertFalse(config.shouldShowAd());
        // A count with no timestamps behind it does not count either.
        config.numberPrefs.edit().putInt("Adxkey_number_", 30).commit();
        assertFalse(config.shouldShowAd());
    }

    @Test
    public void nativeBannerLimitIsTwelveInADay() {
        AdImpressionCounter counter = AdImpressionCounter.getInstance(app);
        // Eleven impressions, one short of the native banner limit of twelve.
        for (int i = 0; i < 11; i++) {
            counter.recordAdShown();
        }
        assertFalse(counter.shouldShowAd());
        counter.recordAdShown();
        assertTrue(counter.shouldShowAd());
        // As with interstitials, moving the first timestamp past a day leaves eleven that count,
        // so the limit is no longer reached.
        counter.timePrefs.edit().putLong("FbKey_time_1", System.currentTimeMillis() - DAY - 1000).commit();
        assertFalse(counter.shouldShowAd());
    }

    @Test
    public void screensRequestAdsOnlyWithNetworkAndBelowLimits() throws Exception {
        assertAdsRequested(true);
        // Twelve impressions of each kind reach both limits: ten for interstitials and twelve for
        // native banners.
        for (int i = 0; i < 12; i++) {
            AdConfig.getInstance(app).recordAdShown();
            AdImpressionCounter.getInstance(app).recordAdShown();
        }
        assertAdsRequested(false);
        // The counts are cleared before the network is removed, so the last check does not rest
        // only on limits already reached.
        AdConfig.getInstance(app).numberPrefs.edit().clear().commit();
        AdImpressionCounter.getInstance(app).numberPrefs.edit().clear().commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertAdsRequested(false);
    }

    /** Opens each screen; the GIF screen has no native banner. */
    void assertAdsRequested(boolean requested) throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // A screen that requests ads leaves its public interstitialAd field non-null; one that
            // does not request ads leaves it null.
            assertEquals(screen.getSimpleName(), requested, field(activity, "interstitialAd") != null);
            if (screen != Act_GifTheme.class) {
                assertEquals(screen.getSimpleName(), requested, field(activity, "nativeBannerAd") != null);
            }
        }
    }

    static Object field(Activity activity, String name) throws Exception {
        // getField finds only public fields, declared or inherited, so a screen whose ad field is
        // not public fails with NoSuchFieldException.
        return activity.getClass().getField(name).get(activity);
    }

    @Test
    public void mainScreenCountsAndTracksItsAds() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        // Setting up the screen already shows the native banner: its call-to-action view is
        // inflated and one native impression is stored.
        ViewGroup banner = main.findViewById(R.id.fbNativeBannerAdLayout);
        assertNotNull(banner.findViewById(R.id.native_ad_call_to_action));
        assertEquals(1, app.getSharedPreferences("FbNumbers", 0).getInt("FbKey_number_", 0));

        // After a switch to the GIF tab and back, exactly one interstitial impression is stored.
        main.findViewById(R.id.tab_gif).performClick();
        main.findViewById(R.id.tab_call).performClick();
        assertEquals(1, app.getSharedPreferences("Adx_Numbers", 0).getInt("Adxkey_number_", 0));
        banner.findViewById(R.id.native_ad_title).performClick();

        List<String> events = new ArrayList<>();
        // Reads the messages that Robolectric's log shadow captured under the AppEventsLogger tag;
        // has() then searches them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            events.add(item.msg);
        }
        // The message list is the failure text, so a failed run prints every logged event.
        assertTrue(events.toString(), has(events, "nativeBanner1", "success") && has(events, "nativeBanner1", "show")
                && has(events, "nativeBanner1", "click") && has(events, "adxInsert1", "show"));
    }

    static boolean has(List<String> events, String event, String action) {
        for (String e : events) {
            // The space after the name keeps a search for nativeBanner1 from matching
            // nativeBanner10. The message must also contain source=main and the requested action,
            // e.g. action=show.
            if (e.startsWith(event + " ") && e.contains("source=main") && e.contains("action=" + action)) {
                return true;
            }
        }
        return false;
    }
}
