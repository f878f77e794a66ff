/*
 * When a network theme is selected, opens Act_ThemeSettings with type "type_network" and the
 * preview and video URLs of the chosen theme, then calls showInterstitial. The position is used as
 * an index into the activity's themeList, not into the adapter's items, so both lists need the
 * same entries in the same order for the intent to describe the tapped theme.
 */
package com.calvofen.light.callscreen.callfalsh.listener;

import android.content.Intent;

import com.calvofen.light.callscreen.callfalsh.activity.Act_NetWorkTheme;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;
import com.calvofen.light.callscreen.callfalsh.adapter.NetworkThemeAdapter;

/**
 * the type Act_NetWorkTheme theme adapter click listener
 *
 * @see LocalThemeClickListener
 */
public class NetworkThemeClickListener implements NetworkThemeAdapter.NetworkThemeCallback {
    public final Act_NetWorkTheme activity;

    /**
     * Instantiates a new network theme click listener
     * @param parent the parent
     */
    public NetworkThemeClickListener(Act_NetWorkTheme parent) {
        activity = parent;
    }

    @Override
    public void onNetworkThemeSelected(int position) {
        final Intent intent = new Intent(activity, Act_ThemeSettings.class);
        intent.putExtra("video_type", "type_network");
        intent.putExtra("video_photo", activity.themeList.get(position).previewUrl);
        // "video_raw" holds a URL string here but an int resource id for local themes, so readers
        // must check "video_type" before choosing getStringExtra or getIntExtra.
        intent.putExtra("video_raw", activity.themeList.get(position).videoUrl);
        activity.startActivity(intent);
        activity.showInterstitial();
    }
}
