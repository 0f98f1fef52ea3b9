/*
 * Builds the shared chat screen: the toolbar, the message list, the progress spinner and the send
 * area. It runs six web-service actions through their own SOAPManager fields: load conversation,
 * blocked-by check, send, block, unblock and delete. A polling check for new messages runs
 * alongside them, and subclasses supply each request and handle each response through the abstract
 * hooks. One onError flag is shared by every callback: onError sets it, and each onPostExecute
 * reads it to choose its branch and clears it on failure. Calls still running at pause or state
 * save are cancelled and marked to be restarted in onResume or the next onCreate.
 */
package it.ixrafen.messaggi.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import it.ixrafen.messaggi.R;
import it.ixrafen.messaggi.adapter.AbstractChatAdapter;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;
import it.ixrafen.wslibrary.misc.WsCallInterface;

/**
 * Subclasses must assign smRecuperoConversazione and the other managers inside the hooks that
 * initComponents runs. onCreate calls recuperaConversazione straight after those hooks, and that
 * method uses the manager with no null check.
 */
@SuppressWarnings("ConstantConditions")
public abstract class AbstractChatActivity extends AppCompatActivity {

    /**
     * Bundle keys written by onSaveInstanceState and read in onCreate. Each RIAVVIA key marks a
     * call that was cancelled and must be restarted, and TESTO_MESSAGGIO holds the typed draft.
     */
    private static final String RIAVVIA_RECUPERO = "riavvia_recupero";
    private static final String RIAVVIA_INVIA = "riavvia_invia";
    private static final String RIAVVIA_BLOCCA = "riavvia_blocca";
    private static final String RIAVVIA_SBLOCCA = "riavvia_sblocca";
    private static final String RIAVVIA_ELIMINA = "riavvia_elimina";
    private static final String TESTO_MESSAGGIO = "testo_messaggio";
    private Toolbar toolbar;
    protected RecyclerView recyclerMessage;
    protected Menu menu;
    private ProgressBar progress;
    protected AbstractChatAdapter adapter;
    private View sendLayout;
    protected EditText textMessage;
    protected CounterFab counterButton;
    protected FloatingActionButton invia;
    protected SOAPManager smRecuperoConversazione;
    protected SOAPManager smInvia;
    protected SOAPManager smBloccatoDa;
    protected SOAPManager smBlocca;
    protected SOAPManager smSblocca;
    protected SOAPManager smElimina;
    protected SOAPManager smCheck;
    /**
     * Shared by all callbacks. Each onPostExecute resets it in its error branch, so the next call
     * starts from false.
     */
    private boolean onError = false;
    /**
     * These five flags are set in onPause when a running call is cancelled. onResume clears each
     * one before restarting that call.
     */
    private boolean riavviaRecuperoConversazione = false;
    private boolean riavviaInvia = false;
    private boolean riavviaBlocca = false;
    private boolean riavviaSblocca = false;
    private boolean riavviaElimina = false;
    /**
     * handleSend sets this, and each send callback copies it when created, so a failed send still
     * reports its own text.
     */
    protected String testoMessaggio;
    protected ImageView fotoAnnuncio;
    protected TextView titoloAnnuncio;
    /**
     * Starts true, and in this class only setScrolledToTheBottom changes it. When new messages
     * arrive, it decides whether the list scrolls down or the counter goes up.
     */
    private boolean isScrolledToTheBottom = true;
    /**
     * Only when this is true does onCreateOptionsMenu call displayMenu and attach the block,
     * unblock and delete listeners.
     */
    protected boolean loaded = true;
    /**
     * Gate for user actions: every action clears it before starting, and that action's callbacks
     * set it back to true.
     */
    protected boolean onClick = true;
    protected boolean bloccatoDa = false;
    protected View headerAnnuncio;
    protected View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abstract_activity_chat);
        // initComponents must run before scrollListener, because the listener is attached to
        // recyclerMessage, which initComponents looks up.
        initComponents();
        scrollListener();

        // Rebuild after rotation. At most one pending call is resumed, checked in the order
        // conversation load, send, delete, block, unblock. If none was pending, only the typed draft
        // or the unsent messages are restored. Unless its load was cut off, the conversation is not
        // fetched again here; redrawChat draws it from the data kept by the subclass.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(RIAVVIA_RECUPERO)) {
                recuperaConversazione();
            } else if (savedInstanceState.getBoolean(RIAVVIA_INVIA)) {
                //ridisegno come se avessi ricevuto la risposta (ci sarà anche il messaggio da inviare)
                redrawChat();
                //riavvio l'invio del messaggio
                recuperaMessaggiDaInviare();
                // reinvia runs after recuperaMessaggiDaInviare, so the pending messages it resends
                // have already been restored.
                reinvia();
            } else if (savedInstanceState.getBoolean(RIAVVIA_ELIMINA)) {
                eliminaConversazione();
            } else if (savedInstanceState.getBoolean(RIAVVIA_BLOCCA)) {
                redrawChat();
                blocca();
            } else if (savedInstanceState.getBoolean(RIAVVIA_SBLOCCA)) {
                redrawChat();
                sblocca();
            } else if (savedInstanceState.getString(TESTO_MESSAGGIO) != null) {
                textMessage.setText(savedInstanceState.getString(TESTO_MESSAGGIO));
                redrawChat();
            } else {
                recuperaMessaggiDaInviare();
                redrawChat();
            }
        } else {
            // On a first start nothing was saved, so the conversation is always fetched from the
            // service.
            recuperaConversazione();
        }
    }

    /**
     * Devices above API 23 use the View scroll-change listener, and older ones use RecyclerView's
     * own scroll listener. In both, checkIfLast runs before the bottom test, so the test reads any
     * scroll state that checkIfLast updates in the same event.
     */
    private void scrollListener() {
        if (Build.VERSION.SDK_INT > 23) {
            recyclerMessage.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    checkIfLast();

                    if (!isScrolledToTheBottom())
                        counterButton.setVisibility(View.VISIBLE);
                    else
                        counterButton.setVisibility(View.GONE);
                }
            });
        } else {
            recyclerMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    checkIfLast();
                    if (!isScrolledToTheBottom())
                        counterButton.setVisibility(View.VISIBLE);
                    else
                        counterButton.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initComponents() {
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // no action bar to enable the up arrow on.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both hooks run before layout, recyclerMessage, progress, textMessage and sendLayout are
        // looked up, so those fields are still null inside them.
        initToolbarAndCall();
        saveActivityState();

        layout = findViewById(R.id.layout);

        recyclerMessage = (RecyclerView) findViewById(R.id.listaMessaggi);
        progress = (ProgressBar) findViewById(R.id.progress);
        counterButton = findViewById(R.id.counter_button);

        // Tints the spinner's indeterminate drawable with colorSecondary; SRC_IN keeps the
        // drawable's shape and replaces its color.
        Drawable mDrawable = progress.getIndeterminateDrawable();
        mDrawable.setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

        textMessage = findViewById(R.id.testoMessaggio);
        sendLayout = findViewById(R.id.readSendLayout);

        invia = (FloatingActionButton) findViewById(R.id.invia);
        invia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while onClick is false is ignored. Clearing it before the blocked-by call
                // keeps a second tap from starting another check.
                if (onClick) {
                    onClick = false;
                    smBloccatoDa.call(getRecuperaBloccatoDaCall(), new JSoapCallback() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The response must be a non-null Boolean, since the cast and unboxing
                            // throw on any other value.
                            bloccatoDa = (boolean) response;
                        }

                        @Override
                        public void onError(JSoapError error, String msg) {
                            onError = true;
                        }

                        @Override
                        public void onPostExecute() {
                            // When the user is blocked (the send area is hidden) or nothing was
                            // sent, onClick is reopened here; otherwise send's onPreExecute
                            // reopens it.
                            if (!onError) {
                                if (!bloccatoDa) {
                                    if (canSend()) {
                                        // handleSend must come first: it stores the text in
                                        // testoMessaggio, which the callback created in send
                                        // copies, then adds the message and clears the input.
                                        handleSend();
                                        send();
                                    } else {
                                        onClick = true;
                                    }
                                } else {
                                    hideSendLayout(true);
                                    Snackbar.make(layout, getString(R.string.sei_stato_bloccato), Snackbar.LENGTH_LONG).show();
                                    onClick = true;
                                }
                            } else {
                                onError = false;
                                onClick = true;
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * Reads the draft, passes it to generateMessage and only then empties the field, so the text
     * is captured before it is cleared.
     */
    private void handleSend() {
        testoMessaggio = textMessage.getText().toString();
        generateMessage(testoMessaggio);
        textMessage.setText("");
    }

    /**
     * Shows the spinner, hands the response to the subclass, and on success refreshes the empty
     * and locked state, rebuilds the menu and starts polling.
     */
    protected void recuperaConversazione() {
        smRecuperoConversazione.call(getRecuperaConversazioneCall(), new JSoapCallback() {
            @Override
            public void onPreExecute() {
                showProgress(true);
            }

            @Override
            public void onSuccess(Object response) {
                onRecuperaConversazioneSuccess(response);
            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    checkEmptyChat();
                    checkLocked();
                    invalidateOptionsMenu();
                    showProgress(false);
                    // startCheck is also called from every onResume, so polling starts from both
                    // places.
                    startCheck();
                } else {
                    showProgress(false);
                    onError = false;
                    Snackbar.make(layout, getString(R.string.errore_recupero_chat), Snackbar.LENGTH_LONG).show();
                    // After a failed load the send area is hidden, so no message can be sent into
                    // a conversation that was never loaded.
                    sendLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * A new LinearLayoutManager is set on each call. defineAdapter must assign the adapter field,
     * because that field is attached right after.
     */
    protected void drawChat(boolean concatenaMessaggi) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerMessage.setLayoutManager(linearLayoutManager);

        defineAdapter(concatenaMessaggi);
        recyclerMessage.setAdapter(adapter);
    }

    /**
     * The subclass merges the new messages in checkNuoviMessaggiOnSuccess, then onPostExecute
     * refreshes the whole list. At the bottom the list jumps to the last item; otherwise the
     * counter grows instead.
     */
    protected void checkNuoviMessaggi() {
        smCheck.call(getCheckCall(), new JSoapCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(Object response) {
                checkNuoviMessaggiOnSuccess(response);
            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    if (isScrolledToTheBottom()) {
                        adapter.notifyDataSetChanged();
                        scrollToLastPosition();
                    } else {
                        adapter.notifyDataSetChanged();
                        // increase adds one per successful check, not per message. For example,
                        // three checks while scrolled up show 3 even if one of them brought two
                        // messages.
                        counterButton.increase();
                    }
                } else {
                    onError = false;
                    Snackbar.make(layout, getString(R.string.errore_nuovi_messaggi), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Redraws without a network call. getConversazione supplies the data kept by the subclass, and
     * the same refresh follows as after a successful load, minus the spinner and polling.
     */
    private void redrawChat() {
        getConversazione();
        checkEmptyChat();
        checkLocked();
        invalidateOptionsMenu();
    }

    public void send() {
        smInvia.call(getInviaMessaggioCall(), new JSoapCallback() {
            // Copied when the callback is built, so a later handleSend that overwrites
            // testoMessaggio does not change the text reported on failure.
            private String messaggio = testoMessaggio;

            @Override
            public void onPreExecute() {
                // onClick reopens as soon as the send starts, so another message can be written
                // and sent while this one is in flight.
                onClick = true;
                hideSendButton(true);
            }

            @Override
            public void onSuccess(Object response) {
                onSendSuccess(response);
            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {

                if (!onError) {
                    sendOnPostExecute();
                } else {
                    onError = false;
                    notifyAdapterSomethingGoesWrong(messaggio);
                }

                // Runs on both branches, so the send button comes back after success and after
                // failure.
                hideSendButton(false);
            }
        });
    }

    /**
     * Always returns true, so the menu click counts as handled. The result of the deletion arrives
     * later in onPostExecute.
     */
    private boolean eliminaConversazione() {
        smElimina.call(getEliminaChatCall(), new JSoapCallback() {
            @Override
            public void onPreExecute() {
                showProgress(true);
            }

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    // finish also sets result 1, so the caller receives 1 on this path either way.
                    setResult(1);
                    finish();
                } else {
                    showProgress(false);
                    onError = false;
                    Snackbar.make(layout, getString(R.string.errore), Snackbar.LENGTH_LONG).show();
                }
                // Reopened on both branches; after a successful delete the activity is already
                // finishing.
                onClick = true;
            }
        });

        return true;
    }

    /**
     * Asks for the block request with true. On success it shows the notice, lets the subclass
     * record the locked state, hides the send area and sets result 1.
     */
    private boolean blocca() {
        smBlocca.call(getLockUnlockCall(true), new JSoapCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    showSnackbarLockUnlocked(true);
                    setLockedOrUnLocked(true);
                    hideSendLayout(true);
                    setResult(1);
                } else {
                    onError = false;
                    Snackbar.make(layout, getString(R.string.errore), Snackbar.LENGTH_LONG).show();
                }

                onClick = true;
            }
        });

        return true;
    }

    /**
     * Mirror of blocca, asking for the request with false and showing the send area again on
     * success.
     */
    private boolean sblocca() {
        smSblocca.call(getLockUnlockCall(false), new JSoapCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(JSoapError error, String msg) {
                onError = true;
            }

            @Override
            public void onPostExecute() {
                if (!onError) {
                    showSnackbarLockUnlocked(false);
                    setLockedOrUnLocked(false);
                    hideSendLayout(false);
                    setResult(1);
                } else {
                    onError = false;
                    Snackbar.make(layout, getString(R.string.errore), Snackbar.LENGTH_LONG).show();
                }

                onClick = true;
            }
        });

        return true;
    }

    /**
     * true picks the blocked message and false the unblocked one.
     */
    private void showSnackbarLockUnlocked(boolean lockOrUnlock) {
        if (lockOrUnlock)
            Snackbar.make(layout, getString(R.string.blocca_utente), Snackbar.LENGTH_LONG).show();
        else
            Snackbar.make(layout, getString(R.string.sblocca_utente), Snackbar.LENGTH_LONG).show();
    }

    /**
     * true makes the send area INVISIBLE, which keeps its space, and false makes it VISIBLE.
     */
    protected void hideSendLayout(boolean lockOrUnlock) {
        if (lockOrUnlock)
            sendLayout.setVisibility(View.INVISIBLE);
        else
            sendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Kept in a field so subclass code can reach the menu items. invalidateOptionsMenu in the
        // load and redraw paths runs this method again.
        this.menu = menu;
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        if (loaded) {
            displayMenu();

            // Items are taken by position: 0 is block, 1 is unblock and 2 is delete, following
            // their order in R.menu.menu. Each tap is ignored while onClick is false but still
            // returns true.
            menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (onClick) {
                        onClick = false;
                        return blocca();
                    }
                    return true;
                }
            });
            menu.getItem(1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (onClick) {
                        onClick = false;
                        return sblocca();
                    }
                    return true;
                }
            });
            menu.getItem(2).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (onClick) {
                        onClick = false;
                        return eliminaConversazione();
                    }
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    public void finish() {
        // Every exit, including back and up, reports result 1 to the caller.
        setResult(1);
        super.finish();
    }

    protected void showProgress(boolean show) {
        // Spinner and main layout swap visibility. GONE removes the hidden one from the layout
        // entirely.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        layout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back. Returning true for every item marks it handled here.
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover managers that are not assigned yet and managers with no task
        // started. Only a RUNNING task is cancelled, with interruption, and marked for restart.
        if (smRecuperoConversazione != null && smRecuperoConversazione.getAsyncTask() != null) {
            if (smRecuperoConversazione.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smRecuperoConversazione.getAsyncTask().cancel(true);
                riavviaRecuperoConversazione = true;
            }
        }

        if (smBlocca != null && smBlocca.getAsyncTask() != null) {
            if (smBlocca.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smBlocca.getAsyncTask().cancel(true);
                riavviaBlocca = true;
            }
        }

        if (smSblocca != null && smSblocca.getAsyncTask() != null) {
            if (smSblocca.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smSblocca.getAsyncTask().cancel(true);
                riavviaSblocca = true;
            }
        }

        if (smInvia != null && smInvia.getAsyncTask() != null) {
            if (smInvia.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smInvia.getAsyncTask().cancel(true);
                riavviaInvia = true;
            }
        }

        if (smElimina != null && smElimina.getAsyncTask() != null) {
            if (smElimina.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smElimina.getAsyncTask().cancel(true);
                riavviaElimina = true;
            }
        }

        if (smCheck != null && smCheck.getAsyncTask() != null) {
            if (smCheck.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                // The polling check is cancelled with no restart flag, because onResume always
                // calls startCheck.
                smCheck.getAsyncTask().cancel(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts run in a fixed order: load, block, unblock, send, delete. Each flag is cleared
        // first so a later pause can set it again.
        if (riavviaRecuperoConversazione) {
            riavviaRecuperoConversazione = false;
            recuperaConversazione();
        }

        if (riavviaBlocca) {
            riavviaBlocca = false;
            blocca();
        }

        if (riavviaSblocca) {
            riavviaSblocca = false;
            sblocca();
        }

        if (riavviaInvia) {
            riavviaInvia = false;
            send();
        }

        if (riavviaElimina) {
            riavviaElimina = false;
            eliminaConversazione();
        }

        // Called on every resume, including the first one right after onCreate.
        startCheck();
    }

    @Override
    protected void onDestroy() {
        // Releases what saveActivityState set up in initComponents, before the base class tears
        // down.
        deleteActivityState();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The subclass hook runs before any call is cancelled or any key is written.
        onRotation();
        if (smRecuperoConversazione != null && smRecuperoConversazione.getAsyncTask() != null) {
            if (smRecuperoConversazione.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                // A cancelled conversation load writes a flag, so the new instance loads the
                // conversation again.
                smRecuperoConversazione.getAsyncTask().cancel(true);
                outState.putBoolean(RIAVVIA_RECUPERO, true);
            }
        }

        if (smBlocca != null && smBlocca.getAsyncTask() != null) {
            if (smBlocca.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smBlocca.getAsyncTask().cancel(true);
                outState.putBoolean(RIAVVIA_BLOCCA, true);
            }
        }

        if (smSblocca != null && smSblocca.getAsyncTask() != null) {
            if (smSblocca.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smSblocca.getAsyncTask().cancel(true);
                outState.putBoolean(RIAVVIA_SBLOCCA, true);
            }
        }

        if (smInvia != null && smInvia.getAsyncTask() != null) {
            if (smInvia.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smInvia.getAsyncTask().cancel(true);
                // The draft text is not saved on this path unless the field still holds text,
                // because handleSend cleared it before the send began.
                outState.putBoolean(RIAVVIA_INVIA, true);
            }
        }

        if (smElimina != null && smElimina.getAsyncTask() != null) {
            if (smElimina.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smElimina.getAsyncTask().cancel(true);
                outState.putBoolean(RIAVVIA_ELIMINA, true);
            }
        }

        if (smCheck != null && smCheck.getAsyncTask() != null) {
            if (smCheck.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING) {
                smCheck.getAsyncTask().cancel(true);
            }
        }

        // An empty draft writes no key, so onCreate reads null there and falls through to its last
        // branch.
        if (!TextUtils.isEmpty(textMessage.getText().toString())) {
            outState.putString(TESTO_MESSAGGIO, textMessage.getText().toString());
        }
    }

    public boolean isScrolledToTheBottom() {
        return isScrolledToTheBottom;
    }

    public void setScrolledToTheBottom(boolean scrolledToTheBottom) {
        isScrolledToTheBottom = scrolledToTheBottom;
    }

    /**
     * Takes a View so it can act as a click handler. It scrolls to the last message, then hides
     * the counter and resets it to 0.
     */
    public void scrollToLast(final View view) {
        scrollToLastPosition();
        counterButton.setVisibility(View.GONE);
        counterButton.setCount(0);
    }


    /**
     * Runs right after the action bar is set up and before the other views are looked up.
     */
    protected abstract void initToolbarAndCall();

    protected abstract void saveActivityState();

    protected abstract void checkEmptyChat();

    protected abstract void checkLocked();

    protected abstract void deleteActivityState();

    /**
     * Receives the raw input text before the field is cleared. It is called only after canSend
     * returned true.
     */
    protected abstract void generateMessage(String messaggio);

    protected abstract boolean canSend();

    /**
     * Must assign the adapter field; concatenaMessaggi is passed through unchanged from drawChat.
     */
    protected abstract void defineAdapter(boolean concatenaMessaggi);

    protected abstract WsCallInterface getEliminaChatCall();

    protected abstract void hideSendButton(boolean lockOrUnlock);

    protected abstract void onSendSuccess(Object response);

    protected abstract void sendOnPostExecute();

    /**
     * Its response is cast to boolean and stored in bloccatoDa before each send.
     */
    protected abstract WsCallInterface getRecuperaBloccatoDaCall();

    protected abstract WsCallInterface getLockUnlockCall(boolean block);

    protected abstract void setLockedOrUnLocked(boolean lockOrUnlock);

    protected abstract void onRecuperaConversazioneSuccess(Object response);

    protected abstract WsCallInterface getRecuperaConversazioneCall();

    protected abstract void checkNuoviMessaggiOnSuccess(Object response);

    /**
     * Called at the start of onSaveInstanceState.
     */
    protected abstract void onRotation();

    protected abstract void scrollToLastPosition();

    protected abstract WsCallInterface getCheckCall();

    /**
     * Called after a successful load and on every onResume.
     */
    protected abstract void startCheck();

    protected abstract void setServices();

    /**
     * Gives redrawChat the kept conversation data, with no network call.
     */
    protected abstract void getConversazione();

    protected abstract WsCallInterface getInviaMessaggioCall();

    /**
     * Receives the text copied when that send's callback was built, not the current field value.
     */
    protected abstract void notifyAdapterSomethingGoesWrong(String messaggioDaNotificare);

    /**
     * Called only when loaded is true, right after the menu is inflated.
     */
    protected abstract void displayMenu();

    /**
     * In onCreate it runs before reinvia on the send-restart path, and before redrawChat on the
     * fallback path.
     */
    protected abstract void recuperaMessaggiDaInviare();

    public abstract void reinvia();

    /**
     * Called on every scroll event, just before the counter's visibility is set.
     */
    protected abstract void checkIfLast();
}
