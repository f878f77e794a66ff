/*
 * Tests the downloaded-theme screen at a fixed 360×640 dp size. Rows written straight into the
 * video table appear in the grid. A click on a grid item or on one of the two header videos starts
 * Act_ThemeSettings with that theme's type and source.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.calvofen.light.callscreen.callfalsh.activity.Act_LocalTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.VideoDatabaseHelper;

@Config(qualifiers = "w360dp-h640dp")
public class LocalThemeTest extends AppTestBase {

    @Test
    public void gridHoldsDownloadedThemes() {
        // The rows fill the id, srcVideoPath and srcImgPath columns that the screen reads back.
        SQLiteDatabase db = VideoDatabaseHelper.getDatabase(RuntimeEnvironment.getApplication(), false);
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            ContentValues row = new ContentValues();
            row.put("id", name);
            row.put("srcVideoPath", "/files/fullflash/" + name);
            row.put("srcImgPath", "http://127.0.0.1/" + name + ".png");
            db.insert("video", null, row);
        }
        db.close();
        Act_LocalTheme activity = Robolectric.buildActivity(Act_LocalTheme.class).setup().get();
        assertEquals("Down", activity.titleText.getText().toString());
        // getOriginalAdapter counts only the items, not the header views, so two rows give 2.
        assertEquals(2, activity.gridView.getOriginalAdapter().getCount());

        View item = null;
        // The loop keeps the last child with the call_bg id, so the second row, b.mp4, is the one
        // clicked.
        for (int i = 0; i < activity.gridView.getChildCount(); i++) {
            if (activity.gridView.getChildAt(i).getId() == R.id.call_bg) {
                item = activity.gridView.getChildAt(i);
            }
        }
        item.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Act_ThemeSettings.class.getName(), intent.getComponent().getClassName());
        // A downloaded theme is passed as type_network, with its file path in video_raw and its
        // image address in video_photo.
        assertEquals("type_network", intent.getStringExtra("video_type"));
        assertEquals("/files/fullflash/b.mp4", intent.getStringExtra("video_raw"));
        assertEquals("http://127.0.0.1/b.mp4.png", intent.getStringExtra("video_photo"));
    }

    @Test
    public void emptyTableLeavesOnlyHeaderVideos() {
        Act_LocalTheme activity = Robolectric.buildActivity(Act_LocalTheme.class).setup().get();
        // With no rows the grid adapter is empty, yet both header videos can still be opened.
        assertEquals(0, activity.gridView.getOriginalAdapter().getCount());
        View[] rels = {activity.layout1, activity.layout2};
        int[] raws = {R.raw.video5, R.raw.video6};
        for (int i = 0; i < 2; i++) {
            // The same video_raw key holds an int resource id here, while downloaded themes put a
            // string path there.
            rels[i].performClick();
            // nextStarted takes each intent off the queue, so every pass reads the intent its own
            // click started.
            Intent intent = nextStarted(activity);
            assertEquals("type_local", intent.getStringExtra("video_type"));
            assertEquals(raws[i], intent.getIntExtra("video_raw", 0));
        }
    }
}
