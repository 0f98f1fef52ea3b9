/*
 * Hosts the single voice-insertion fragment in `R.id.frameLayout`. On back press it asks before
 * discarding the input, and a confirmation clears the ad held in `NavigationManager` before
 * finishing.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.InserisciAnnuncioVocaleFragment;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;

public class InserisciAnnuncioVocale extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Set on a fresh start, or taken back from the fragment manager after recreation.
     */
    private CheckAnnuncioInterface fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inserisci_annuncio_audio);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(savedInstanceState == null) {
            fragment = new InserisciAnnuncioVocaleFragment();
            getSupportFragmentManager().beginTransaction().
                    add(R.id.frameLayout, (Fragment)fragment).commit();
        } else {
            // After recreation the restored fragment is found by its container id. The cast
            // requires it to implement `CheckAnnuncioInterface`.
            fragment = (CheckAnnuncioInterface) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        }
    }

    /**
     * Back is ignored unless the fragment's `canClose()` returns true. "No" only dismisses the
     * dialog, so the screen stays open.
     */
    @Override
    public void onBackPressed() {

        if(fragment != null){
            if(fragment.canClose()) {
                new AlertDialog.Builder(this)
                        .setMessage("Annullare l'inserimento dell'annuncio? I dati inseriti andranno persi")
                        .setTitle("Attenzione")
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(null);
                                InserisciAnnuncioVocale.this.finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        }

    }
}
