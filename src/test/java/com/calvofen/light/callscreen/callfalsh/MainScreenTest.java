/*
 * Builds the main screen under Robolectric and checks two paths: each of three tabs starts its own
 * theme screen, and tapping the preview area starts theme settings for the local video now
 * playing, with every OK result from there moving the preview on.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvofen.light.callscreen.callfalsh.activity.Act_GifTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_LocalTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;
import com.calvofen.light.callscreen.callfalsh.activity.Act_NetWorkTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsOpenThemeScreens() {
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        // The two arrays run in parallel, so clicking tabs[i] must start screens[i]; tab_download,
        // for example, must start Act_LocalTheme.
        int[] tabs = {R.id.tab_call, R.id.tab_download, R.id.tab_gif};
        Class<?>[] screens = {Act_NetWorkTheme.class, Act_LocalTheme.class, Act_GifTheme.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    /** Each return moves the preview to the next of the seven videos, wrapping to the first. */
    @Test
    public void previewCyclesAndOpensSettings() {
        ActivityController<Act_Main> controller = Robolectric.buildActivity(Act_Main.class).setup();
        Act_Main main = controller.get();
        // Eight entries for seven videos: the last repeats home_bg, so the eighth pass checks the
        // wrap after video6.
        int[] order = {R.raw.home_bg, R.raw.video1, R.raw.video2, R.raw.video3, R.raw.video4,
                R.raw.video5, R.raw.video6, R.raw.home_bg};
        for (int i = 0; i < order.length; i++) {
            assertEquals("android.resource://" + main.getPackageName() + "/" + order[i],
                    shadowOf(main.videoView).getVideoURIString());
            main.findViewById(R.id.linearLayout).performClick();
            Intent settings = nextStarted(main);
            assertEquals(Act_ThemeSettings.class.getName(), settings.getComponent().getClassName());
            assertEquals("type_local", settings.getStringExtra("video_type"));
            // A missing extra would read as the default 0 and fail, since no resource id is 0.
            assertEquals(order[i], settings.getIntExtra("video_raw", 0));
            // The result arrives between pause and resume, as when coming back from a real
            // settings screen, and the next pass then expects the following video.
            controller.pause();
            shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
            controller.resume();
        }
    }
}
