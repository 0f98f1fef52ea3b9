/*
 * Builds the information screen entirely in code: onCreate stacks the app name, the version line
 * and three link rows in a centred vertical column and wraps it in a ScrollView. Each link row
 * comes from link, which opens its address in a browser, and all spacing goes through dp so it
 * scales with screen density.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.silibrary.util.Utility;

/**
 * Information screen opened from the reserved area's menu: app name, installed version and links
 * to the privacy policy, the terms of use and the safe ad page. The views are built in code.
 */
public class Informazioni extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is null when the theme has none, so the title and the up arrow are set
        // only if it exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Informazioni");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        int padding = dp(16);
        LinearLayout contenuto = new LinearLayout(this);
        contenuto.setOrientation(LinearLayout.VERTICAL);
        contenuto.setGravity(Gravity.CENTER_HORIZONTAL);
        contenuto.setPadding(padding, padding, padding, padding);

        TextView nome = new TextView(this);
        nome.setText(getString(R.string.app_name));
        nome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        nome.setGravity(Gravity.CENTER);
        contenuto.addView(nome);

        TextView versione = new TextView(this);
        // The version comes from Utility.getVersionName on the application context.
        versione.setText("Versione " + Utility.getVersionName(getApplicationContext()));
        versione.setGravity(Gravity.CENTER);
        versione.setPadding(0, dp(4), 0, dp(24));
        contenuto.addView(versione);

        contenuto.addView(link("Informativa sulla privacy", getString(R.string.informativaPrivacyString)));
        contenuto.addView(link("Condizioni di utilizzo", getString(R.string.condizioniUtilizzoString)));
        contenuto.addView(link("Annuncio sicuro", getString(R.string.annuncio_sicuro)));

        // A ScrollView holds a single child, so the whole column is added as one view and scrolls
        // on short screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(contenuto);
        setContentView(scroll);
    }

    /**
     * A tappable line that opens url in the browser.
     */
    private TextView link(String testo, final String url) {
        TextView link = new TextView(this);
        link.setText(testo);
        link.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        link.setPadding(0, dp(12), 0, dp(12));
        link.setGravity(Gravity.CENTER);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uri.parse does not check the address; a failure shows up only when no app
                    // can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // With no browser available, the toast shows the raw address so the user can
                    // still read it.
                    Toast.makeText(Informazioni.this, url, Toast.LENGTH_LONG).show();
                }
            }
        });
        return link;
    }

    private int dp(int valore) {
        // The cast truncates the scaled value, e.g. 16 dp at density 1.33 gives 21.28, which
        // becomes 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valore,
                getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; finishing closes this screen, and
        // returning true marks the tap as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
