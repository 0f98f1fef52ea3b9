/*
 * Signs a user in, either with email and password or through a Facebook, Twitter or Google
 * account, by calling a SOAP login service, then fetches the user's saved ads before leaving the
 * screen. The email path runs attemptLogin, then login. Each social SDK callback builds a
 * UtenteRegistrazione, stores it in the NavigationManager singleton and passes it to loginSocial.
 * Both paths end in loginEffettuato, then callPreferiti, then vaiA, which picks the next screen.
 * The fields utenteWS, onError and social carry results between the asynchronous callbacks.
 * Requests still running are cancelled in onPause and onSaveInstanceState, and restarted in
 * onResume or onCreate.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.snackbar.Snackbar;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.LoginCall;
import it.ixrafen.annuncilibrary.call.PreferitiCall;
import it.ixrafen.annuncilibrary.model.UtenteRegistrazione;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.InserzionistaRequest;
import it.ixrafen.annuncilibrary.request.LoginRequest;
import it.ixrafen.annuncilibrary.request.LoginSocialRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.callback.Callback;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Activity whose result, RESULT_FIRST_USER, tells the caller that a login completed, unless it
 * goes straight on to an ad-insertion screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Keys for the saved-instance Bundle that record which cancelled request must be rerun when
     * the activity is recreated.
     */
    public static final String RIAVVIA = "riavvia";
    public static final String RIAVVIAPREFERITI = "riavviapreferiti";
    public static final String SOCIAL = "social";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "pass";


    // UI references.
    private ImageView facebook, twitter, google;
    private TwitterLoginButton twitterButton;
    private EditText email, password;
    private ProgressBar progress;
    private Button accedi;
    private CallbackManager callbackManager;
    private Toolbar toolbar;
    private View layout_2;

    // task asincroni
    private SOAPManager service;
    /**
     * Two managers so that the login request and the favourites request can be checked and
     * cancelled separately during pause and state saving.
     */
    private SOAPManager servicePreferiti;

    /**
     * Set by either login callback's onError and read, then reset, in onPostExecute, so a failed
     * attempt does not poison the next one.
     */
    private boolean onError = false;
    /**
     * Set in onPause when a running request was cancelled, and consumed in onResume to start it
     * again.
     */
    private boolean riavvia = false;
    private boolean riavviaPreferiti = false;
    /**
     * Records whether the current login is social, so a restart reruns loginSocial rather than
     * login with the stored credentials.
     */
    private boolean social = false;


    /**
     * Read from the launching intent in init; vaiA uses these to open an ad-insertion screen
     * instead of returning a result.
     */
    private boolean goToInserisciAnnuncio = false;
    private boolean goToInserisciAnnuncioAudio = false;

    /**
     * Filled by the login service's onSuccess and saved to preferences and NavigationManager in
     * loginEffettuato.
     */
    private UtenteWS utenteWS;

    /**
     * Last submitted credentials, kept so onResume or a recreated activity can repeat the same
     * login call.
     */
    private String testoEmail;
    private String testoPassword;

    // social

    public static final int REQUEST_TWITTER = 140;

    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code used to start the Google sign-in intent and to recognise its result in
     * onActivityResult.
     */
    private final int RESULT_GOOGLE_LOGIN = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initSocial looks up the social buttons with findViewById, so it has to run after
        // setContentView.
        initSocial();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Effettua l'accesso");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();

        messaggio();



        // When state was saved while a login was running, that login is repeated. A social login
        // is rebuilt from the registration kept in NavigationManager, and an email login from the
        // credentials saved in the Bundle.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(RIAVVIA)) {
                if (savedInstanceState.getBoolean(SOCIAL)) {
                    social = true;
                    loginSocial(NavigationManager.getInstance(getApplicationContext()).getUtenteRegistrazione());

                } else {
                    testoEmail = savedInstanceState.getString(EMAIL);
                    testoPassword = savedInstanceState.getString(PASSWORD);
                    email.setText(testoEmail);
                    password.setText(testoPassword);
                    login(testoEmail, testoPassword);
                }
            }

            // The favourites request is restarted on its own, because it may have been interrupted
            // after the login itself had already finished.
            if(savedInstanceState.getBoolean(RIAVVIAPREFERITI)){
                callPreferiti();
            }
        }

    }

    /**
     * Shows the "log in again" toast at most once: the flag is cleared before showing, so later
     * visits to this screen stay silent.
     */
    private void messaggio() {
        if(NavigationManager.getInstance(getApplicationContext()).isShowMessage()) {
            NavigationManager.getInstance(getApplicationContext()).setShowMessage(false);
            Toast toast = Toast.makeText(getApplicationContext(), "Per poter visualizzare le modifiche apportate è necessario rieffetture la login!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 350);
            toast.show();
        }
    }

    private void initSocial() {
        // Twitter is initialised here, before setTwitterCallback configures the login button that
        // depends on it.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.twitter_key), getString(R.string.twitter_secrets));
        Twitter.initialize(new TwitterConfig.Builder(this)
                .twitterAuthConfig(authConfig)
                .build());

        setFacebookCallback();
        setTwitterCallback();
        setGoogleCallback();

    }

    private void init() {
        service = new SOAPManager(this);
        goToInserisciAnnuncio = getIntent().getBooleanExtra("inserisci_annuncio",false);
        goToInserisciAnnuncioAudio = getIntent().getBooleanExtra("inserisci_annunio_audio",false);

        layout_2 = findViewById(R.id.layout);
        progress = findViewById(R.id.progress);
        // Tints the indeterminate spinner with the secondary colour from resources.
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), android.graphics.PorterDuff.Mode.SRC_IN);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL also covers the Enter key on a hardware keyboard, so both it and the
                // soft Done action submit the form.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        accedi = (Button)findViewById(R.id.accedi);
        accedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

    }

    public void registrati(View v) {
        Intent iRegistrazione = new Intent(getApplicationContext(), RegistrazioneActivity.class);

        startActivity(iRegistrazione);
    }

    public void reimpostaPassword(View v) {
        Intent i = new Intent(getApplicationContext(), RecuperaPasswordActivity.class);
        startActivity(i);
    }

    /**
     * Validates the form before calling login. The checks run password first, then email, so when
     * both fail each field shows its error but focus ends on the email field. For example, an
     * empty email with the password "abc" marks both fields and focuses email.
     */
    private void attemptLogin() {

        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Reset errors.
        email.setError(null);
        password.setError(null);

        // Store values at the time of the login attempt.
        testoEmail = email.getText().toString();
        testoPassword = password.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(testoPassword) && !isPasswordValid(testoPassword)) {
            password.setError(getString(R.string.error_invalid_password));
            focusView = password;
            cancel = true;
        }

        // Check that a password was entered.
        if (TextUtils.isEmpty(testoPassword)) {
            password.setError(getString(R.string.error_field_required));
            focusView = password;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(testoEmail)) {
            email.setError(getString(R.string.error_field_required));
            focusView = email;
            cancel = true;
        } else if (!isEmailValid(testoEmail)) {
            email.setError(getString(R.string.error_invalid_email));
            focusView = email;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            login(testoEmail, testoPassword);
        }
    }

    /**
     * Sends the email and password to the "Login" SOAP call. social is reset to false so that
     * pause or state saving restarts this path and not the social one.
     */
    private void login(String testoEmail, String testoPassword) {
        showProgress(true);
        social=false;
        LoginRequest loginRequest = new LoginRequest(testoEmail, testoPassword);
        LoginCall loginCall = new LoginCall(loginRequest, "Login");

        service.call(loginCall, new JSoapCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(Object obj) {
                utenteWS = (UtenteWS) obj;
            }

            @Override
            public void onError(JSoapError error, String errorMessage) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                // onPostExecute runs the outcome: on success the user is stored and the flow
                // continues; on failure the form comes back and a toast reports wrong credentials.
                if (!onError)
                    loginEffettuato(false);
                else {
                    showProgress(false);
                    onError = false;
                    Toast toast = Toast.makeText(getApplicationContext(), "Email e/o password errati!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, 500);
                    toast.show();
                }
            }
        });
    }


    /**
     * Persists the signed-in user, clears the pending social registration and, for social logins,
     * records the social flag in preferences and NavigationManager. The parameter shadows the
     * field of the same name.
     */
    private void loginEffettuato(boolean social) {

        Utility.savePreferences(getApplicationContext(), "UTENTE", utenteWS);
        NavigationManager.getInstance(getApplicationContext()).setUtente(utenteWS);
        NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(null);
        if (social) {
            Utility.savePreferences(getApplicationContext(), "social", true);

            NavigationManager.getInstance(getApplicationContext()).setLoginSocial(true);


        }

        // Passes the customer id of the new user to Util.sendToken.
        Util.sendToken(this, utenteWS.getIdCliente());
        // callPreferiti reads the user from NavigationManager, so it has to come after setUtente
        // above.
        callPreferiti();

    }

    /**
     * Chooses where to go after login: the text ad-insertion screen, the voice ad-insertion
     * screen, or back to the caller with RESULT_FIRST_USER. Every branch finishes this activity.
     */
    private void vaiA() {
        if (goToInserisciAnnuncio) {
            startActivity(new Intent(getApplicationContext(), InserisciAnnuncio.class));
            finish();
        }else if (goToInserisciAnnuncioAudio){
            startActivity(new Intent(getApplicationContext(), InserisciAnnuncioVocale.class));
            finish();
        }else {
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    /**
     * Fetches the user's favourite ads through a new SOAPManager, kept in a field so onPause can
     * cancel it. The list stays null unless onSuccess ran; onPostExecute passes whatever it holds
     * to Util.rigeneraIdAnnunciSalvati and then leaves through vaiA.
     */
    private void callPreferiti(){
        servicePreferiti = new SOAPManager(this);

        InserzionistaRequest inserzionistaRequest = new InserzionistaRequest(NavigationManager.getInstance(getApplicationContext()).getUtente().getIdCliente());
        PreferitiCall preferitiCall = new PreferitiCall("GetPreferiti", inserzionistaRequest, false);

        servicePreferiti.call(preferitiCall, new Callback() {
            ArrayList<AnnuncioListaWS> list = null;

            @Override
            public void onSuccess(Object obj) {
                list = (ArrayList<AnnuncioListaWS>) obj;

            }

            @Override
            public void onPostExecute() {
                Util.rigeneraIdAnnunciSalvati(getApplicationContext(), list);
                vaiA();
            }
        });
    }

    /**
     * Logs in with the provider name and access token from a social registration via the
     * "LoginSocial" call. With a null registration the activity simply finishes. On a service
     * error it opens RegistrazioneActivity instead of showing an error toast.
     */
    private void loginSocial(UtenteRegistrazione registrazione) {
        if (registrazione != null) {
            showProgress(true);
            social = true;
            LoginSocialRequest loginSocialRequest = new LoginSocialRequest(registrazione.getProvider(), registrazione.getAccessToken());
            LoginCall loginCall = new LoginCall(loginSocialRequest, "LoginSocial");

            service.call(loginCall, new JSoapCallback() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSuccess(Object obj) {
                    utenteWS = (UtenteWS) obj;
                }

                @Override
                public void onError(JSoapError error, String errorMessage) {
                    onError = true;
                }

                @Override
                public void onPostExecute() {
                    if (!onError)
                        loginEffettuato(true);
                    else {
                        // The error flag is reset before leaving for registration, so a later
                        // attempt on this screen starts clean.
                        onError = false;
                        showProgress(false);
                        Intent i = new Intent(getApplicationContext(), RegistrazioneActivity.class);
                        startActivity(i);
                    }
                }
            });
        } else
            finish();

    }

    /**
     * Every result goes to the Facebook CallbackManager, which drives the callback registered in
     * setFacebookCallback. Results with request code 140 go to the Twitter button and code 11 to
     * Google sign-in handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_TWITTER:
                twitterButton.onActivityResult(requestCode, resultCode, data);
                break;
            case RESULT_GOOGLE_LOGIN:
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
                break;
        }
    }


    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // Swaps the form layout and the spinner, so exactly one of them is visible.
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isEmailValid(String email) {
        // Only checks for an "@" anywhere, so "a@" passes and "user.example" fails.
        return email.contains("@");
    }

    private boolean isPasswordValid(String password) {
        // Requires at least five characters: "abcde" passes and "abcd" fails.
        return password.length() > 4;
    }


    /**
     * The toolbar's up arrow behaves like back, which also clears the user data in
     * NavigationManager.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return false;
    }

    /**
     * A login still running when state is saved is cancelled and flagged in the Bundle together
     * with what onCreate needs to redo it: only the social flag, or the email and password. A
     * running favourites request is cancelled and flagged separately.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            outState.putBoolean(RIAVVIA, true);

            if (social)
                outState.putBoolean(SOCIAL, social);
            else {
                outState.putString(EMAIL, testoEmail);
                outState.putString(PASSWORD, testoPassword);
            }
        }

        if (servicePreferiti != null && servicePreferiti.getAsyncTask() != null && servicePreferiti.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            servicePreferiti.getAsyncTask().cancel(true);
            outState.putBoolean(RIAVVIAPREFERITI,true);
        }
    }

    /**
     * Cancels running requests so their callbacks do not fire while paused, and marks them for
     * onResume to restart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            service.getAsyncTask().cancel(true);
            riavvia = true;
        }
        if (servicePreferiti != null && servicePreferiti.getAsyncTask() != null && servicePreferiti.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
            servicePreferiti.getAsyncTask().cancel(true);
            riavviaPreferiti = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the cancelled login along the same path it started on, choosing it with the
        // social flag.
        if (riavvia) {
            riavvia = false;
            if (social)
                loginSocial(NavigationManager.getInstance(getApplicationContext()).getUtenteRegistrazione());
            else
                login(testoEmail, testoPassword);
        }
        if(riavviaPreferiti){
            riavviaPreferiti=false;
            callPreferiti();
        }
    }

    /**
     * Leaving the screen discards the pending social registration and the current user held in
     * NavigationManager.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(null);
        NavigationManager.getInstance(getApplicationContext()).setUtente(null);
    }


    /**
     * The visible Twitter image forwards its click to the TwitterLoginButton, whose callback
     * handles the result that onActivityResult routes to it.
     */
    private void setTwitterCallback() {
        twitter = (ImageView) findViewById(R.id.twitter);
        twitterButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twitterButton.performClick();
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        twitterButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                // After Twitter authorises, the account's credentials are verified and the user
                // profile, including email, is fetched asynchronously before the app login starts.
                TwitterCore.getInstance().getApiClient()
                        .getAccountService()
                        .verifyCredentials(true, true, true)
                        .enqueue(new com.twitter.sdk.android.core.Callback<User>() {
                            @Override
                            public void success(com.twitter.sdk.android.core.Result<User> result) {
                                // Splits the display name on whitespace: the first word becomes
                                // nome and the rest are joined with no separator into cognome. For
                                // example, "Anna Maria Rossi" gives nome "Anna" and cognome
                                // "MariaRossi". The Twitter user id string serves as the access
                                // token.
                                final String[] name = result.data.name.split("\\s+");
                                final UtenteRegistrazione registrazione = new UtenteRegistrazione();
                                registrazione.setCognome("");
                                registrazione.setAccessToken(result.data.idStr);
                                registrazione.setNome(name[0]);
                                for (int i = 1; i < name.length; i++)
                                    registrazione.setCognome(registrazione.getCognome() + name[i]);
                                registrazione.setEmail(result.data.email);
                                registrazione.setProvider("Twitter");
                                NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(registrazione);

                                loginSocial(registrazione);


                            }

                            @Override
                            public void failure(TwitterException exception) {
                                Toast.makeText(getBaseContext(), "Exception: " + exception.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        });


            }

            @Override
            public void failure(TwitterException e) {
                // The warning dialog appears only when Utility.findTwitterClient returns null;
                // every failure is logged either way.
                if (Utility.findTwitterClient(getApplicationContext()) == null) {
                    new AlertDialog.Builder(LoginActivity.this)
                            .setMessage(getString(R.string.errore_twitter))
                            .setTitle(getString(R.string.attenzione))
                            .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }
                Log.d("TwitterKit", "Login with Twitter failure", e);

            }
        });
    }

    /**
     * Logs out of Facebook first so the next login is not tied to an earlier session, then
     * registers the callback on the CallbackManager fed by onActivityResult. On success a Graph
     * "me" request fetches the name and email.
     */
    private void setFacebookCallback() {

        LoginManager.getInstance().logOut();

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                // Only a response without error builds the registration. optString
                                // yields an empty string for a missing field, such as an email
                                // that was not shared.
                                if (response.getError() == null) {
                                    UtenteRegistrazione registrazione = new UtenteRegistrazione();
                                    registrazione.setAccessToken(loginResult.getAccessToken().getToken());
                                    registrazione.setEmail(object.optString("email"));
                                    registrazione.setNome(object.optString("first_name"));
                                    registrazione.setCognome(object.optString("last_name"));

                                    registrazione.setProvider("Facebook");
                                    // The Facebook session is closed once its token has been
                                    // copied; the app login continues with that token through
                                    // loginSocial.
                                    LoginManager.getInstance().logOut();

                                    NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(registrazione);
                                    loginSocial(registrazione);

                                }
                            }

                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,first_name,last_name,link,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Snackbar.make(layout_2, getString(R.string.annullato), Snackbar.LENGTH_LONG).show();

            }

            @Override
            public void onError(FacebookException error) {
                Snackbar.make(layout_2, getString(R.string.accesso_non_riuscito) + error.getMessage(), Snackbar.LENGTH_LONG).show();

            }
        });
        facebook = (ImageView) findViewById(R.id.facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the public_profile and email permissions that the Graph request above
                // reads.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    /**
     * Sign-in options request email, profile and an ID token for the client id in resources. The
     * GoogleApiClient is built only once per activity instance.
     */
    private void setGoogleCallback() {
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken(getString(R.string.token_google))
                .requestScopes(new Scope(Scopes.PROFILE))
                .build();

        if (mGoogleApiClient == null)
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();


        google = (ImageView) findViewById(R.id.google);
        google.setOnClickListener(new LoginWithGoogleClickListener());
    }

    /**
     * On a successful sign-in, builds the registration with the Google ID token and stores it,
     * then GoogleAsync swaps that token for an OAuth access token before loginSocial runs. A
     * failed result is only logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        Log.d("login", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {


            GoogleSignInAccount acct = result.getSignInAccount();
            UtenteRegistrazione registrazione = new UtenteRegistrazione();
            registrazione.setEmail(acct.getEmail());
            registrazione.setNome(acct.getGivenName());
            registrazione.setCognome(acct.getFamilyName());
            registrazione.setAccessToken(acct.getIdToken());
            registrazione.setProvider("Google");
            NavigationManager.getInstance(getApplicationContext()).setUtenteRegistrazione(registrazione);


            GoogleAsync googleAsync = new GoogleAsync();
            googleAsync.execute(acct.getEmail());

        }
    }

    private class LoginWithGoogleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Starts Google's sign-in UI; its result comes back to onActivityResult with code 11.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RESULT_GOOGLE_LOGIN);

        }
    }

    /**
     * Fetches the OAuth token for the given account email on a background thread, because
     * GoogleAuthUtil.getToken blocks.
     */
    private class GoogleAsync extends AsyncTask<String, String, String> {
        /**
         * Stays null when getToken throws, which onPostExecute treats as a failed login.
         */
        String token = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                token = GoogleAuthUtil.getToken(LoginActivity.this, params[0], "oauth2:https://www.googleapis.com/auth/userinfo.profile");


            } catch (IOException e) {
                // Network or I/O problem while fetching the token.

                e.printStackTrace();
            } catch (GoogleAuthException e) {
                // This is likely unrecoverable.

                e.printStackTrace();
            }


            return token;
        }

        @Override
        protected void onPostExecute(final String s) {

            // A missing token only shows a snackbar, leaving the form visible; otherwise the
            // stored registration's token is replaced and the social login starts.
            if (token == null) {
                Snackbar.make(layout_2, getString(R.string.accesso_non_riuscito), Snackbar.LENGTH_LONG).show();
                return;
            }
            NavigationManager.getInstance(getApplicationContext()).getUtenteRegistrazione().setAccessToken(token);
            loginSocial(NavigationManager.getInstance(getApplicationContext()).getUtenteRegistrazione());

            super.onPostExecute(s);
        }

    }

}
