/*
 * Exercises the theme settings screen for local, gif and network themes: what it previews, when
 * apply is allowed, downloading a network video after the storage permission into files/fullflash
 * and recording it, failing and cancelled downloads, and what applying stores and starts depending
 * on the default dialer role. Network videos come from a ThemeServer.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.calvofen.light.callscreen.callfalsh.activity.Act_SettingSuccess;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import app.prefs.PrefUtils;
import app.ads.VideoDatabaseHelper;

public class ThemeSettingsTest extends AppTestBase {
    ThemeServer server;
    /**
     * 200,000 random bytes from a fixed seed, so every run serves the same content; the size spans
     * many 8192-byte reads, giving several progress reports.
     */
    byte[] video = new byte[200_000];
    Application app;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Random(7).nextBytes(video);
        server = new ThemeServer();
        server.bodies.put("/themes/flash.mp4", video);
        server.bodies.put("/themes/flash.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/loading.png")));
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Integer values go in as raw ids; any other non-null value must be a String URL and also adds
     * video_photo; null adds only video_type.
     */
    ActivityController<Act_ThemeSettings> settings(String type, String extra, Object value) {
        Intent intent = new Intent(app, Act_ThemeSettings.class).putExtra("video_type", type);
        if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value);
        } else if (value != null) {
            intent.putExtra(extra, (String) value).putExtra("video_photo", server.url("/themes/flash.png"));
        }
        return Robolectric.buildActivity(Act_ThemeSettings.class, intent).setup();
    }

    @Test
    public void previewsEachType() throws Exception {
        Act_ThemeSettings local = settings("type_local", "video_raw", R.raw.video3).get();
        assertEquals("Call Settings", local.titleText.getText().toString());
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video3,
                shadowOf(local.videoView).getVideoURIString());
        // A local raw video can be applied at once.
        assertTrue(local.canApply);

        Act_ThemeSettings gif = settings("type_gif", "video_gif", R.drawable.photo4).get();
        assertEquals(View.VISIBLE, gif.callImage.getVisibility());
        await(() -> gif.callImage.getDrawable() instanceof GifDrawable);

        Act_ThemeSettings remote = settings("type_network", "video_raw", server.url("/themes/flash.mp4")).get();
        // A network video not yet downloaded cannot be applied; its video view is hidden and the
        // preview image comes from video_photo.
        assertFalse(remote.canApply);
        assertEquals(View.GONE, remote.videoView.getVisibility());
        await(() -> remote.callImage.getDrawable() instanceof BitmapDrawable);

        // The flag named after the file marks it as downloaded, so the screen plays the copy under
        // files/fullflash.
        PrefUtils.putBoolean(app, "flash.mp4", true);
        Act_ThemeSettings downloaded = settings("type_network", "video_raw", server.url("/themes/flash.mp4")).get();
        assertTrue(downloaded.canApply);
        assertEquals(app.getFilesDir() + "/fullflash/flash.mp4", shadowOf(downloaded.videoView).getVideoPath());

        // No video_raw at all: nothing to apply, and the image stays shown.
        Act_ThemeSettings none = settings("type_network", null, null).get();
        assertFalse(none.canApply);
        assertEquals(View.VISIBLE, none.callImage.getVisibility());
    }

    @Test
    public void downloadsAfterPermissionThenApplies() throws Exception {
        Act_ThemeSettings activity = settings("type_network", "video_raw", server.url("/themes/flash.mp4")).get();
        activity.downloadImage.performClick();
        // Without the storage permission the tap only asks for it with code 301, and the download
        // button stays.
        assertEquals(301, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, activity.downloadImage.getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called directly with the granted result, as Robolectric does not answer a permission
        // request by itself.
        activity.onRequestPermissionsResult(301, Act_ThemeSettings.storagePermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
        // The progress layout shows at once and hides again when the download ends.
        await(() -> activity.downloadLayout.getVisibility() == View.GONE);

        File file = new File(app.getFilesDir(), "fullflash/flash.mp4");
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        assertEquals(100, activity.downloadProgress.getProgress());
        assertEquals("Loading...100%", activity.downloadText.getText().toString());
        assertTrue(activity.canApply);
        assertEquals(file.getPath(), shadowOf(activity.videoView).getVideoPath());
        // Row columns read by index: file name, saved path, then the preview URL.
        Cursor row = VideoDatabaseHelper.getDatabase(app, true).query("video", null, null, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("flash.mp4", row.getString(0));
        assertEquals(file.getPath(), row.getString(1));
        assertEquals(server.url("/themes/flash.png"), row.getString(2));
        row.close();

        // Once downloaded, the same button applies the theme and stores its type and path.
        activity.downloadImage.performClick();
        assertEquals("type_network", colorCallUtil().getString("callTheme_isVideoType", null));
        assertEquals(file.getPath(), colorCallUtil().getString("callTheme_isVideoPath", null));
    }

    @Test
    public void failedDownloadClosesScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A path with no body makes ThemeServer answer 404, so the download fails.
        Act_ThemeSettings activity = settings("type_network", "video_raw", server.url("/themes/missing.mp4")).get();
        activity.downloadImage.performClick();
        await(activity::isFinishing);
        assertEquals("No network, Please open mobile data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingCancelsDownload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<Act_ThemeSettings> controller = settings("type_network", "video_raw", server.url("/themes/flash.mp4"));
        // Set after setup but before the tap, so the download stalls at 100,000 bytes, 50%.
        server.hold = new CountDownLatch(1);
        Act_ThemeSettings activity = controller.get();
        activity.downloadImage.performClick();
        await(() -> activity.downloadProgress.getProgress() >= 10);
        // The screen is destroyed mid-transfer; the latch is released only afterwards, and the
        // sleep and idle give any late report a chance to arrive before the checks.
        controller.pause().stop().destroy();
        server.hold.countDown();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Below 100 and no downloaded or video flags show that no success report ran after
        // leaving.
        assertTrue(activity.downloadProgress.getProgress() < 100);
        assertFalse(PrefUtils.getBoolean(app, "flash.mp4", false));
        assertFalse(PrefUtils.getBoolean(app, "callTheme_isVideo", false));
    }

    @Test
    public void applyAsksForDialerRole() {
        Act_ThemeSettings activity = settings("type_local", "video_raw", R.raw.video3).get();
        // Not the default dialer here, so applying stores the choice and starts a request for the
        // dialer role.
        activity.downloadImage.performClick();
        assertEquals("type_local", colorCallUtil().getString("callTheme_isVideoType", null));
        assertEquals(R.raw.video3, colorCallUtil().getInt("callTheme_isVideoPath", 0));
        Intent request = nextStarted(activity);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_DIALER, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }

    @Test
    public void applyAsDefaultDialerShowsSuccessAndAd() {
        // Makes the app the default dialer, so applying skips the role request.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        Act_ThemeSettings activity = settings("type_gif", "video_gif", R.drawable.photo4).get();
        activity.downloadImage.performClick();
        assertEquals("type_gif", colorCallUtil().getString("callTheme_isVideoType", null));
        assertEquals(R.drawable.photo4, colorCallUtil().getInt("callTheme_isVideoPath", 0));
        assertEquals(Act_SettingSuccess.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The ad counter in Adx_Numbers goes from 0 to 1 with this apply.
        assertEquals(1, app.getSharedPreferences("Adx_Numbers", 0).getInt("Adxkey_number_", 0));
        // Nothing is started after the success screen.
        assertNull(nextStarted(activity));
    }
}
