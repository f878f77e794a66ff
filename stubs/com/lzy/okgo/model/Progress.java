package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's download progress (not served; see README).
 */
public class Progress {
    /** Share of the file received, from 0 to 1. */
    public float fraction;
}
