/*
 * Checks what ResponseHandler.fetchData writes to the AppConfig shared preferences for
 * well-formed, invalid and failing responses. Each test gets a fresh ConfigServer, sets its body
 * or status, and fetches. It then waits on the main looper until a saved key appears or a new
 * API_ERROR log shows up.
 */
package androidx.constraintlayout.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        server = new ConfigServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Waits only for CORNER_RADIUS_DP. The assertions then expect every other key to be present as
     * well.
     */
    private void fetch(String body) throws InterruptedException {
        server.body = body;
        ResponseHandler.fetchData(context);
        ConfigServer.await(() -> prefs.contains("CORNER_RADIUS_DP"));
    }

    private void assertSaved(String start, String end, String normal, String focus, int width, int radius) {
        assertEquals(start, prefs.getString("START_COLOR_XML", null));
        assertEquals(end, prefs.getString("END_COLOR_XML", null));
        assertEquals(normal, prefs.getString("BORDER_COLOR_NORMAL", null));
        assertEquals(focus, prefs.getString("BORDER_COLOR_FOCUS", null));
        assertEquals(width, prefs.getInt("BORDER_WIDTH_DP", 0));
        assertEquals(radius, prefs.getInt("CORNER_RADIUS_DP", 0));
    }

    @Test
    public void savesAWellFormedConfig() throws Exception {
        // The radius arrives as the string "8" and is expected back as the int 8, and the
        // eight-digit end color is kept as is. So numeric strings and colors with alpha are both
        // accepted.
        fetch("{\"START_COLOR_XML\":\"#112233\",\"END_COLOR_XML\":\"#80445566\",\"BORDER_COLOR_NORMAL\":\"#000000\","
                + "\"BORDER_COLOR_FOCUS\":\"#ABCDEF\",\"BORDER_WIDTH_DP\":5,\"CORNER_RADIUS_DP\":\"8\"}");
        assertSaved("#112233", "#80445566", "#000000", "#ABCDEF", 5, 8);
    }

    @Test
    public void replacesInvalidOrMissingValuesWithDefaults() throws Exception {
        // Each value breaks a different rule: a missing #, five hex digits, non-hex letters, an
        // empty string, a zero width and a negative radius. Each one must come back as its
        // default, shown in the next assert.
        fetch("{\"START_COLOR_XML\":\"112233\",\"END_COLOR_XML\":\"#12345\",\"BORDER_COLOR_NORMAL\":\"#GG00ZZ\","
                + "\"BORDER_COLOR_FOCUS\":\"\",\"BORDER_WIDTH_DP\":0,\"CORNER_RADIUS_DP\":-4}");
        assertSaved("#FF7F00", "#FF0000", "#808080", "#FFFFFF", 3, 20);
    }

    @Test
    public void failuresAreLoggedAndSaveNothing() throws Exception {
        // A 404, and then a JSON array in place of an object, must each log API_ERROR and save
        // nothing.
        server.status = 404;
        fetchAndAwaitError(context);
        server.status = 200;
        server.body = "[\"#112233\"]";
        fetchAndAwaitError(context);
        assertEquals(2, server.requests.get());
        // A null context logs an error without reaching the server, so the request count stays at
        // 2.
        fetchAndAwaitError(null);
        assertEquals(2, server.requests.get());
        assertTrue(prefs.getAll().isEmpty());
    }

    private void fetchAndAwaitError(Context given) throws InterruptedException {
        // Earlier API_ERROR entries are counted first because ShadowLog keeps them across calls
        // within the test; the wait needs one more than before.
        int logged = ShadowLog.getLogsForTag("API_ERROR").size();
        ResponseHandler.fetchData(given);
        ConfigServer.await(() -> ShadowLog.getLogsForTag("API_ERROR").size() > logged);
    }
}
