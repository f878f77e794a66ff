/*
 * Runs a theme video download through OkGo and drives the theme settings screen from its
 * callbacks. Before download runs, host must be set to a SettingsCallbackImpl whose activity field
 * is an Act_ThemeSettings, since every callback casts it and writes to that activity's views.
 * Progress resets to 0 on start and follows the fraction while bytes arrive. On success the screen
 * switches to the apply button and plays the saved file; on error it shows a toast and closes.
 * onFinish then calls the host's onSuccess.
 */
package app.ads;

import app.prefs.PrefUtils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calvofen.light.callscreen.callfalsh.listener.SettingsCallbackImpl;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.activity.Act_ThemeSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

/**
 * Downloads theme video files and reports the progress to the theme settings screen.
 */
public class ThemeDownloader {

    public ThemeHost host;
    public static ThemeDownloader instance;

    /**
     * The interface provided by the host for download updates.
     */
    public interface ThemeHost {
        void onSuccess();
    }

    public static ThemeDownloader getInstance() {
        if (instance == null) {
            instance = new ThemeDownloader();
        }
        return instance;
    }


    /**
     * Starts the download process for a theme video file.
     */
    public void download(Context context, String url, String destinationDir, String fileName) {
        // The request is tagged with the calling context, and FileCallback writes the response
        // body to fileName inside destinationDir.
        OkGo.<File>get(url).tag(context).execute(new FileCallback(destinationDir, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                SettingsCallbackImpl impl = (SettingsCallbackImpl) host;
                Act_ThemeSettings act = impl.activity;
                act.downloadProgress.setProgress(0);
                act.downloadText.setText("Loading...0%");
            }


            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                float fraction = progress.fraction;
                SettingsCallbackImpl impl = (SettingsCallbackImpl) host;
                Act_ThemeSettings act = impl.activity;
                // fraction runs from 0 to 1, so 0.456 becomes 45 after truncation to int and shows
                // as "Loading...45%".
                act.downloadProgress.setProgress((int) (fraction * 100.0f));
                act.downloadText.setText("Loading..." + ((int) (progress.fraction * 100.0f)) + "%");
            }


            @Override
            public void onSuccess(Response<File> response) {
                SettingsCallbackImpl impl = (SettingsCallbackImpl) host;

                // Marks the current theme as a video in preferences before the download bar is
                // swapped for the apply button.
                PrefUtils.putBoolean(impl.activity, "callTheme_isVideo", true);
                impl.activity.downloadImage.setVisibility(View.VISIBLE);
                impl.activity.downloadLayout.setVisibility(View.GONE);
                impl.activity.downloadImage.setBackgroundDrawable(impl.activity.getResources().getDrawable(R.mipmap.btn_apply));

                if (PrefUtils.getBoolean(impl.activity, "callTheme_isVideo", false)) {

                    impl.activity.showLocalVideo(impl.activity.savePath, impl.activity.fileName);
                }
            }


            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                SettingsCallbackImpl impl = (SettingsCallbackImpl) host;
                Toast.makeText(impl.activity, "No network, Please open mobile data", Toast.LENGTH_SHORT).show();
                impl.activity.finish();
            }


            @Override
            public void onFinish() {
                // Notifies the host through its own onSuccess once OkGo reports the request
                // finished.
                super.onFinish();
                SettingsCallbackImpl impl = (SettingsCallbackImpl) host;
                impl.onSuccess();
            }
        });
    }
}
