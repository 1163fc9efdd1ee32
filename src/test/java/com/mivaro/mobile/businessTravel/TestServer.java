package com.mivaro.mobile.businessTravel;

import java.io.File;
import java.net.URL;

import travelstub.StubServer;

/**
 * Starts the stand-in server once per test run, on the port that the travel.server setting names.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            int port = new URL(System.getProperty("travel.server")).getPort();
            server = StubServer.start(port, new File(System.getProperty("stub.data")));
        }
        return server;
    }
}
