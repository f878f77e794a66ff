/*
 * Tests the GIF theme screen: a three-column grid of twelve items whose images Glide loads in the
 * background. Clicking an item starts Act_ThemeSettings with the GIF type and that item's drawable
 * id.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.calvofen.light.callscreen.callfalsh.activity.Act_GifTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GifThemeTest extends AppTestBase {

    @Test
    public void gridOfGifsOpensSettings() throws Exception {
        Act_GifTheme activity = Robolectric.buildActivity(Act_GifTheme.class).setup().get();
        assertEquals("Gif Themes", activity.titleText.getText().toString());
        assertEquals(12, activity.gifList.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) activity.gifList.getLayoutManager()).getSpanCount());
        // The grid must lay out more than three children, that is, more than one row, before a
        // child is read.
        await(() -> activity.gifList.getChildCount() > 3);
        ImageView second = activity.gifList.getChildAt(1).findViewById(R.id.gifImage);
        await(() -> second.getDrawable() instanceof GifDrawable);

        second.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Act_ThemeSettings.class.getName(), intent.getComponent().getClassName());
        assertEquals("type_gif", intent.getStringExtra("video_type"));
        // The second child is position one, whose drawable is photo2.
        assertEquals(R.drawable.photo2, intent.getIntExtra("video_gif", 0));
        // Six or more children means at least two full rows of three are laid out.
        assertTrue(activity.gifList.getChildCount() >= 6);
    }
}
