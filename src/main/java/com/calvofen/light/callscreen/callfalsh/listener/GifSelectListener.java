package com.calvofen.light.callscreen.callfalsh.listener;

import android.content.Intent;

import com.calvofen.light.callscreen.callfalsh.activity.Act_GifTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;
import com.calvofen.light.callscreen.callfalsh.adapter.GifAdapter;

/**
 * the type Act_GifTheme gif select listener
 *
 */
public class GifSelectListener implements GifAdapter.GifSelectCallback {
    public final Act_GifTheme activity;

    /**
     * Instantiates a new Gif select listener
     * 构造获取
     * @param parent the parent
     */
    public GifSelectListener(Act_GifTheme parent) {
        activity = parent;
    }

    /**
     * On gif selected
     * 具体实现
     * @param resId the res id
     */
    @Override
    public void onGifSelected(int resId) {
        final Intent intent = new Intent(activity, Act_ThemeSettings.class);
        intent.putExtra("video_type", "type_gif");
        intent.putExtra("video_gif", resId);
        activity.startActivity(intent);
        activity.showInterstitial();
    }
}
