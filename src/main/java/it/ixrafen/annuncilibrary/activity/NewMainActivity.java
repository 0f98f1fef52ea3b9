/*
 * Shows NewHome in framePageNew and, when the "accettate" preference has never been stored, first
 * starts the terms screen for result. Back asks for confirmation before closing.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.NewHome;
import it.ixrafen.silibrary.util.Utility;

public class NewMainActivity extends AppCompatActivity {

    public static final int CONDIZIONI_UTILIZZO = 1;

    private CardView cardView;
    private Boolean condizioniAccettate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        controllaCondizioni();

        // The replace runs on every onCreate, so a recreated activity gets a fresh NewHome.
        getSupportFragmentManager().beginTransaction().replace(R.id.framePageNew, new NewHome()).commit();
    }

    private void controllaCondizioni() {

        // A null value means the preference is absent, the only case that opens the terms screen.
        condizioniAccettate = (Boolean) Utility.loadPreferences(getApplicationContext(), "accettate", Boolean.class);
        if (condizioniAccettate == null) {
            Intent intent = new Intent(getApplicationContext(), CondizioniDiUtilizzo.class);
            startActivityForResult(intent, CONDIZIONI_UTILIZZO);
        }

    }

    @Override
    public void onBackPressed() {
        // "Si" finishes only this activity; "No" dismisses the dialog.
        new AlertDialog.Builder(this).
                setMessage("Sicuro di voler chiudere l'App?")
                .setTitle("Attenzione")
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
