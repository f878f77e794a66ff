/*
 * Handles the apply action of Act_ThemeSettings and reads its state: canApply, the launching
 * intent's extras, and savePath and fileName. Until canApply is true, a click only requests
 * storage permission or starts applyCallTheme. After that, a click saves the theme choice and then
 * leads to either a default-dialer request or the success screen.
 */
package com.calvofen.light.callscreen.callfalsh.listener;

import app.prefs.PrefUtils;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.activity.Act_SettingSuccess;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

/**
 * the type Act_ThemeSettings click listener
 *
 */
public class SettingsClickListener implements View.OnClickListener {
    public final Act_ThemeSettings activity;

    /**
     * Instantiates a new Act_ThemeSettings click listener
     *
     * @param parent the parent
     */
    public SettingsClickListener(Act_ThemeSettings parent) {
        activity = parent;
    }

    /**
     * 如果不能应用
     *      缺少权限则 requestPermissions
     *      否则 applyCallTheme()
     * 如果可以应用
     *      保存 callTheme_isVideoType 和 callTheme_isVideoPath
     *      如果不是默认拨号应用
     *          小于6.0 则直接return
     *          大于等于10.0 则请求 ROLE_DIALER
     *          否则 ACTION_CHANGE_DEFAULT_DIALER 传个包名extra
     *      否则 转向Act_SettingSuccess
     *
     * @param view the view
     */
    @Override
    public void onClick(final View view) {
        if (!activity.canApply) {
            // Below API 23 there are no runtime permissions, so the check is skipped and the theme
            // is applied directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.hasAllPermissions(Act_ThemeSettings.storagePermissions, activity)) {
                // The grant result returns to the activity under request code 301.
                ActivityCompat.requestPermissions(activity, Act_ThemeSettings.storagePermissions, 301);
            } else {
                activity.applyCallTheme();
            }
        } else {
            // The type is saved first so a later reader knows whether "callTheme_isVideoPath"
            // holds an int id or a string path.
            PrefUtils.putString(activity, "callTheme_isVideoType", activity.getIntent().getStringExtra("video_type"));
            if ("type_local".equals(activity.getIntent().getStringExtra("video_type"))) {
                // If the extra is missing, the id falls back to R.raw.video1.
                final int resId = activity.getIntent().getIntExtra("video_raw", R.raw.video1);
                final SharedPreferences.Editor edit = activity.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE)
                        .edit();
                edit.putInt("callTheme_isVideoPath", resId);
                // commit writes synchronously, so the id is stored before any dialer screen or
                // success screen opens.
                edit.commit();
            } else if ("type_network".equals(activity.getIntent().getStringExtra("video_type"))) {
                // The two parts are joined as they are, with no separator added between them.
                PrefUtils.putString(activity, "callTheme_isVideoPath", activity.savePath + activity.fileName);
            } else {
                // Covers "type_gif" and any other or missing type; for example, an intent carrying
                // video_gif = R.drawable.photo3 stores that id, and a missing extra stores photo1.
                final int resId = activity.getIntent().getIntExtra("video_gif", R.drawable.photo1);
                final SharedPreferences.Editor edit = activity.getSharedPreferences("ColorCallUtil", Context.MODE_PRIVATE)
                        .edit();
                edit.putInt("callTheme_isVideoPath", resId);
                edit.commit();
            }
            if (!activity.isDefaultDialer()) {
                // Below API 23 the choice stays saved, but neither a dialer request nor the
                // success screen follows.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 23

                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    final RoleManager roleManager = activity.getSystemService(RoleManager.class);
                    // On API 29 and later the dialer role is requested through RoleManager, and
                    // the answer comes back to the activity with request code 1.
                    final Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    activity.startActivityForResult(intent, 1);
                } else {
                    // On API 23 to 28 the system change-default-dialer screen is opened with this
                    // package named as the candidate.
                    final Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                    intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
                    // 新开一个 task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else {
                // Already the default dialer, so no role request is needed and the success screen
                // opens directly.
                activity.startActivity(new Intent(activity, Act_SettingSuccess.class));
                activity.showInterstitial();
            }
        }
    }

}
