/*
 * Hosts the app's main screen: a bottom navigation bar whose listener swaps a fragment into
 * framePage for the home, saved, messages and reserved-area tabs, and starts activities for result
 * for the insert tab. State is shared through the NavigationManager singleton, whose notifica and
 * extra flags are set elsewhere (or in onCreate) and consumed and cleared in onResume. Two local
 * flags, ricerca and ricercaHome, are set by goToRicerca and eseguiRicerca just before they select
 * a tab, so the listener then picks the search variant of that tab. onActivityResult chains the
 * terms, login and insert screens and sends the bar back to home afterwards.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.AnnunciFragment;
import it.ixrafen.annuncilibrary.fragment.MessaggiFragmentV2;
import it.ixrafen.annuncilibrary.fragment.NewHome;
import it.ixrafen.annuncilibrary.fragment.Preferiti;
import it.ixrafen.annuncilibrary.util.FontAlertDialog;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.silibrary.util.Utility;

public class MainActivity extends AppCompatActivity {

    private BottomNavigationView bottoniera;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int INSERISCI_ANNUNCIO = 6;
    public static final int ACTIVITY_DETTAGLIO = 57;
    public static final int LOGIN_INSERISCI_ANNUNCIO = 61;
    public static final int CONDIZIONI_UTILIZZO = 1;
    /**
     * When true, the next selection of the saved tab opens Preferiti with the saved-searches
     * argument; cleared once used.
     */
    private boolean ricerca = false;
    /**
     * When true, the next selection of home also starts ListaAnnunciActivity; cleared once used.
     */
    private boolean ricercaHome = false;
    /**
     * Null when the "accettate" preference was never stored, which is the only case that opens the
     * terms screen.
     */
    private Boolean condizioniAccettate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before init, so the terms screen is started even on a fresh launch where home is
        // then selected underneath it.
        controllaCondizioni();

        init();

        // On recreation the fragment manager restores the shown fragment, so a tab is selected
        // (and a fragment built) only on a fresh start.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // && binds tighter than ||, so this reads extras present AND (notifica present OR
            // template equals "NuovoContatto"); extras with only template "Altro" leave the flag
            // unset.
            if (intent.getExtras() != null && (intent.getExtras().getString("notifica") != null
                    || intent.getExtras().getString("template") != null
                    && intent.getExtras().getString("template").equals("NuovoContatto")))
                NavigationManager.getInstance(getApplicationContext()).setNotifica(true);
            // Selecting the item fires the listener, which puts NewHome in framePage.
            bottoniera.setSelectedItemId(R.id.home);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These four preference keys are cleared on every return to this screen.
        Utility.deletePreferences(getApplicationContext(), "ANNUNCIO_SHARED");
        Utility.deletePreferences(getApplicationContext(), "DETTAGLIO_SHARED");
        Utility.deletePreferences(getApplicationContext(), "chat_running");
        Utility.deletePreferences(getApplicationContext(), "id_annuncio");

        // The flag set in onCreate is consumed here, after home was selected, so a launch from a
        // notification ends on the messages tab; resetting it makes this happen once.
        if (NavigationManager.getInstance(getApplicationContext()).getNotifica()) {
            bottoniera.setSelectedItemId(R.id.messaggi);
            NavigationManager.getInstance(getApplicationContext()).setNotifica(false);
        }

        // An extra of "login" is acted on once and then cleared, moving to the saved tab in search
        // mode.
        if (NavigationManager.getInstance(getApplicationContext()).getExtra() != null
                && NavigationManager.getInstance(getApplicationContext()).getExtra().equals("login")) {
            goToRicerca();
            NavigationManager.getInstance(getApplicationContext()).setExtra(null);
        }

    }

    private void controllaCondizioni() {

        condizioniAccettate = (Boolean) Utility.loadPreferences(getApplicationContext(), "accettate", Boolean.class);
        if (condizioniAccettate == null) {
            Intent intent = new Intent(getApplicationContext(), CondizioniDiUtilizzo.class);
            startActivityForResult(intent, CONDIZIONI_UTILIZZO);
        }

    }

    /**
     * Wires the listener and strips the padding of each item's large label.
     */
    private void init() {
        bottoniera = findViewById(R.id.bottoniera);
        bottoniera.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Relies on the bar's first child being its menu view; the cast fails otherwise.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottoniera.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            View tv = item.findViewById(R.id.largeLabel);
            // instanceof also filters out a null from findViewById, so items without that label
            // are skipped.
            if (tv instanceof AppCompatTextView) {
                AppCompatTextView textView = (AppCompatTextView) tv;
                textView.setPadding(0, 0, 0, 0);
            }
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        // Starts at 0, so the first selection always goes through; later, reselecting the current
        // tab returns false and builds nothing, unless a pending search flag for that tab is set.
        private int oldId;

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int selectedId = item.getItemId();
            // Example: home is current and eseguiRicerca set ricercaHome, so the reselection
            // passes and both the list activity and a fresh NewHome are opened.
            if (oldId != 0 && oldId == selectedId
                    && !(selectedId == R.id.home && ricercaHome)
                    && !(selectedId == R.id.salvati && ricerca))
                return false;
            if (selectedId == R.id.home) {
                if (ricercaHome) {
                    // Cleared before starting the activity, so a later plain reselection of home
                    // is ignored again.
                    ricercaHome = false;
                    Intent intent = new Intent(getApplicationContext(), ListaAnnunciActivity.class);
                    startActivity(intent);
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framePage, new NewHome())
                        .commit();
                oldId = selectedId;
                return true;
            }

            if (selectedId == R.id.salvati) {
                if (ricerca) {
                    Preferiti preferiti = new Preferiti();
                    Bundle bundle = new Bundle();
                    bundle.putString("ricerche_salvate", "ricerche_salvate");
                    preferiti.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.framePage, preferiti).commit();
                    ricerca = false;
                } else
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.framePage, new Preferiti())
                            .commit();
                oldId = selectedId;
                return true;
            }

            // No fragment is replaced here, so framePage keeps the previous tab's content while
            // the insert or login screen is open.
            if (selectedId == R.id.inserisci) {
                if (NavigationManager.getInstance(getApplicationContext()).getUtente() != null) {
                    Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
                    startActivityForResult(intent, INSERISCI_ANNUNCIO);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // No extra: the login answers RESULT_FIRST_USER, which continues straight to
                    // InserisciAnnuncio.
                    startActivityForResult(intent, LOGIN_INSERISCI_ANNUNCIO);
                }
                oldId = selectedId;
                return true;
            }

            if (selectedId == R.id.messaggi) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framePage, new MessaggiFragmentV2())
                        .commit();
                oldId = selectedId;
                return true;
            }

            if (selectedId == R.id.areaRiservata) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framePage, new AnnunciFragment())
                        .commit();
                oldId = selectedId;
                return true;
            }

            // Unknown item ids are rejected and the selection does not change.
            return false;
        }
    };

    public void goToRicerca() {
        // Set before selecting so the listener sees it, including when the saved tab is already
        // current.
        ricerca = true;
        bottoniera.setSelectedItemId(R.id.salvati);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are only meaningful together with the request code that started the screen.
        switch (requestCode) {
            case CONDIZIONI_UTILIZZO:
                // A result of 2 from the terms screen closes this activity; any other result keeps
                // it open.
                if (resultCode == 2) {
                    finish();
                }
                break;
            case INSERISCI_ANNUNCIO:
                // Home is reselected whatever the outcome, which rebuilds NewHome because oldId is
                // still the insert tab; RESULT_FIRST_USER also shows the confirmation dialog.
                bottoniera.setSelectedItemId(R.id.home);
                if (resultCode == RESULT_FIRST_USER)
                    dialogAnnuncioInserito();
                break;
            case LOGIN_INSERISCI_ANNUNCIO:
                switch (resultCode) {
                    case RESULT_CANCELED:
                        bottoniera.setSelectedItemId(R.id.home);
                        break;
                    case RESULT_FIRST_USER:
                        // Started with INSERISCI_ANNUNCIO so its result comes back through the
                        // case above; any other login result leaves the bar on the insert tab.
                        Intent inserisci = new Intent(getApplicationContext(), InserisciAnnuncio.class);
                        startActivityForResult(inserisci, INSERISCI_ANNUNCIO);
                        break;
                }

        }
    }

    public void eseguiRicerca() {
        // Flag first, then selection, so the listener opens the list activity even if home is
        // already current.
        ricercaHome = true;
        bottoniera.setSelectedItemId(R.id.home);
    }

    private void dialogAnnuncioInserito() {
        FontAlertDialog alert = new FontAlertDialog(this);
        alert.setMessage("Il tuo annuncio è stato preso in carico e sarà pubblicato al più presto! Grazie per aver utilizzato i nostri servizi.")
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Confirming clears the launch intent, kills this process and sends an intent for the home
        // screen; "No" only dismisses.
        new AlertDialog.Builder(this).
                setMessage("Sicuro di voler chiudere l'App?")
                .setTitle("Attenzione")
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setIntent(null);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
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

    public void apriFragmentPreferiti() {
        // Selects the saved tab without the search flag, so a reselection while already on it does
        // nothing.
        bottoniera.setSelectedItemId(R.id.salvati);
    }

}
