/*
 * Settings screen: it shows the signed-in user's email as the toolbar subtitle and offers profile,
 * password change, privacy notice and logout. The change-password entry is hidden for social
 * logins. One shared `onClick` flag lets only one tap through at a time. The flag comes back in
 * `onResume`, or through the "No" button of the logout dialog. Confirming logout removes the token
 * and stored preferences, then clears the user data held by `NavigationManager` and
 * `ListaAnnunci`, returns result 1 and finishes. A result 1 from the profile screen is passed on
 * in the same way.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.util.ListaAnnunci;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.silibrary.util.Utility;

public class Impostazioni extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView profilo,cambiaPassword,privacy, esci;

    /**
     * True while taps are accepted. Each listener sets it false before acting, so a quick second
     * tap cannot open a second screen.
     */
    private boolean onClick = true;

    /**
     * Request code for the profile screen, matched in `onActivityResult`.
     */
    public final static int PROFILO = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);
        init();
    }

    private void init() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Impostazioni");
        // Reads the email of the current user, so a user must already be set in
        // `NavigationManager` when this screen opens.
        getSupportActionBar().setSubtitle(NavigationManager.getInstance(getApplicationContext()).getUtente().getEmail());
        profilo = (TextView)findViewById(R.id.profilo) ;
        cambiaPassword = (TextView)findViewById(R.id.cambiaPassword);
        privacy = (TextView)findViewById(R.id.privacy);
        esci = (TextView)findViewById(R.id.esci);
        // Password change applies only to non-social accounts, so the entry is removed from the
        // layout (GONE) for social logins.
        if(NavigationManager.getInstance(getApplicationContext()).isLoginSocial()){
            cambiaPassword.setVisibility(View.GONE);
        }else{
            cambiaPassword.setVisibility(View.VISIBLE);
        }

        onClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the profile screen is forwarded as this screen's own result 1, and this
        // screen closes too. The caller gets the same code as after a logout here.
        if(requestCode == PROFILO && resultCode == 1){
            setResult(1);
            finish();
        }
    }

    private void onClick() {
        profilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClick) {
                    onClick = false;
                    Intent i = new Intent(getApplicationContext(), ProfiloActivity.class);
                    // Started for a result so that `onActivityResult` can react to the profile
                    // screen's result code.
                    startActivityForResult(i, PROFILO);
                }
            }
        });

        cambiaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClick) {
                    onClick = false;
                    Intent intent = new Intent(getApplicationContext(), ModificaPassword.class);
                    startActivity(intent);
                }
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClick) {
                    onClick = false;
                    // Opens the privacy address held in a string resource with whatever app
                    // handles `ACTION_VIEW` for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.informativaPrivacyString)));
                    startActivity(intent);
                }
            }
        });

        esci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClick) {
                    onClick = false;

                    // The dialog is not cancelable, so only "Si" or "No" can close it. Each of
                    // them decides what happens to the `onClick` flag.
                    new AlertDialog.Builder(Impostazioni.this)
                            .setMessage(getString(R.string.effettuare_logout))
                            .setTitle(getString(R.string.attenzione))
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The token is removed with the client id of the current user,
                                    // so this must run before `setUtente(null)` a few lines below.
                                    Util.removeToken(Impostazioni.this,
                                            NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente());

                                    // Removes the stored user and social-login preferences so the
                                    // logout persists beyond this session.
                                    Utility.deletePreferences(getApplicationContext(), "UTENTE");
                                    Utility.deletePreferences(getApplicationContext(), "social");
                                    NavigationManager.getInstance(getApplicationContext()).setLoginSocial(false);
                                    NavigationManager.getInstance(getApplicationContext()).setUtente(null);
                                    NavigationManager.getInstance(getApplicationContext()).setElencoAnnunciRequest(null);
                                    ListaAnnunci.getInstance(getApplicationContext()).setAnnunciAreaPersonale(null);
                                    dialog.dismiss();
                                    // Result 1 tells the calling screen that the user logged out.
                                    setResult(1);
                                    NavigationManager.getInstance(getApplicationContext()).setIdAnnunciPreferiti(null);
                                    finish();
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog does not trigger `onResume`, so taps must be re-enabled
                            // here or every entry would stay blocked.
                            onClick = true;
                        }
                    }).setCancelable(false).create().show();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables taps when the user comes back from any screen launched above.
        onClick = true;
    }
}
