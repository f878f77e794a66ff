package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

/**
 * Stand-in for OkGo's file callback (not served; see README): where the download is saved, and
 * what it reports on the main thread.
 */
public abstract class FileCallback {
    public final String destFileDir;
    public final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onStart(Request<File, ? extends Request> request) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    public void onFinish() {
    }
}
