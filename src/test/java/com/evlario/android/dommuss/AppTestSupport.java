package com.evlario.android.dommuss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * What the tests share: the replacement server on the port the app's api_url names, emptied before
 * each test, and a wait that runs the main looper until the server's answer has been handled.
 */
public final class AppTestSupport {

    private static ReplacementServer server;

    private AppTestSupport() {
    }

    /** Starts the server once per test JVM and clears its data. */
    public static ReplacementServer server() {
        if (server == null) {
            server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
