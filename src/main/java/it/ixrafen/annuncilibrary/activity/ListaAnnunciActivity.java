/*
 * Shows the ad list by placing a `Home` fragment in the `frameListaAnnunci` container.
 */
package it.ixrafen.annuncilibrary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.Home;

public class ListaAnnunciActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_annunci);

        // Runs on every `onCreate`, so after recreation a restored fragment is replaced by a new
        // `Home`.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameListaAnnunci, new Home()).commit();
    }
}
