/*
 * Shows the terms page in a zoomable WebView and reports the user's choice as the activity result.
 * Accepting stores the "accettate" preference and returns RESULT_OK with the launching intent.
 * Rejecting or pressing back returns RESULT_KO and leaves the preference unchanged.
 */
package it.ixrafen.annuncilibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.silibrary.util.Utility;

public class CondizioniDiUtilizzo extends AppCompatActivity {

    /**
     * These values differ from Activity.RESULT_OK, which is -1, so callers must compare against
     * the constants of this class.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_KO = 2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_condizioni_di_utilizzo);
        creaWebView();
        listener();
    }

    private void creaWebView() {
        WebView myWebView = findViewById(R.id.webViewCondizioni);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.setWebViewClient(new WebViewClient());
        // The initial scale is a percentage, so the page opens at 125% zoom.
        myWebView.setInitialScale(125);
        myWebView.loadUrl(getString(R.string.informativaPrivacyUrl));
    }

    private void listener() {
        Button accetta = findViewById(R.id.buttonAccetta);
        accetta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Utility.savePreferences(getApplicationContext(), "accettate", true);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        Button indietro = findViewById(R.id.buttonRifiuta);
        indietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setResult(RESULT_KO);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so back counts as a rejection.
        setResult(RESULT_KO);
        super.onBackPressed();
    }
}
