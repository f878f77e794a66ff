/*
 * Tests the launch path. The manifest's application must be Application_ZQ, and the launcher
 * activity comes from the package manager's launch intent rather than a fixed class. Once the
 * splash video's completion listener fires, the splash must start Act_Main and finish. The main
 * screen is then built from the intent the splash sent, and its view ids are gathered to check for
 * the expected video view and tabs.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;
import com.calvofen.light.callscreen.callfalsh.oleva.Application_ZQ;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: the application, then the launcher activity; plays the host's
 * part by completing the splash video, and prints the main screen that opens.
 */
public class AppStartTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void splashOpensMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application_ZQ);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class by name ties the test to whatever activity the manifest marks as
        // launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());

        VideoView video = splash.findViewById(R.id.video);
        // The listener gets a null player, so the splash's handler must not use its argument.
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        // The main screen is built from the very intent the splash started, so it receives the
        // same extras.
        Intent next = nextStarted(splash);
        assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Act_Main main = Robolectric.buildActivity(Act_Main.class, next).setup().get();
        List<String> ids = new ArrayList<>();
        // Starting at the content frame leaves out the window decor's own views.
        collectIds(main.getWindow().getDecorView().findViewById(android.R.id.content), ids);
        System.out.println("Reached " + main.getClass().getSimpleName() + " with views " + ids);
        assertTrue(ids.containsAll(List.of("videoView", "linearLayout", "tab_call", "tab_download", "tab_gif")));
    }

    static void collectIds(View view, List<String> ids) {
        // Views without an id are skipped, but their children are still visited. An id with no
        // resource entry, such as one from View.generateViewId, would make getResourceEntryName
        // throw.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            ids.add(view.getResources().getResourceEntryName(view.getId()));
        }
        // The walk is depth-first, each parent before its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIds(((ViewGroup) view).getChildAt(i), ids);
            }
        }
    }
}
