/*
 * Serves fixed byte bodies by path over HTTP on a free loopback port and counts requests; tests
 * fill bodies, build addresses with url() and can set hold to pause a transfer halfway.
 */
package com.calvofen.light.callscreen.callfalsh;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A small HTTP server on 127.0.0.1 serving the bodies that a test puts in. */
public class ThemeServer implements AutoCloseable {
    /**
     * Keyed by path only, so a query string is ignored; concurrent since handler threads read it
     * while tests may still add bodies.
     */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    /** When set, a body stops halfway until this is counted down. */
    public volatile CountDownLatch hold;
    private final HttpServer server;

    public ThemeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body for a 404; otherwise the full length goes out first, so
            // a client can compute progress.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    // The first half is flushed before waiting, so while held the client can
                    // already read half the body, e.g. 100,000 of 200,000 bytes.
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    if (hold != null) {
                        hold.await(10, TimeUnit.SECONDS);
                    }
                    out.write(body, body.length / 2, body.length - body.length / 2);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
