/*
 * The app's host under Robolectric, written for this project: what a phone would give the app.
 * Retrofit posts its callbacks to the main looper only when java.vm.name is "Dalvik", so that is
 * set before Retrofit loads; the server stand-in is started and the JVM's proxy setting sends all
 * of the app's HTTP to it. The one client that ignores the proxy (the record upload's Apache
 * client) finds upload.example at 127.0.0.1 through the JVM's hosts file, stubs/server/hosts
 * (surefire's argLine), and the stand-in's port 80. Shared by the tests and the start command.
 */
package stubs.server;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    private Host() {
    }

    /** Call first, before the app's classes load (a test's @BeforeClass). */
    public static synchronized void setUp() {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            int port = StubServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("http.nonProxyHosts", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets pending network replies and main-looper work finish for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
