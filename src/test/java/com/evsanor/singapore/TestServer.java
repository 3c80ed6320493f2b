package com.evsanor.singapore;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import localserver.ReplacementServer;

/**
 * One replacement server for the whole test run. The app reads its address (Constant.HOST) once per
 * Robolectric sandbox, so every test class shares this server; start() sets the address before any
 * app class that reads it is loaded.
 */
final class TestServer {

    private static ReplacementServer server;

    static synchronized ReplacementServer start() throws IOException {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("evsanor.server", "http://localhost:" + server.port());
        }
        return server;
    }

    /**
     * Lets the answers to requests a test started arrive within that test, so that they are not
     * delivered to the next test's main looper.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
