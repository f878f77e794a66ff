package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OkGo HTTP client (not served; see README): plain GET downloads over
 * HttpURLConnection, tagged by their caller and cancelled together.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    public final List<Request<?, ?>> running = new CopyOnWriteArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> Request<T, Request> get(String url) {
        return new Request<>(url);
    }

    public void cancelAll() {
        for (Request<?, ?> request : running) {
            request.cancel();
        }
    }
}
