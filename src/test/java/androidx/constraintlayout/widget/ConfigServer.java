/*
 * Runs an in-process HTTP server on a loopback port picked by the OS. It answers every path with
 * the current status and body, counts the requests, and repoints ResponseHandler.API_URL at itself
 * when constructed. Tests set body or status before starting a fetch, then call await to pump the
 * Robolectric main looper until their condition holds; close stops the server.
 */
package androidx.constraintlayout.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The config server's stand-in: serves {@link #body} from 127.0.0.1 and points ResponseHandler at it. */
public class ConfigServer implements AutoCloseable {
    /**
     * status and body are read on every request, so changing them between fetches changes only the
     * next response.
     */
    public int status = 200;
    public String body = "{}";
    /**
     * Counts every hit, so a test can prove that a fetch never reached the server.
     */
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public ConfigServer() throws IOException {
        // Port 0 lets the OS choose a free port; the real port is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the string length, so multi-byte
            // characters are not cut off.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // This overwrites a static field used by every later fetch in the JVM, so creating another
        // server retargets it.
        ResponseHandler.API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/cores.json";
    }

    /** Runs the main looper, where the fetch posts its outcome, until {@code done} holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds in all, idling the looper on each
        // pass so posted callbacks run. If time runs out, the assert below fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
