package com.evsanor.singapore;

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
}
