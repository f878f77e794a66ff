package com.calvofen.light.callscreen.callfalsh.listener;

import android.content.Intent;
import android.view.View;

import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

/**
 * the type Act_Main local theme click listener
 * @see Act_Main
 *
 */
public class LocalThemeClickListener implements View.OnClickListener {
    public final Act_Main activity;
    public final int themeRawId;

    /**
     * Instantiates a new local theme click listener
     *
     * @param parent the parent
     * @param raw    the raw
     */
    public LocalThemeClickListener(Act_Main parent, int raw) {
        activity = parent;
        themeRawId = raw;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, Act_ThemeSettings.class);
        intent.putExtra("video_type", "type_local");
        intent.putExtra("video_raw", themeRawId);
        activity.startActivityForResult(intent, 1);
        activity.showInterstitialAd();
    }
}
