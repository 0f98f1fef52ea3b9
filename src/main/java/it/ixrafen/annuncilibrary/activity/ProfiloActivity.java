/*
 * Lets the logged-in user edit their profile and send the changes to the server. init loads the
 * user from NavigationManager and wires the listeners, and setData fills the form from that user.
 * On confirm, controllaCampi validates the fields and copies them into utente, and
 * callModificaDati sends a "Modifica" SOAP request. On success it clears the stored login and
 * finishes with result 1. Across recreation, form texts and city are kept in NavigationManager and
 * a RIAVVIA bundle flag, and the onClick flag gates every listener.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.ModificaDatiCall;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.ModificaDatiRequest;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;

public class ProfiloActivity extends AppCompatActivity {

    /**
     * Request code used when starting the place search; onActivityResult only acts on results
     * carrying this code.
     */
    public static final int LUOGO = 97;

    /**
     * Bundle key written by onSaveInstanceState when a request was cancelled by the lifecycle;
     * onCreate reads it and validates and sends again.
     */
    public static final String RIAVVIA = "riavvia";

    /**
     * Taken from NavigationManager in init; controllaCampi writes form values into it before each
     * request, including when validation fails.
     */
    private UtenteWS utente;

    private DBStorage db;

    private EditText password;

    private EditText email;

    private EditText nome;

    private EditText cognome;

    private EditText telefono;

    private EditText cellulare;

    private EditText indirizzo;

    private View layoutPassword;

    private View layoutCellulare;

    private View layoutCitta;

    private View layoutIndirizzo;

    private EditText citta;

    private TextView terminiUtilizzo;

    private TextView informativaPrivacy;

    /**
     * check1 to check3 mirror the three acceptance flags of utente; the visualizza boxes show the
     * inverse of the matching nascondi flags.
     */
    private CheckBox check1, check2, check3, visualizzaNome, visualizzaCognome, visualizzaTelefono, visualizzaCellulare;

    private Button conferma;

    private Toolbar toolbar;

    private ProgressBar progress;

    /**
     * Form container that showProgress hides while the progress bar is visible, and the other way
     * round.
     */
    private View layout_2;

    private SOAPManager service;

    /**
     * Non-null only when the typed email differs from utente's current one; it is then passed to
     * the request separately and utente keeps the old address.
     */
    private String nuovaMail = null;

    /**
     * Chosen city; salvaDati hands it to NavigationManager so setData can restore it after
     * recreation.
     */
    private Citta city;

    /**
     * Set by the callback's onError and read then reset in onPostExecute, which decides the
     * outcome.
     */
    private boolean onError = false;

    /**
     * True once onPause cancelled a running request; onResume resends and clears it, and
     * onSaveInstanceState turns it into the RIAVVIA flag.
     */
    private boolean riavvia = false;

    /**
     * Shared gate for all four listeners: the first tap sets it false so further taps do nothing
     * until onResume, a failed validation or a failed request sets it true again.
     */
    private boolean onClick =true;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_utente);
        // Order matters: setData fills from utente first, then recuperaDati overwrites with the
        // texts saved before recreation, so unsaved edits win.
        init();
        setData();
        if(savedInstanceState!=null){
            recuperaDati();
            // A request that was running when the state was saved is repeated through full
            // validation, not sent directly.
            if(savedInstanceState.getBoolean(RIAVVIA))verifyAndCall();
        }
    }

    private void init(){

        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        utente =NavigationManager.getInstance(getApplicationContext()).getUtente();

        service = new SOAPManager(this);

        layout_2=findViewById(R.id.layout);
        progress=(ProgressBar) findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

        layoutPassword=findViewById(R.id.layoutPassword);
        layoutCellulare=findViewById(R.id.layoutCellulare);
        layoutCitta=findViewById(R.id.layoutCitta);
        layoutIndirizzo=findViewById(R.id.layoutIndirizzo);

        password=(EditText) findViewById(R.id.password);
        email=(EditText) findViewById(R.id.email);
        nome=(EditText) findViewById(R.id.nome);
        cognome=(EditText) findViewById(R.id.cognome);
        telefono=(EditText) findViewById(R.id.telefono);
        cellulare=(EditText) findViewById(R.id.cellulare);
        indirizzo=(EditText) findViewById(R.id.indirizzo);
        citta=(EditText) findViewById(R.id.citta);

        terminiUtilizzo=(TextView) findViewById(R.id.condizioniUso);
        informativaPrivacy=(TextView) findViewById(R.id.informativaPrivacy);

        check1=(CheckBox) findViewById(R.id.CheckCondizioni);
        check2=(CheckBox) findViewById(R.id.CheckCondizioni2);
        check3=(CheckBox) findViewById(R.id.CheckCondizioni3);
        visualizzaNome=(CheckBox) findViewById(R.id.visualizzaNome);
        visualizzaCognome=(CheckBox) findViewById(R.id.visualizzaCognome);
        visualizzaTelefono=(CheckBox) findViewById(R.id.visualizzaTelefono);
        visualizzaCellulare=(CheckBox) findViewById(R.id.visualizzaCellulare);

        conferma=(Button) findViewById(R.id.conferma_modifiche);

        // Not focusable, so tapping never opens the keyboard; the click listener opens the place
        // search instead.
        citta.setFocusable(false);

        onClick();

    }

    /**
     * Called before each listener action so a focused field drops focus before leaving the screen
     * or validating.
     */
    public void clearFocus(){
        View focus = getCurrentFocus();
        if (focus!=null) {
            focus.clearFocus();
        }
    }

    private void onClick(){

        citta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: two quick taps on the city field start RicercaLuogoActivity once,
                // because the second tap sees onClick already false.
                if(onClick) {
                    onClick=false;
                    clearFocus();
                    Intent i = new Intent(getApplicationContext(), RicercaLuogoActivity.class);
                    i.putExtra("from_profilo", true);
                    startActivityForResult(i, LUOGO);
                }
            }
        });
        conferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick) {
                    onClick=false;
                    clearFocus();
                    verifyAndCall();
                }
            }
        });
        terminiUtilizzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick) {
                    onClick=false;
                    clearFocus();
                    // Terms and privacy open the URL from string resources in an external viewer;
                    // onClick returns to true in onResume when the user comes back.
                    Intent condizioni = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.condizioniUtilizzoString)));
                    startActivity(condizioni);
                }
            }
        });
        informativaPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClick) {
                    onClick=false;
                    clearFocus();
                    Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.informativaPrivacyString)));
                    startActivity(privacy);
                }
            }
        });

    }

    /**
     * Consumes the list stored by salvaDati and clears it, so it is read only once. Layout depends
     * on isLoginSocial. The social list is email, nome, cognome, telefono, cellulare, indirizzo,
     * and only the first four are read back. The standard list puts password at index 1 and shifts
     * the rest, so telefono sits at index 4.
     */
    private void recuperaDati(){

        ArrayList<String> datiAreaUtente= NavigationManager.getInstance(getApplicationContext()).getDatiAreaUtente();
        NavigationManager.getInstance(getApplicationContext()).setDatiAreaUtente(null);

        if(NavigationManager.getInstance(getApplicationContext()).isLoginSocial()){
            email.setText(datiAreaUtente.get(0));
            nome.setText(datiAreaUtente.get(1));
            cognome.setText(datiAreaUtente.get(2));
            telefono.setText(datiAreaUtente.get(3));
        }else{
            email.setText(datiAreaUtente.get(0));
            password.setText(datiAreaUtente.get(1));
            nome.setText(datiAreaUtente.get(2));
            cognome.setText(datiAreaUtente.get(3));
            telefono.setText(datiAreaUtente.get(4));
            cellulare.setText(datiAreaUtente.get(5));
            indirizzo.setText(datiAreaUtente.get(6));
        }

    }

    private void setData(){

        // Each text field is set only for a non-null, non-empty value, leaving the layout's text
        // otherwise.
        if(utente.getEmail() != null && !utente.getEmail().equals("")) email.setText(utente.getEmail());
        if(utente.getNome() != null && !utente.getNome().equals("")) nome.setText(utente.getNome());
        if(utente.getCognome() != null && !utente.getCognome().equals("")) cognome.setText(utente.getCognome());
        if(utente.getTelefono() != null && !utente.getTelefono().equals("")) telefono.setText(utente.getTelefono());
        if(utente.getCellulare() != null && !utente.getCellulare().equals("")) cellulare.setText(utente.getCellulare());
        if(utente.getIndirizzo() != null && !utente.getIndirizzo().equals("")) indirizzo.setText(utente.getIndirizzo());
        // A non-zero IDCitta loads the city from DBStorage. Otherwise a city held in
        // NavigationManager (set by salvaDati) is taken, cleared, and its city and province ids
        // copied into utente.
        if(utente.getIDCitta() !=0){
            db =new DBStorage(this);
            city= db.getById(Citta.class,utente.getIDCitta());
            citta.setText(city.getNome());
        }
        else if(NavigationManager.getInstance(getApplicationContext()).getCity()!=null){
            city= NavigationManager.getInstance(getApplicationContext()).getCity();
            NavigationManager.getInstance(getApplicationContext()).setCity(null);
            utente.setIDCitta(city.getId());
            utente.setIDProvincia(city.getProvincia().getId());
            citta.setText(city.getNome());
        }

        check1.setChecked(utente.isAccettaTrattamentoDati());
        check2.setChecked(utente.isAccettaCondizioniGenerali());
        check3.setChecked(utente.isAccettaAltroCondizioniGenerali());
        visualizzaNome.setChecked(!utente.isNascondiNome());
        visualizzaCognome.setChecked(!utente.isNascondiCognome());
        visualizzaTelefono.setChecked(!utente.isNascondiTelefono());
        visualizzaCellulare.setChecked(!utente.isNascondiCellulare());

        // Social logins have no password field, matching controllaCampi, which skips the password
        // check for them.
        if(NavigationManager.getInstance(getApplicationContext()).isLoginSocial())layoutPassword.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LUOGO)
        {
            // Only result code 1 means a place was picked; any other code leaves the current city
            // unchanged.
            if (resultCode == 1)
                retrieveCity();
        }

    }

    private void backToLogin(){
        // Sets the show-message flag in NavigationManager, then returns result 1 to the caller and
        // closes this screen.
        NavigationManager.getInstance(getApplicationContext()).setShowMessage(true);
        setResult(1);
        finish();
    }

    private void retrieveCity(){
        // The picked place is cast to Citta and cleared from NavigationManager so it is not
        // reused; both the city and province ids go into utente.
        city=(Citta) NavigationManager.getInstance(getApplicationContext()).getLuogo().getEntity();
        NavigationManager.getInstance(getApplicationContext()).setLuogo(null);
        utente.setIDCitta(city.getId());
        utente.setIDProvincia(city.getProvincia().getId());
        citta.setText(city.getNome());
    }

    private void verifyAndCall(){
        // Progress is shown before validation; controllaCampi hides it again if any field is
        // invalid.
        showProgress(true);
        if(NavigationManager.getInstance(getApplicationContext()).isLoginSocial())
            controllaCampi(true);
        else
            controllaCampi(false);
    }

    /**
     * Validates and copies in one pass, so utente is updated even when valido ends false.
     * Non-empty fields overwrite utente's values, while empty name, phone, mobile and address
     * fields keep the previous value. An empty city clears both ids.
     */
    private void controllaCampi(boolean loginSocial){

        boolean valido=true;

        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getString(R.string.error_field_required));
            email.requestFocus();
            valido=false;
        }
        else if (!isEmailValid(email.getText().toString())) {
            email.setError(getString(R.string.error_invalid_email));
            email.requestFocus();
            valido=false;
        }
        else{
            nuovaMail=null;
            if(isEmailValid(email.getText().toString()) && !utente.getEmail().equals(email.getText().toString()))
                nuovaMail=email.getText().toString();
            else
                utente.setEmail(email.getText().toString());

        }
        if(!loginSocial){
            if (TextUtils.isEmpty(password.getText().toString())) {
                password.setError(getString(R.string.error_field_required));
                password.requestFocus();
                valido=false;
            }
            else if (!isPasswordValid(password.getText().toString())) {
                password.setError(getString(R.string.error_invalid_password));
                password.requestFocus();
                valido=false;
            }
        }
        if (!TextUtils.isEmpty(nome.getText().toString())) {
            utente.setNome(nome.getText().toString());
        }
        if (!TextUtils.isEmpty(cognome.getText().toString())) {
            utente.setCognome(cognome.getText().toString());
        }
        // At least one contact is required: with both phone fields empty, both get an error and
        // the form is invalid. Either one alone is enough.
        if (TextUtils.isEmpty(telefono.getText().toString()) && TextUtils.isEmpty(cellulare.getText().toString())) {
            telefono.setError("Inserire almeno un recapito");
            cellulare.setError("Inserire almeno un recapito");
            valido=false;
        }
        if (!TextUtils.isEmpty(telefono.getText().toString())) {
            utente.setTelefono(telefono.getText().toString());
        }
        if (!TextUtils.isEmpty(cellulare.getText().toString())) {
            utente.setCellulare(cellulare.getText().toString());
        }
        // The city field is only filled through the place search, so empty text means no city, and
        // both ids become 0.
        if (TextUtils.isEmpty(citta.getText().toString())) {
            utente.setIDCitta(0);
            utente.setIDProvincia(0);
        }
        if (!TextUtils.isEmpty(indirizzo.getText().toString())) {
            utente.setIndirizzo(indirizzo.getText().toString());
        }

        // Acceptance and visibility flags are copied on every attempt, whether or not the form is
        // valid.
        utente.setAccettaTrattamentoDati(check1.isChecked());
        utente.setAccettaCondizioniGenerali(check2.isChecked());
        utente.setAccettaAltroCondizioniGenerali(check3.isChecked());
        utente.setNascondiNome(!visualizzaNome.isChecked());
        utente.setNascondiCognome(!visualizzaCognome.isChecked());
        utente.setNascondiTelefono(!visualizzaTelefono.isChecked());
        utente.setNascondiCellulare(!visualizzaCellulare.isChecked());

        if (valido) {
            callModificaDati(loginSocial);
        }

        else {
            // Invalid input re-enables the listeners and brings the form back so the user can
            // correct the errors.
            onClick=true;
            showProgress(false);
        }

    }

    /**
     * Only checks for "@": "x@" passes, "xy.it" fails.
     */
    private boolean isEmailValid(String email) { return email.contains("@"); }

    private boolean isPasswordValid(String password) {
        // Needs at least five characters: "abcd" fails, "abcde" passes.
        return password.length() > 4;
    }

    private void showProgress(final boolean show) {
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void callModificaDati(boolean loginSocial){

        ModificaDatiRequest modificaDatiRequest;

        // Social logins send a null password; others send the typed one. nuovaMail is null when
        // the email is unchanged.
        if(loginSocial)
            modificaDatiRequest =new ModificaDatiRequest(utente,nuovaMail,null,null,false);
        else
            modificaDatiRequest=new ModificaDatiRequest(utente,nuovaMail,password.getText().toString(),null,false);

        ModificaDatiCall call=new ModificaDatiCall("Modifica",modificaDatiRequest);

        // onSuccess ignores the result; success or failure is decided only in onPostExecute from
        // the onError flag.
        service.call(call, new JSoapCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(JSoapError type, String message) {
                onError=true;
            }

            @Override
            public void onPostExecute() {
                if(!onError) {
                    // On success the stored "UTENTE" and "social" preferences and the session user
                    // are cleared, so the user must log in again, and the screen returns to login.
                    Utility.deletePreferences(getApplicationContext(),"UTENTE");
                    Utility.deletePreferences(getApplicationContext(),"social");
                    NavigationManager.getInstance(getApplicationContext()).setLoginSocial(false);
                    NavigationManager.getInstance(getApplicationContext()).setUtente(null);
                    backToLogin();
                }
                else{
                    // Failure resets the flag so the next attempt starts clean, re-enables taps,
                    // shows the form again and shows a toast near the top.
                    onError=false;

                    onClick=true;

                    showProgress(false);

                    Toast toast=Toast.makeText(getApplicationContext(),"Qualcosa deve essere andato storto, riprovare!",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP,0,300);
                    toast.show();

                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // A request still running at save time is cancelled and marked with RIAVVIA so the
        // recreated activity repeats it.
        if(service!=null)
            if(service.getAsyncTask()!=null) {
                if (service.getAsyncTask().getStatus()== AsyncTask.Status.RUNNING) {
                    service.getAsyncTask().cancel(true);
                    savedInstanceState.putBoolean(RIAVVIA, true);
                }
            }
        // Also covers a request that onPause already cancelled before this save.
        if(riavvia)
            savedInstanceState.putBoolean(RIAVVIA, true);

        // Form texts go to NavigationManager rather than the bundle; recuperaDati reads them back
        // in onCreate.
        salvaDati();

    }

    private void salvaDati(){

        // The order of entries must match the indices recuperaDati reads for the same login type.
        ArrayList<String> datiAreaUtente= new ArrayList<>();

        if(NavigationManager.getInstance(getApplicationContext()).isLoginSocial()){
            datiAreaUtente.add(email.getText().toString());
            datiAreaUtente.add(nome.getText().toString());
            datiAreaUtente.add(cognome.getText().toString());
            datiAreaUtente.add(telefono.getText().toString());
            datiAreaUtente.add(cellulare.getText().toString());
            datiAreaUtente.add(indirizzo.getText().toString());
        }else{
            datiAreaUtente.add(email.getText().toString());
            datiAreaUtente.add(password.getText().toString());
            datiAreaUtente.add(nome.getText().toString());
            datiAreaUtente.add(cognome.getText().toString());
            datiAreaUtente.add(telefono.getText().toString());
            datiAreaUtente.add(cellulare.getText().toString());
            datiAreaUtente.add(indirizzo.getText().toString());
        }

        NavigationManager.getInstance(getApplicationContext()).setDatiAreaUtente(datiAreaUtente);
        // Saved even when null; setData only restores a non-null city when utente has no IDCitta.
        NavigationManager.getInstance(getApplicationContext()).setCity(city);

    }

    @Override
    public void onPause(){

        super.onPause();

        // a running request is cancelled here and sent again in onResume
        if(service!=null)
            if(service.getAsyncTask()!=null)
                if (service.getAsyncTask().getStatus()== AsyncTask.Status.RUNNING) {
                    service.getAsyncTask().cancel(true);
                    riavvia = true;
                }

    }

    @Override
    public void onResume(){

        super.onResume();
        // Re-enables the listeners after returning from the place search, the browser or a pause.
        onClick=true;
        if(riavvia){
            riavvia=false;
            // Resends using the utente already filled by controllaCampi, without validating again.
            callModificaDati(NavigationManager.getInstance(getApplicationContext()).isLoginSocial());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The toolbar home arrow behaves like the back button; false is returned for every item.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();

        return false;

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

}
