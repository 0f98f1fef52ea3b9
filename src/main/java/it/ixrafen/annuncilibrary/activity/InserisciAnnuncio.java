/*
 * Four-step wizard for creating or editing an ad. The `fragment` field holds the current step, one
 * of `AnnuncioStep1` to `AnnuncioStep4`, each used through `CheckAnnuncioInterface`. The "Avanti"
 * button moves forward only after the current step's `controlla()` returns true. The "Indietro"
 * button first calls `indietro()` on the leaving step, then shows a new instance of the previous
 * one. `setFab` matches the two buttons to the current step. The subtitle ("Passo N di 4") and the
 * edit flag are saved in `onSaveInstanceState` and read back on recreation. Back press asks for
 * confirmation, then drops the shared ad object and closes.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep1;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep2;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep3;
import it.ixrafen.annuncilibrary.fragment.AnnuncioStep4;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;

import java.util.List;

public class InserisciAnnuncio extends AppCompatActivity {

    private Toolbar toolbar;
    private FrameLayout frameLayout;
    private Button avanti, indietro;
    /**
     * Read from the "modifica" intent extra on a fresh start and from the saved bundle after
     * recreation. It only chooses the toolbar title.
     */
    private boolean modifica;
    /**
     * Bundle key for the toolbar subtitle, which is the only record of the step number across
     * recreation.
     */
    public static final String SOTTOTIOLO = "sottotitolo";

    /**
     * Current step. Its concrete class, not a separate index, drives both `setFab` and
     * `paginazione`.
     */
    private CheckAnnuncioInterface fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inserisci_annuncio);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The buttons must be bound before the fragment setup below, because the restore branch
        // already calls `setFab`.
        init();

        // Fresh start: always begins at step 1.
        if(savedInstanceState == null) {
            fragment = new AnnuncioStep1();
            getSupportFragmentManager().beginTransaction().
                    add(R.id.frameLayout, (Fragment)fragment).commit();
            getSupportActionBar().setSubtitle("Passo 1 di 4");
            modifica = getIntent().getBooleanExtra("modifica", false);
        } else {
            // After recreation the fragment manager already holds the restored fragments. The last
            // one is taken as the current step when it implements the interface; otherwise the one
            // before it is used.
            List<Fragment> fragments =
                    getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size()>0) {

                if(fragments.get(fragments.size() - 1) instanceof CheckAnnuncioInterface) {
                    fragment = (CheckAnnuncioInterface) fragments.get(fragments.size() - 1);
                    // Re-attaches the restored step instance instead of creating a new one, so its
                    // state is kept.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, (Fragment)fragment).commit();
                    getSupportActionBar().setSubtitle(savedInstanceState.getString(SOTTOTIOLO));
                    setFab();
                    // If the manager restored no fragments, `modifica` and `fragment` stay at
                    // their defaults (false and null).
                    modifica = savedInstanceState.getBoolean("modifica");
                } else {
                    fragment = (CheckAnnuncioInterface) fragments.get(fragments.size() - 2);
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, (Fragment)fragment).commit();
                    getSupportActionBar().setSubtitle(savedInstanceState.getString(SOTTOTIOLO));
                    setFab();
                    modifica = savedInstanceState.getBoolean("modifica");
                }

            }
        }
        if(modifica) {
            getSupportActionBar().setTitle("Modifica annuncio");
        } else {
            getSupportActionBar().setTitle("Inserisci annuncio");
        }

        // Runs on both paths. With a null `fragment`, no step test matches, so `setFab` falls to
        // its last branch.
        setFab();
    }

    /**
     * Step 1 shows only "Avanti". Steps 2 and 3 show both buttons, and step 3 also resets the
     * label to "Avanti". Any other value, including step 4, sets the label to "Pubblica" and shows
     * "Indietro" without changing the visibility of "Avanti".
     */
    private void setFab() {
        if(fragment instanceof AnnuncioStep1) {
            avanti.setVisibility(View.VISIBLE);
            indietro.setVisibility(View.GONE);

        } else if(fragment instanceof AnnuncioStep2) {
            avanti.setVisibility(View.VISIBLE);
            indietro.setVisibility(View.VISIBLE);

        } else if(fragment instanceof AnnuncioStep3) {
            avanti.setText("Avanti");
            avanti.setVisibility(View.VISIBLE);
            indietro.setVisibility(View.VISIBLE);
        } else {
            avanti.setText("Pubblica");
            indietro.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        dimensioniFrameLayout();
        avanti = (Button)findViewById(R.id.avanti);
        indietro = (Button)findViewById(R.id.indietro);
        onClick();
    }

    private void dimensioniFrameLayout() {

        // Only in landscape: each side gets 15% of the screen width as padding. For example, a
        // width of 1920 px gives round(1920 / 10 × 1.5) = 288 px on the left and right, and 5 dp
        // converted to pixels on top. Portrait keeps the layout's own padding, and `frameLayout`
        // is only assigned here.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if(getWindowManager() != null) {
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int margin = Math.round(width/10f * 1.5f);
                int v = Math.round(Util.convertDpToPixel(5,getApplicationContext()));
                frameLayout.setPadding(margin, v, margin, 0);
            }
        }
    }

    /**
     * Public toggle for the "Indietro" button only: true hides it, false shows it. "Avanti" is
     * left as it is.
     */
    public void nascondiFab(boolean nascondi) {
        if(nascondi) {
            indietro.setVisibility(View.GONE);
        } else {
            indietro.setVisibility(View.VISIBLE);
        }
    }

    private void onClick() {
        avanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paginazione(true);
            }
        });

        indietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paginazione(false);
            }
        });
    }

    /**
     * `avanti` selects the direction. Forward moves only when `controlla()` passes; backward
     * always moves. Backward on step 1 does nothing, because that branch has no else. The flip
     * animations are swapped between the two directions so the card turns the matching way.
     */
    private void paginazione(boolean avanti) {
        if(fragment instanceof AnnuncioStep1) {
            if(avanti){
                if(fragment.controlla()){
                    // Each move creates a new step instance rather than reusing an earlier one.
                    fragment = new AnnuncioStep2();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out,
                                    R.animator.card_flip_right_in, R.animator.card_flip_right_out)
                            .replace(R.id.frameLayout, (Fragment)fragment)
                            .commit();
                    getSupportActionBar().setSubtitle("Passo 2 di 4");
                    // Step 1 had "Indietro" hidden, so it must be shown once the wizard leaves it.
                    indietro.setVisibility(View.VISIBLE);
                }
            }
        } else if(fragment instanceof AnnuncioStep2) {
            if(avanti){
                if(fragment.controlla()){
                    fragment = new AnnuncioStep3();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out,
                                    R.animator.card_flip_right_in, R.animator.card_flip_right_out)
                            .replace(R.id.frameLayout, (Fragment)fragment)
                            .commit();
                    getSupportActionBar().setSubtitle("Passo 3 di 4");

                }
            }else{
                // The leaving step gets its `indietro()` call before it is replaced.
                fragment.indietro();
                fragment = new AnnuncioStep1();
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                                R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.frameLayout, (Fragment)fragment)
                        .commit();
                getSupportActionBar().setSubtitle("Passo 1 di 4");
                // Step 1 has no previous step, so "Indietro" is hidden again.
                indietro.setVisibility(View.GONE);
            }
        } else if(fragment instanceof AnnuncioStep3) {
            if(avanti){
                if(fragment.controlla()){
                    fragment = new AnnuncioStep4();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out,
                                    R.animator.card_flip_right_in, R.animator.card_flip_right_out)
                            .replace(R.id.frameLayout, (Fragment)fragment)
                            .commit();
                    getSupportActionBar().setSubtitle("Passo 4 di 4");
                    // The last step uses the forward button to publish, so only its label changes.
                    this.avanti.setText("Pubblica");
                }
            }else{
                fragment.indietro();
                fragment = new AnnuncioStep2();
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                                R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.frameLayout, (Fragment)fragment)
                        .commit();
                getSupportActionBar().setSubtitle("Passo 2 di 4");
            }
        } else {
            // Reached for step 4. Forward does not navigate further: publishing is delegated to
            // the step's `onClickPubblica()`.
            if (avanti) {
                ((AnnuncioStep4)fragment).onClickPubblica();

            } else {
                fragment.indietro();
                fragment = new AnnuncioStep3();
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                                R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.frameLayout, (Fragment)fragment)
                        .commit();
                getSupportActionBar().setSubtitle("Passo 3 di 4");
                // Leaving step 4 turns the label back from "Pubblica" to "Avanti".
                this.avanti.setText("Avanti");
            }
        }
    }

    /**
     * `super.onBackPressed()` is never called, so back never closes the screen directly. Only "Si"
     * in the dialog does, and no dialog appears unless the current step's `canClose()` returns
     * true.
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
                                // Drops the ad being built from the shared `NavigationManager`
                                // before closing.
                                NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(null);
                                InserisciAnnuncio.this.finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("modifica", modifica);
        // The subtitle is saved as text and used on recreation to restore both the subtitle and
        // the step label.
        outState.putString(SOTTOTIOLO, getSupportActionBar().getSubtitle().toString());
    }
}
