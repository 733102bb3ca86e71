/*
 * Runs the whole launch path. It starts a ConfigServer, confirms that the package's launch intent
 * targets MainActivity, and builds that activity. It then checks that the dialog is showing, that
 * each button starts its screen, and that the fetched width lands in preferences. The
 * try-with-resources block closes the server even when an assertion fails.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.constraintlayout.widget.ConfigServer;

import com.Elneren.View.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import painel.app.tv.net.ibo.player.adao.R;

/** Also the app's start here: `mvn test -Dtest=MainActivityTest`. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherFetchesConfigShowsDialogAndOpensEachScreen() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // Only the width is sent. The test later waits for that key, and no other key is
            // checked.
            server.body = "{\"BORDER_WIDTH_DP\":7}";
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
            // The server must already exist here because onCreate fetches from
            // ResponseHandler.API_URL, which the ConfigServer constructor sets.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

            assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            int[] buttons = {R.id.btnTabelaJogos, R.id.btnTabelainforme, R.id.btnMaxSport};
            Class<?>[] screens = {TabelaJogos.class, Tabelainforme.class, WebViewActivity.class};
            // buttons and screens are parallel arrays, pairing index i with the activity its click
            // must start. getNextStartedActivity consumes each intent, so every check sees only
            // its own click.
            for (int i = 0; i < buttons.length; i++) {
                activity.findViewById(buttons[i]).performClick();
                assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }

            SharedPreferences prefs = activity.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
            // The fetch finishes independently of the clicks, so preferences are read only after
            // await has pumped the looper.
            ConfigServer.await(() -> prefs.contains("BORDER_WIDTH_DP"));
            assertEquals(7, prefs.getInt("BORDER_WIDTH_DP", 0));
        }
    }
}
