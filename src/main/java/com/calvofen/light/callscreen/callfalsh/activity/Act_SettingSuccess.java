/*
 * Success screen that gives its base activity two fixed values: the act_setting_success layout and
 * the title "Set Successfully".
 */
package com.calvofen.light.callscreen.callfalsh.activity;

import com.calvofen.light.callscreen.callfalsh.R;

/**
 * Shown once a theme is applied.
 */
public class Act_SettingSuccess extends Act_Base {

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_success;
    }

    @Override
    public String getTitleText() {
        return "Set Successfully";
    }
}
