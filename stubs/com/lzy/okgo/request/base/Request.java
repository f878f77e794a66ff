package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for OkGo's request (not served; see README): a GET whose body is saved into the
 * callback's folder and file, on a worker thread, with every report posted to the main thread.
 * A cancelled request stops and reports nothing more.
 */
public class Request<T, R extends Request> {
    public final String url;
    public Object tag;
    private volatile boolean canceled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        // Only stored: unlike OkGo, where the tag lets cancelTag find the call, nothing here reads
        // it, and cancelling goes by the running list.
        this.tag = tag;
        return (R) this;
    }

    public void cancel() {
        canceled = true;
    }

    @SuppressWarnings("unchecked")
    public void execute(final FileCallback callback) {
        final Request<File, ? extends Request> self = (Request<File, ? extends Request>) this;
        OkGo.getInstance().running.add(this);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        // A plain thread per request with HttpURLConnection, where OkGo hands the call to its
        // OkHttp client.
        new Thread() {
            @Override
            public void run() {
                Response<File> response;
                try {
                    response = new Response<>(download(callback), null);
                } catch (Exception e) {
                    response = new Response<>(null, e);
                }
                OkGo.getInstance().running.remove(Request.this);
                final Response<File> result = response;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.exception == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        }.start();
    }

    private File download(final FileCallback callback) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            long total = conn.getContentLengthLong();
            File dir = new File(callback.destFileDir);
            dir.mkdirs();
            File file = new File(dir, callback.destFileName);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long received = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Unlike OkGo, whose cancel aborts the OkHttp call, a cancel here is seen only
                    // after the next read returns.
                    if (canceled) {
                        throw new InterruptedIOException("canceled");
                    }
                    out.write(buffer, 0, len);
                    received += len;
                    final Progress progress = new Progress();
                    progress.fraction = total > 0 ? (float) received / total : 0f;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.downloadProgress(progress);
                        }
                    });
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    /** Runs on the main thread, unless the request was cancelled by then. */
    private void post(final Runnable report) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    report.run();
                }
            }
        });
    }
}
