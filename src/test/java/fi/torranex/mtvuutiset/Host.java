package fi.torranex.mtvuutiset;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.NewsServer;

/**
 * What the tests and the start share: the replacement server of stubs/ on the port that the app's
 * base_url names, and a main looper that runs until the app has done what was asked.
 */
public final class Host {

    public static final File DATA = new File("stubs/server/data");

    private static NewsServer server;

    private Host() {
    }

    /** The port of the app's setting. */
    public static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    /** Starts the server with the given data folder, stopping any earlier one. */
    public static NewsServer startServer(File data) throws IOException {
        stopServer();
        server = NewsServer.start(port(), data);
        return server;
    }

    public static NewsServer startServer() throws IOException {
        return startServer(DATA);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper, its clock going as fast as the wall clock, until the condition holds;
     * fails after ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
