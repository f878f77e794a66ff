package com.common.text.util;

/**
 * Small string builders for resource URIs and the call timer.
 */
public class ResourceUriBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    /**
     * The prefix followed by the number: pad("0", 5) is "05".
     */
    public static String pad(String prefix, int n) {
        return prefix + n;
    }
}
