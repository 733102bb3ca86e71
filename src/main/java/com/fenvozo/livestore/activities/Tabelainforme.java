/*
 * Activity whose creation does nothing beyond the superclass setup and inflating one layout, so
 * that layout defines the whole screen.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import painel.app.tv.net.ibo.player.adao.R;

public class Tabelainforme extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.Tabelainforme);
    }
}
