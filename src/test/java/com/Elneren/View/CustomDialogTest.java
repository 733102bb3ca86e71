/*
 * Exercises CustomDialog hosted on a TabelaJogos activity. The dialog has no title, loads the
 * bundled gif into a WebView, focuses the link button, and closes itself after five seconds. The
 * exit button dismisses it. The link starts a VIEW intent only when some activity resolves it, and
 * otherwise shows a toast. Setup takes the dialog from ShadowDialog's latest.
 */
package com.Elneren.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.fenvozo.livestore.activities.TabelaJogos;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import painel.app.tv.net.ibo.player.adao.R;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    private Activity activity;
    private CustomDialog dialog;

    @Before
    public void showDialog() {
        // setup drives the host activity to resumed so the dialog can be shown on it.
        activity = Robolectric.buildActivity(TabelaJogos.class).setup().get();
        CustomDialog.showDialog(activity);
        dialog = (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheGifUntitledAndClosesItselfAfterFiveSeconds() throws Exception {
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        WebView gif = dialog.findViewById(R.id.webViewGif);
        assertEquals("file:///android_asset/mod.gif", shadowOf(gif).getLastLoadedUrl());
        // Opening the asset proves mod.gif is really bundled, since a missing asset throws
        // IOException.
        activity.getAssets().open("mod.gif").close();
        assertTrue(dialog.findViewById(R.id.btnLink).isFocused());

        // Idling 4999 ms and then 1 ms more pins the auto-dismiss delay to exactly 5000 ms on the
        // paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDismisses() {
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkOpensHttpsWhenAnAppResolvesItElseToasts() {
        View link = dialog.findViewById(R.id.btnLink);
        // With no resolver registered, the click only shows the not-found toast and starts
        // nothing.
        link.performClick();
        assertEquals("Aplicativo Telegram não encontrado", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser);
        link.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://", started.getDataString());
    }
}
