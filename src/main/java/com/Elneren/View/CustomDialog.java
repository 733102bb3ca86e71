/*
 * Builds a borderless dialog with a transparent window that plays a bundled GIF in a WebView,
 * offers an exit button and a link button, and dismisses itself after five seconds. All the setup
 * runs in the constructor, which already calls show before it looks up the views, so callers only
 * need to construct it.
 */
package com.Elneren.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import painel.app.tv.net.ibo.player.adao.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);

        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_toast);

        // Configura a Dialog
        show();

        // Set transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The GIF plays inside a WebView with a transparent background, so it blends into the
        // transparent window.
        WebView webViewGif = findViewById(R.id.webViewGif);
        webViewGif.loadUrl("file:///android_asset/mod.gif");
        webViewGif.setBackgroundColor(Color.TRANSPARENT);

        webViewGif.setVerticalScrollBarEnabled(false);
        webViewGif.setHorizontalScrollBarEnabled(false);


        Button btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(view -> dismiss());

        Button btnLink = findViewById(R.id.btnLink);
        // Focus starts on the link button, so key or remote navigation begins there.
        btnLink.setFocusable(true);
        btnLink.setFocusableInTouchMode(true);
        btnLink.requestFocus();

        btnLink.setOnClickListener(view -> {
            String url = "https://";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // The view intent starts only when an installed activity can handle it; otherwise a
            // short toast appears instead.
            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                view.getContext().startActivity(intent);
            } else {
                Toast.makeText(view.getContext(), "Aplicativo Telegram não encontrado", Toast.LENGTH_SHORT).show();
            }
        });

        // Add delay to automatically close the dialog after 5 seconds
        new Handler().postDelayed(this::dismiss, 5000);
    }

    public static void showDialog(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.show();
    }
}
