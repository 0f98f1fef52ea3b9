/*
 * Lets a signed-in user record a voice ad by holding a button, play it back with a seek bar,
 * attach one photo from the camera or a gallery app, and type a price that is reformatted as
 * currency on every keystroke. The ad is then sent through a SOAP call. The recording path lives
 * in outputFile. The photo is kept as base64 strings in listaFoto. The draft AnnuncioVocale is
 * read from and written back to the NavigationManager instance. myAudio is non-null only while a
 * recording runs, and the touch, play, seek and timer handlers all share the single MediaPlayer.
 * Publishing runs pubblica, then controlla, creaAnnuncio, pubblicaAnnuncio and the JSoapCallback,
 * whose onPostExecute either closes the activity or shows an error dialog that closes it.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.CreaAnnuncioCall;
import it.ixrafen.annuncilibrary.model.AnnuncioVocale;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.CreaAudioAnnuncioRequest;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.MediaScannerNotifier;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.ToolBox;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.silibrary.util.PersistentDialogFragment;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CheckAnnuncioInterface: controlla validates and publishes, canClose reports whether
 * the host may close, and indietro does nothing.
 */
public class InserisciAnnuncioVocaleFragment extends Fragment implements CheckAnnuncioInterface {

    private ImageView recordButton, playButton, foto, gif;
    private View layout_2, playLayout;
    private ProgressBar progress;
    private Button inserisciFoto, pubblica;
    private EditText prezzo;
    private TextView tvDuration, tvIndex, tvAudio, condizioniGenerali, countDown;
    private SeekBar seekBar;
    private CountDownTimer timer;
    private FloatingActionButton removeFab;
    private ArrayList<String> listaFoto;

    /**
     * Absolute path of the current recording. It is set when recording starts and reset to null
     * when starting fails or the take is too short, and controlla refuses to publish while it is
     * null.
     */
    private String outputFile;

    private AnnuncioVocale annuncioVocale;
    private UtenteWS utente;

    private SOAPManager service;
    /**
     * Non-null only from a successful ACTION_DOWN until ACTION_UP stops it, and the record
     * button's touch guard relies on this to tell whether a recording is running.
     */
    private MediaRecorder myAudio;
    /**
     * Replaced by a new player on each press of the record button, after the previous one is
     * released. It is given the recorded file as its data source on release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. MyRunnable reposts itself here to move the seek bar.
     */
    private Handler mHandler = new Handler();
    private MyRunnable runnable;
    private static final int REQUEST_PERMISSION = 100;
    private int permissionCheck;
    private int permissionCheck2;
    /**
     * Set by the SOAP error callback and read, then reset, in onPostExecute, because onSuccess
     * does nothing and the outcome is decided only there.
     */
    private boolean onError = false;
    /**
     * Returned by canClose(). pubblicaAnnuncio sets it to false as soon as the request starts.
     */
    private boolean canClose = true;
    private boolean onClick = true;
    /**
     * True until the first edit of the price, when the caret is first moved two characters before
     * the end of the old text.
     */
    private boolean firstClick = true;
    private View contenitore;

    private ImageView pictureZone = null;
    /**
     * Destination file handed to the camera app. handleResultFromCamera reads it when no thumbnail
     * comes back.
     */
    private File outFile = null;
    /**
     * Set when the camera gets an output file, so handleResultFromCamera asks the media scanner to
     * index that file.
     */
    private boolean storeImage = false;
    Bitmap takenPictureData = null;
    private int permissionCheck3;

    /**
     * init() binds the views, loads the draft and attaches the listeners before permissions are
     * checked. The play button's tag is set last because the play listener unboxes getTag() to an
     * int and needs a drawable id there from the start.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        contenitore = inflater.inflate(R.layout.fragment_inserisci_annuncio_vocale, container, false);

        init();
        checkPermessi();
        playButton.setTag(R.drawable.ic_play_arrow);

        return contenitore;
    }

    /**
     * Request code 1 is the camera and 2 is the gallery chooser, matching the codes passed to
     * startActivityForResult. Any result other than RESULT_OK leaves picked null, and nothing
     * changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Bitmap picked = null;

        switch (requestCode) {

            case 1: if(resultCode == Activity.RESULT_OK) picked = handleResultFromCamera(data); break;

            case 2: if(resultCode == Activity.RESULT_OK) picked = handleResultFromChooser(data); break;

        }

        // Only a picture returned by this result is added to the list and the count.
        if(picked != null) {

            // Kept so the remove button can encode the same bitmap again and find its base64 entry
            // in listaFoto.
            takenPictureData = picked;

            if(listaFoto == null) {

                listaFoto = new ArrayList<>();

            }

            // The list is created lazily, so it stays null until the first photo is taken.
            listaFoto.add(Util.encodeTobase64(takenPictureData));

            inserisciFoto.setVisibility(View.GONE);
            foto.setImageBitmap(takenPictureData);
            removeFab.setVisibility(View.VISIBLE);
            // The image counter grows by one per picture. Only the first picture swaps the frame
            // background, and the remove button restores it when the count falls back to zero.
            annuncioVocale.setNumeroImmagini(annuncioVocale.getNumeroImmagini()+1);

            if(annuncioVocale.getNumeroImmagini() == 1) {

                foto.setBackgroundResource(R.drawable.background_gallery);

            }

        }

    }

    /**
     * Back navigation is not handled by this fragment.
     */
    @Override
    public void indietro() {

    }

    private void init() {

        // The user comes from the NavigationManager instance. Without one the host activity is
        // asked to finish.
        utente = NavigationManager.getInstance(getActivity()).getUtente();

        if(utente == null) {

            getActivity().finish();

        }

        service = new SOAPManager(getActivity());

        progress = contenitore.findViewById(R.id.progress);
        // Tints the indeterminate spinner with colorSecondary. It is shown in place of the form
        // while the request runs.
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorSecondary), PorterDuff.Mode.SRC_IN);

        layout_2 = contenitore.findViewById(R.id.layout);
        playLayout = contenitore.findViewById(R.id.playLayout);

        inserisciFoto = contenitore.findViewById(R.id.selezionaFoto);
        foto = contenitore.findViewById(R.id.inserisciFoto);
        prezzo = contenitore.findViewById(R.id.prezzo);
        removeFab = contenitore.findViewById(R.id.remove);
        recordButton = contenitore.findViewById(R.id.record);
        playButton = contenitore.findViewById(R.id.ivPlayPause);
        tvDuration = contenitore.findViewById(R.id.tvDuration);
        tvAudio = contenitore.findViewById(R.id.registraAudio);
        tvIndex = contenitore.findViewById(R.id.tvIndex);
        countDown = contenitore.findViewById(R.id.countDown);
        gif = contenitore.findViewById(R.id.recordGif);
        // Glide plays the animated recording indicator in gif. It is shown only while the record
        // button is held.
        Glide.with(getActivity().getApplicationContext())
                .asGif()
                .load(R.drawable.record)
                .into(gif);
        pubblica = contenitore.findViewById(R.id.pubblica);
        seekBar = contenitore.findViewById(R.id.sbProgress);
        condizioniGenerali = contenitore.findViewById(R.id.condizioniGenerali);

        // Stays disabled until a recording is stopped and prepared on ACTION_UP.
        playButton.setEnabled(false);

        // Runs before onClick(), so the restored price goes into the field before the formatting
        // TextWatcher is attached and is not reformatted.
        loadData();

        onClick();

    }

    /**
     * With serviceCall true it copies user id, audio path, cleaned price and photos into the draft
     * and sends it. With false it only shows the missing-fields dialog.
     */
    private void creaAnnuncio(boolean serviceCall) {

        if(serviceCall) {

            annuncioVocale.setIdUtente(utente.getIdCliente());
            annuncioVocale.setFileAudio(outputFile);
            // Spaces (no-break ones too), dots and the euro sign are removed, but the comma is
            // kept. "€ 1.234,50" is therefore sent as "1234,50".
            annuncioVocale.setPrezzo(prezzo.getText().toString().replaceAll("[\\s\\u00A0]", "").replace(".", "").replace("€", ""));
            annuncioVocale.setListaFoto(listaFoto);

            // The draft is stored before sending. chiudi clears it after success, and the error
            // branch of the callback clears it after a failure.
            NavigationManager.getInstance(getActivity()).setObjAnnuncioVocale(annuncioVocale);

            pubblicaAnnuncio();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Campi obbligatori mancanti!!!")
                    .setMessage("Controllare che tutti i campi dell'annuncio siano stati riempiti!")
                    .setNeutralButton("Ok", (dialog, which) -> dialog.dismiss())
                    .show();

        }

    }

    /**
     * Hides the form behind the spinner and sends the draft as a CreaAudioAnnuncioRequest. The
     * result is handled only in onPostExecute, by way of the onError flag.
     */
    private void pubblicaAnnuncio() {

        showProgress(true);

        CreaAudioAnnuncioRequest request = new CreaAudioAnnuncioRequest(annuncioVocale);
        CreaAnnuncioCall call = new CreaAnnuncioCall(request);

        service.call(call, new JSoapCallback() {
            @Override
            public void onPreExecute() {

                // Once the request starts, canClose() reports false, so the host can tell a
                // publish is in progress.
                canClose = false;

            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(JSoapError result, String message) {

                onError = true;

            }

            @Override
            public void onPostExecute() {

                // Success finishes the activity through chiudi. On error the flags are reset, the
                // stored draft is dropped and a non-cancelable dialog is shown whose OK button
                // finishes the activity.
                if(!onError) {

                    chiudi();

                } else {

                    onError = false;

                    onClick = true;

                    NavigationManager.getInstance(getActivity().getApplicationContext()).setObjAnnuncioVocale(null);

                    PersistentDialogFragment f1 = new PersistentDialogFragment();

                    f1.setOnClickListener((PersistentDialogFragment.OKListener) () -> getActivity().finish());

                    Bundle args1 = new Bundle();
                    args1.putString("YesNoDialog.Title", "Attenzione");
                    args1.putString("YesNoDialog.Message", "Si è verificato un errore riprovare più tardi.");
                    f1.setArguments(args1);
                    f1.setCancelable(false);

                    f1.show(getActivity().getSupportFragmentManager(), "tag6");

                }

            }
        });
    }

    private void showProgress(final boolean show) {

        // The form and the spinner are always shown one at a time.
        layout_2.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    /**
     * Sets result code 1, the value of Activity.RESULT_FIRST_USER, so the caller sees the ad was
     * published, and then clears the stored draft.
     */
    private void chiudi() {

        if(getActivity() != null) {

            getActivity().setResult(1);
            getActivity().finish();

        }

        NavigationManager.getInstance(getActivity()).setObjAnnuncioVocale(null);

    }

    /**
     * Resumes an ad stored in NavigationManager, putting its price back into the field, or starts
     * a new empty AnnuncioVocale.
     */
    private void loadData() {

        if(NavigationManager.getInstance(getActivity()).getObjAnnuncioVocale() != null) {

            annuncioVocale = NavigationManager.getInstance(getActivity()).getObjAnnuncioVocale();

            prezzo.setText(String.valueOf(annuncioVocale.getPrezzo()));

        } else {

            annuncioVocale = new AnnuncioVocale();

        }

    }

    /**
     * Attaches every listener: photo picking, push-to-record, play and pause, seeking, publish,
     * photo removal, the terms link and the price field's caret and keyboard handling.
     */
    private void onClick() {

        inserisciFoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                clearFocus();

                inserisciFotoDialog();

            }

        });

        // Recording lasts as long as the button is held: ACTION_DOWN starts it and ACTION_UP stops
        // it and prepares playback. The listener returns false, so the view's own touch handling
        // still runs.
        recordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Recording is refused during a phone call. The check runs on every touch event,
                // except an ACTION_UP that ends a recording in progress.
                if(!isCallActive(getContext()) || (event.getAction() == MotionEvent.ACTION_UP && myAudio != null)) {

                    // Press: darkens the button, resets the playback position to 00:00, releases
                    // any previous player and swaps the play controls and prompt for the recording
                    // animation and countdown.
                    if( event.getAction() == MotionEvent.ACTION_DOWN ) {

                        recordButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        recordButton.invalidate();
                        seekBar.setProgress(0);
                        tvIndex.setText("00:00");

                        try {

                            if (mediaPlayer != null)  {

                                mediaPlayer.release();

                            }

                            playLayout.setVisibility(View.GONE);
                            tvAudio.setVisibility(View.GONE);

                            gif.setVisibility(View.VISIBLE);

                            countDown.setVisibility(View.VISIBLE);

                            // A 5-second countdown that ticks each second. It only drives the
                            // countdown text and hides the animation at the end, and does not stop
                            // the recorder.
                            timer = new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                    countDown.setText(Util.convertDurationMillis((int)millisUntilFinished));

                                }

                                @Override
                                public void onFinish() {

                                    gif.setVisibility(View.INVISIBLE);

                                }

                            };

                            timer.start();

                            mediaPlayer = new MediaPlayer();
                            // Always the same file name in the app's external files directory, so
                            // each new take overwrites the previous one.
                            outputFile = getContext().getExternalFilesDir(null).getAbsolutePath()
                                    + "/recording.3gp";

                            // MediaRecorder requires this order: source, output format, encoder,
                            // output file, then prepare and start. Changing it makes the calls
                            // throw IllegalStateException, which the catch below would turn into a
                            // cancelled recording.
                            myAudio = new MediaRecorder();
                            myAudio.setAudioSource(MediaRecorder.AudioSource.MIC);
                            myAudio.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                            myAudio.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            myAudio.setOutputFile(outputFile);

                            myAudio.prepare();
                            myAudio.start();

                            myAudio.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                                @Override
                                public void onInfo(MediaRecorder mr, int what, int extra) {
                                    if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {

                                        Toast.makeText(getContext(), "Limite registrazione raggiunto.", Toast.LENGTH_LONG).show();

                                    }
                                }
                            });

                        } catch (RuntimeException ise) {
                            ise.printStackTrace();
                            annullaRegistrazione();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                            annullaRegistrazione();
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        try {

                            recordButton.getBackground().clearColorFilter();
                            recordButton.invalidate();

                            gif.setVisibility(View.GONE);

                            countDown.setVisibility(View.GONE);
                            timer.cancel();

                            myAudio.stop();
                            myAudio.release();
                            // Clearing the field marks the recording as finished for the touch
                            // guard above.
                            myAudio = null;

                            mediaPlayer.setDataSource(outputFile);
                            mediaPlayer.prepare();

                            tvDuration.setText(Util.convertDurationMillis(mediaPlayer.getDuration()));

                            // The seek bar counts whole seconds. A 7,400 ms take gives a max of 7,
                            // and MyRunnable and the seek listener use the same unit.
                            seekBar.setMax(mediaPlayer.getDuration() / 1000);

                            recordButton.setEnabled(true);
                            playButton.setEnabled(true);
                            playLayout.setVisibility(View.VISIBLE);

                            // At the end of playback the icon and tag go back to play, the
                            // position updater stops, and the player rewinds to 0 so the next
                            // press replays from the start.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    playButton.setImageResource(R.drawable.ic_play_arrow);
                                    playButton.setTag(R.drawable.ic_play_arrow);
                                    // The duration is in milliseconds while the bar's max is in
                                    // seconds, so SeekBar clamps it and the bar shows full.
                                    seekBar.setProgress(mp.getDuration());
                                    tvIndex.setText(Util.convertDurationMillis(mp.getDuration()));
                                    mHandler.removeCallbacks(runnable);
                                    mp.seekTo(0);
                                    recordButton.setEnabled(true);

                                }
                            });

                        } catch (java.lang.RuntimeException ise) {

                            playButton.setEnabled(false);
                            playLayout.setVisibility(View.GONE);
                            tvAudio.setVisibility(View.VISIBLE);
                            outputFile = null;

                            Toast.makeText(getContext(), "Registrazione troppo breve, riprovare.", Toast.LENGTH_SHORT).show();

                            ise.printStackTrace();

                        } catch (IOException ioe) {

                            ioe.printStackTrace();

                        }

                    }
                } else {

                    Toast.makeText(getContext(), "Impossibile registrare audio mentre si è in chiamata!!!", Toast.LENGTH_SHORT).show();

                }

                return false;

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The tag holds the drawable id now shown on the button and acts as the play or
                // pause state.
                int id = (int)playButton.getTag();

                if(id == R.drawable.ic_play_arrow) {

                    playButton.setImageResource(R.drawable.ic_pause);
                    playButton.setTag(R.drawable.ic_pause);
                    // Recording is disabled during playback and re-enabled on pause or completion.
                    recordButton.setEnabled(false);

                    Toast.makeText(getActivity().getApplicationContext(), "Play Audio", Toast.LENGTH_SHORT).show();

                    mediaPlayer.start();

                    if(runnable == null) {

                        runnable = new MyRunnable();

                    }

                    // Called on the UI thread, so the runnable runs at once and then reposts
                    // itself every second through mHandler.
                    getActivity().runOnUiThread(runnable);

                } else {

                    Toast.makeText(getActivity().getApplicationContext(), "Pausa Audio", Toast.LENGTH_SHORT).show();

                    playButton.setImageResource(R.drawable.ic_play_arrow);
                    playButton.setTag(R.drawable.ic_play_arrow);

                    mediaPlayer.pause();
                    // Removing the pending callback stops the seek bar updates until play is
                    // pressed again.
                    mHandler.removeCallbacks(runnable);
                    recordButton.setEnabled(true);

                }

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (mediaPlayer != null && fromUser)  {

                    mediaPlayer.seekTo( progress * 1000 );

                }

                tvIndex.setText(Util.convertDurationMillis(progress * 1000));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        pubblica.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                controlla();

            }
        });

        // Undoes one picked photo. The count drops by one, and the base64 of the last taken bitmap
        // is removed from listaFoto by string equality, so only its first match goes.
        removeFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                foto.setImageBitmap(null);
                annuncioVocale.setNumeroImmagini(annuncioVocale.getNumeroImmagini()-1);
                listaFoto.remove(Util.encodeTobase64(takenPictureData));
                inserisciFoto.setVisibility(View.VISIBLE);

                if(annuncioVocale.getNumeroImmagini() == 0) {

                    foto.setBackgroundResource(R.drawable.background_pulsanti_white);

                }

                removeFab.setVisibility(View.GONE);

            }
        });

        condizioniGenerali.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens the terms-of-use address held in a string resource with ACTION_VIEW.
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.condizioniUtilizzoString)));
                startActivity(browser);

            }
        });

        // While the price field has focus, a tap keeps the caret at least two characters from the
        // end. With length 6 and the caret at 6 it moves to 4. Losing focus hides the keyboard.
        prezzo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {

                    prezzo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            if (prezzo.getSelectionEnd() > prezzo.length()-2) {

                                prezzo.setSelection(prezzo.length() -2);

                            }
                        }

                    });

                } else {

                    Utility.hideKeyboardFromFragment(getContext(), prezzo);

                }

            }

        });

        // Reformats the price as currency on every edit and moves the caret by how much the
        // formatted length changed. current holds the last formatted text so the watcher can
        // ignore text equal to its own output.
        prezzo.addTextChangedListener(new TextWatcher() {

            private String current = "";

            private int oldPos;
            private int oldPrice;
            private int pos;

            @Override
            public void beforeTextChanged(CharSequence old, int start, int count, int after) {

                // On the first edit only, the caret goes two characters before the end of the text
                // as it was before the change.
                if (firstClick)  {

                    prezzo.setSelection(old.length() - 2);

                    firstClick = false;

                }

                // Caret and length before the change, used in afterTextChanged to place the caret
                // in the reformatted text.
                oldPos = prezzo.getSelectionEnd();
                oldPrice = old.length();

            }

            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {

                if(!value.toString().equals(current)) {

                    // Detached while the text is replaced, so setText does not call back into this
                    // watcher. It is attached again right after.
                    prezzo.removeTextChangedListener(this);

                    // Strips the currency sign, separators and spaces (no-break ones too, which
                    // the Italian format puts before "€"), so the digits are read as
                    // cents: typing "1" after "€ 0,12" gives "€ 0,121", digits 0121, parsed 121,
                    // shown as 1.21 in the default locale's currency format. A value with no
                    // digits left is read as zero.
                    String digits = value.toString().replaceAll("[€,.\\s\\u00A0]", "");
                    double parsed = digits.isEmpty() ? 0 : Double.parseDouble(digits);

                    // The digits are read as cents. Dividing by 100 and formatting with the
                    // default locale's currency instance gives the shown text.
                    String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

                    current = formatted;
                    prezzo.setText(formatted);
                    prezzo.setSelection(formatted.length());

                    prezzo.addTextChangedListener(this);

                }

            }

            // Moves the caret by the change in length. If the length is the same the caret stays,
            // a shrink of two moves it back two, any other shrink back one, a growth of two
            // forward two, and any other growth forward one. Old length 6 with the caret at 4 and
            // a new length of 7 gives 5.
            @Override
            public void afterTextChanged(Editable value) {

                if (oldPrice == current.length()) {

                    pos = oldPos;

                } else {

                    if (oldPrice > current.length()) {

                        if ((oldPrice - 2) == current.length()) {

                            pos = oldPos - 2 ;

                        } else {

                            pos = oldPos - 1;

                        }

                    } else {

                        // A growth of two happens when one edit adds both a digit and a grouping
                        // separator in the formatted text.
                        if ((oldPrice + 2) == current.length()) {

                            pos = oldPos + 2;

                        } else {

                            pos = oldPos + 1;

                        }

                    }

                }

                prezzo.setSelection(pos);

            }

        });

        // Enter hides the keyboard. Returning false lets the key event go on to the field.
        prezzo.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    Utility.hideKeyboardFromFragment(getContext(), prezzo);

                }

                return false;

            }

        });

        // Touching the form outside the inputs hides the keyboard, and returning false keeps the
        // touch for the form.
        layout_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Utility.hideKeyboardFromFragment(getContext(), prezzo);

                return false;
            }
        });

    }

    /**
     * Checks camera, external storage write and audio recording. If any is missing on API 23 or
     * later, all three are requested together with code 100. Below API 23 they are granted at
     * install time.
     */
    private void checkPermessi() {

        permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        permissionCheck2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionCheck3 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

        if(permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED || permissionCheck3 != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {

                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);

            }

        }

    }

    /**
     * Clearing the focused view makes the price field lose focus, and its focus listener then
     * hides the keyboard.
     */
    public void clearFocus() {

        View view = getActivity().getCurrentFocus();

        if (view != null) {

            view.clearFocus();

        }

    }

    /**
     * The choice is matched by its label. "Annulla" just closes the dialog, and the other two
     * launch the camera or the gallery chooser.
     */
    private void inserisciFotoDialog() {

        final CharSequence[] items = { "Scatta la foto", "Scegli dalla galleria", "Annulla" };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Aggiungi Foto!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Scatta la foto")) {

                    getPictureFromCamera();

                } else if (items[item].equals("Scegli dalla galleria")) {

                    getPictureFromGallery();

                } else if (items[item].equals("Annulla")) {

                    dialog.dismiss();

                }

            }

        });

        builder.show();

    }

    /**
     * Needs a camera and an app for ACTION_IMAGE_CAPTURE. The full-size photo goes to a new unique
     * file in the public Pictures directory, shared through a FileProvider with the authority
     * package name + ".provider".
     */
    private void getPictureFromCamera() {

        boolean cameraHWavailable = ToolBox.device_isHardwareFeatureAvailable(getActivity(), PackageManager.FEATURE_CAMERA);

        if (cameraHWavailable) {

            if (ToolBox.system_isIntentAvailable(getActivity(), MediaStore.ACTION_IMAGE_CAPTURE)) {

                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {

                    outFile = ToolBox.storage_createUniqueFileName("cameraPic", ".jpg", ToolBox.storage_getExternalPublicFolder(Environment.DIRECTORY_PICTURES, "Secondamano", true));
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", outFile));
                    storeImage = true;

                } catch (Exception e) {

                    // If the output file cannot be set up, the camera still starts without
                    // EXTRA_OUTPUT. The camera app then returns only a small thumbnail in the
                    // "data" extra.
                    ToolBox.dialog_showToastAlert(getActivity(), "Error setting output destination.", false);

                }

                // Request code 1 sends the result to handleResultFromCamera.
                startActivityForResult(camera, 1);

            } else {

                ToolBox.dialog_showToastAlert(getActivity(), "No application that can receive the intent camera.", false);

            }

        } else {

            ToolBox.dialog_showToastAlert(getActivity(), "No camera present!!", false);

        }

    }

    /**
     * Asks the system for every app that handles ACTION_PICK for images. For each one except three
     * excluded packages it builds an ACTION_GET_CONTENT intent aimed at that app, so the chooser
     * shows exactly those apps.
     */
    private void getPictureFromGallery() {

        List<Intent> intentList = new ArrayList<Intent>();

        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        List<ResolveInfo> resolvedIntentActivities = getActivity().getPackageManager().queryIntentActivities(pickIntent, 0);

        for (ResolveInfo resolvedInfo: resolvedIntentActivities) {

            String pkgName = resolvedInfo.activityInfo.packageName;

            if (!pkgName.equals("com.google.android.apps.photos") && !pkgName.equals("com.google.android.apps.plus") && !pkgName.equals("com.android.documentsui")) {

                Intent intent = new Intent();

                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setPackage(pkgName);

                intentList.add(intent);
            }
        }

        // The first intent becomes the chooser's main target and the rest go in
        // EXTRA_INITIAL_INTENTS. Request code 2 sends the result to handleResultFromChooser.
        Intent chooserIntent = Intent.createChooser(intentList.remove(0), "Select Picture");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
        startActivityForResult(chooserIntent, 2);

    }

    /**
     * Returns the camera picture, preferring the bitmap in the "data" extra and otherwise decoding
     * outFile. It returns null, after a toast, when neither works.
     */
    private Bitmap handleResultFromCamera(Intent data) {

        Bitmap output = null;

        // When EXTRA_OUTPUT is set the camera may return null data or no bitmap. The photo is then
        // read from outFile instead.
        if(data != null) {

            Bundle b = data.getExtras();
            if (b != null && b.get("data") != null) {

                output = (Bitmap) b.get("data");

            }

        }

        if (output == null) {

            try {

                output = Util.media_getBitmapFromFile(outFile, getActivity());

            } catch(Exception e) {

                Toast.makeText(getActivity(), "Errore fotocamera", Toast.LENGTH_LONG).show();

            }


        }

        /* NOTIFY THE MEDIA STORE IF THE IMAGE HAS BEEN ADDED */
        if (storeImage) {

            new MediaScannerNotifier(getActivity(), outFile.getAbsolutePath(), "image/*", false);

        }

        return output;

    }

    /**
     * Turns the picked content Uri into a bitmap. It returns null for a missing Uri or any
     * failure, so onActivityResult adds nothing.
     */
    private Bitmap handleResultFromChooser(Intent data) {

        Uri uri = data.getData();

        String filePath;

        if (uri != null) {

            try {

                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                ContentResolver contentResolver = getActivity().getContentResolver();
                // Reads the file path from the MediaStore DATA column. A null cursor or a missing
                // column throws, and the catch below turns that into a toast. A null or unreadable
                // path is read through the provider instead.
                Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();

                    String column = filePathColumn[0];

                    filePath = cursor.getString(cursor.getColumnIndex(column));
                } finally {
                    cursor.close();
                }

                // A readable path from the DATA column is decoded directly. Otherwise the file
                // returned by Util.media_copyToCache for the Uri is decoded.
                return Util.media_getBitmapFromFile(filePath != null && new File(filePath).canRead() ? new File(filePath)
                        : Util.media_copyToCache(uri, getActivity()), getActivity());

            } catch(Exception e) {

                Toast.makeText(getActivity(), "Errore fotocamera", Toast.LENGTH_LONG).show();

            }

        }

        return null;

    }

    /**
     * Publishing needs a non-empty price not starting with "0,00", a shown photo and a recording.
     * The outcome goes to creaAnnuncio, which either sends or shows the missing-fields dialog, and
     * is returned to the caller.
     */
    @Override
    public boolean controlla() {

        boolean serviceCall = false;

        // The formatted zero price in the Italian style, "0,00 €", starts with "0,00" and counts
        // as missing.
        if(TextUtils.isEmpty(prezzo.getText().toString()) || prezzo.getText().toString().substring(0, 4).equals("0,00")) {

            prezzo.setError(getString(R.string.error_field_required));

        } else {

            serviceCall = true;

        }

        if(foto.getDrawable() == null || outputFile == null){

            serviceCall = false;

        }

        creaAnnuncio(serviceCall);

        return serviceCall;

    }

    /**
     * False once pubblicaAnnuncio has started the request.
     */
    @Override
    public boolean canClose() {

        return canClose;

    }

    /**
     * Stops the seek bar updater and releases the player when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if(mHandler != null && runnable != null) {

            mHandler.removeCallbacks(runnable);

        }

        if(mediaPlayer != null) {

            mediaPlayer.release();

        }

    }

    /**
     * If audio is playing when the fragment pauses, clicking the play button runs the pause
     * branch, which pauses the player, swaps the icon and stops the updater.
     */
    @Override
    public void onPause() {

        super.onPause();

        if (mediaPlayer != null) {

            if(mediaPlayer.isPlaying()) {

                playButton.performClick();
                recordButton.setEnabled(true);

            }

        }

    }

    /**
     * Only MODE_IN_CALL counts as a call. Other audio modes return false.
     */
    public boolean isCallActive(Context context){

        AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        return manager.getMode() == AudioManager.MODE_IN_CALL;

    }

    /**
     * Releases the recorder without stopping it, cancels the countdown, puts back the recording
     * prompt and clears outputFile, so the failed take cannot be published.
     */
    private void annullaRegistrazione() {

        if (myAudio != null) {

            myAudio.release();
            myAudio = null;

        }

        if (timer != null) {

            timer.cancel();

        }

        recordButton.getBackground().clearColorFilter();
        recordButton.invalidate();
        gif.setVisibility(View.GONE);
        countDown.setVisibility(View.GONE);
        tvAudio.setVisibility(View.VISIBLE);
        outputFile = null;

    }

    /**
     * Moves the seek bar to the player's position in whole seconds, 3,500 ms giving 3, and reposts
     * itself every 1,000 ms until removeCallbacks is called. Each update fires onProgressChanged
     * with fromUser false, which refreshes only the time label.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {

            int value = 0;

            if (mediaPlayer != null) {

                value = (mediaPlayer.getCurrentPosition() / 1000);

                seekBar.setProgress(value);

            }

            mHandler.postDelayed(this, 1000);

        }
    }

}
