package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (not served; see README): the downloaded body, or the failure.
 */
public class Response<T> {
    public final T body;
    public final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }
}
