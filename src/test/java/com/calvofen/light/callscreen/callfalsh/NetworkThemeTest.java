/*
 * Tests the network theme grid against a local ThemeServer serving a JSON list and one PNG: a
 * fresh fetch is cached under callTheme_data and shown, a cached list needs no request, lists
 * lacking data or conf show fewer themes, and with no server the local header entries and help
 * button still work.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calvofen.light.callscreen.callfalsh.activity.Act_NetWorkTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

@Config(qualifiers = "w360dp-h640dp")
public class NetworkThemeTest extends AppTestBase {
    ThemeServer server;

    @Before
    public void serve() throws Exception {
        // A new server per test keeps request counts apart; the image is the app's loading.png, so
        // previews decode to a real bitmap.
        server = new ThemeServer();
        server.bodies.put("/list", themeList().getBytes("UTF-8"));
        server.bodies.put("/img.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/loading.png")));
    }

    @After
    public void stop() {
        server.close();
    }

    /** Two groups of eight and seven entries: the first six of each are skipped, three remain. */
    String themeList() throws Exception {
        JSONArray data = new JSONArray();
        // Entry names are group then index, since data.length() counts the groups added so far:
        // 0_0 to 0_7, then 1_0 to 1_6. The three the tests expect are 0_6, 0_7 and 1_6, which the
        // asserts on items 0 and 2 rely on.
        for (int size : new int[]{8, 7}) {
            JSONArray conf = new JSONArray();
            for (int n = 0; n < size; n++) {
                String name = data.length() + "_" + n;
                // The query part only keeps previews apart; ThemeServer matches on the path, so
                // every ?name still gets img.png.
                conf.put(new JSONObject().put("material", new JSONObject()
                        .put("big_image_url", server.url("/img.png") + "?" + name)
                        .put("video_url", server.url("/video_" + name + ".mp4"))));
            }
            data.put(new JSONObject().put("conf", conf));
        }
        return new JSONObject().put("data", data).toString();
    }

    Act_NetWorkTheme start(String listUrl) {
        ActivityController<Act_NetWorkTheme> controller = Robolectric.buildActivity(Act_NetWorkTheme.class);
        // Set on the built but not yet created activity, so onCreate already sees the server URL.
        controller.get().themeListUrl = listUrl;
        return controller.setup().get();
    }

    @Test
    public void fetchesCachesAndShowsThemes() throws Exception {
        // Holding the list response halfway keeps the fetch pending while the title is checked;
        // countDown then lets it finish.
        server.hold = new CountDownLatch(1);
        Act_NetWorkTheme activity = start(server.url("/list"));
        assertEquals("Call", activity.titleText.getText().toString());
        server.hold.countDown();
        await(() -> activity.themeAdapter.getCount() == 3);
        assertEquals(themeList(), colorCallUtil().getString("callTheme_data", null));
        assertEquals(server.url("/video_0_6.mp4"), activity.themeList.get(0).videoUrl);
        assertEquals(server.url("/img.png") + "?1_6", activity.themeList.get(2).previewUrl);

        View item = null;
        for (int i = 0; i < activity.gridView.getChildCount(); i++) {
            if (activity.gridView.getChildAt(i).getId() == R.id.call_bg) {
                item = activity.gridView.getChildAt(i);
                break;
            }
        }
        ImageView image = (ImageView) item;
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Act_ThemeSettings.class.getName(), intent.getComponent().getClassName());
        assertEquals("type_network", intent.getStringExtra("video_type"));
        // For network themes video_raw carries a URL string, not the raw id used for local ones.
        assertEquals(server.url("/video_0_6.mp4"), intent.getStringExtra("video_raw"));
        assertEquals(server.url("/img.png") + "?0_6", intent.getStringExtra("video_photo"));
    }

    @Test
    public void showsCachedListWithoutFetching() throws Exception {
        colorCallUtil().edit().putString("callTheme_data", themeList()).commit();
        Act_NetWorkTheme activity = start(server.url("/list"));
        await(() -> activity.themeAdapter.getCount() == 3);
        // No request at all reached the server, so the stored list alone filled the grid.
        assertEquals(0, server.requests.get());
    }

    @Test
    public void listWithoutDataOrConfKeepsTheScreen() throws Exception {
        colorCallUtil().edit().putString("callTheme_data", "{\"code\":1}").commit();
        Act_NetWorkTheme empty = start(server.url("/list"));
        // The stored list has no data key. Nothing is awaited since the count should stay 0;
        // idling runs whatever the start posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, empty.themeAdapter.getCount());

        JSONObject list = new JSONObject(themeList());
        // Replaces the first group with an object lacking conf, so only the second group's 1_6
        // entry remains.
        list.getJSONArray("data").put(0, new JSONObject());
        colorCallUtil().edit().putString("callTheme_data", list.toString()).commit();
        Act_NetWorkTheme activity = start(server.url("/list"));
        await(() -> activity.themeAdapter.getCount() == 1);
    }

    @Test
    public void unreachableServerLeavesHeaderAlone() throws Exception {
        server.close();
        Act_NetWorkTheme activity = start(server.url("/list"));
        // The pause gives a failing fetch time to post its result before the main looper is idled
        // and the empty grid checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.themeAdapter.getCount());
        // The four header layouts start local settings with video1 to video4, in that order.
        int[] raws = {R.raw.video1, R.raw.video2, R.raw.video3, R.raw.video4};
        View[] rels = {activity.callLayout1, activity.callLayout2, activity.callLayout3, activity.callLayout4};
        for (int i = 0; i < 4; i++) {
            rels[i].performClick();
            Intent intent = nextStarted(activity);
            assertEquals(Act_ThemeSettings.class.getName(), intent.getComponent().getClassName());
            assertEquals("type_local", intent.getStringExtra("video_type"));
            assertEquals(raws[i], intent.getIntExtra("video_raw", 0));
        }
        assertEquals(View.VISIBLE, activity.rightImage.getVisibility());
        activity.rightImage.performClick();
        Intent help = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.helpUrl, help.getDataString());
    }
}
