/*
 * Builds each of the three screens MainActivity opens and checks that its layout holds a WebView
 * and a ProgressBar under the shared ids.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import painel.app.tv.net.ibo.player.adao.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup runs create, start and resume, so any layout or id error in onCreate fails here. The
     * instanceof checks also fail when a view is null.
     */
    private static void assertShowsWebViewAndProgressBar(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertTrue(activity.findViewById(R.id.webView) instanceof WebView);
        assertTrue(activity.findViewById(R.id.progressBar) instanceof ProgressBar);
    }

    @Test
    public void gamesTable() {
        assertShowsWebViewAndProgressBar(TabelaJogos.class);
    }

    @Test
    public void report() {
        assertShowsWebViewAndProgressBar(Tabelainforme.class);
    }

    @Test
    public void maxSport() {
        assertShowsWebViewAndProgressBar(WebViewActivity.class);
    }
}
