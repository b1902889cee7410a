package com.calbetia.strangergroup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the groups server stand-in as a process, and waiting on the main looper.
 */
class Waiting {

    /** Starts stubs/GroupsServer.java as the README does and returns once it listens. */
    static Process startServer() throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GroupsServer.java")
                .redirectErrorStream(true).start();
        String firstLine = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertEquals("Groups server stand-in listening on port 3003", firstLine);
        return server;
    }

    /** Runs the main looper until the condition holds, for 10 s at the most. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
