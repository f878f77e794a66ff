package com.calvofen.light.callscreen.callfalsh.listener;

import app.prefs.PrefUtils;

import com.calvofen.light.callscreen.callfalsh.activity.Act_NetWorkTheme;

/**
 * the type Act_NetWorkTheme theme thread
 *
 */
public class NetworkThemeThread extends Thread {
    public final Act_NetWorkTheme activity;

    /**
     * Instantiates a new network theme thread
     *
     * @param parent the parent
     */
    public NetworkThemeThread(Act_NetWorkTheme parent) {
        activity = parent;
    }

    /**
     * 独立运行的线程
     * On run
     */
    @Override
    public void run() {
        super.run();
        final String data = activity.fetchUrlContent(activity.themeListUrl);
        PrefUtils.putString(activity, "callTheme_data", data);
        activity.sendThemeMessage(data);
    }
}
