package com.calvofen.light.callscreen.callfalsh.listener;

import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;
import app.ads.ThemeDownloader;

/**
 * the type Act_ThemeSettings callback impl
 *
 */
public class SettingsCallbackImpl implements ThemeDownloader.ThemeHost {
    public final Act_ThemeSettings activity;

    /**
     * Instantiates a new Act_ThemeSettings callback.
     *
     * @param parent the parent
     */
    public SettingsCallbackImpl(Act_ThemeSettings parent) {
        activity = parent;
    }

    /**
     * On success
     */
    @Override
    public void onSuccess() {
    }

}
