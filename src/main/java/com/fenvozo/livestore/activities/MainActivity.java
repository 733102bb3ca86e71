/*
 * Sets up the launcher screen: it starts the style-config fetch, shows the custom dialog, and
 * wires three buttons so that each one starts its own screen.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ResponseHandler;

import com.Elneren.View.CustomDialog;

import painel.app.tv.net.ibo.player.adao.R;

/**
 * Launcher: fetches the style config, shows the dialog and leads to the three screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fetch is started first, but onCreate does not wait for it; the tests collect its
        // outcome later by running the main looper.
        ResponseHandler.fetchData(this);
        CustomDialog.showDialog(this);
        open(R.id.btnTabelaJogos, TabelaJogos.class);
        open(R.id.btnTabelainforme, Tabelainforme.class);
        open(R.id.btnMaxSport, WebViewActivity.class);
    }

    /**
     * Each click builds a new explicit Intent for the given screen class. buttonId must exist in
     * activity_main, or findViewById returns null and the call throws.
     */
    private void open(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(view -> startActivity(new Intent(this, screen)));
    }
}
