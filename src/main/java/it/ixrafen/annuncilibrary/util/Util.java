/*
 * Static helpers for the ad screens. They mark and unmark favourites through SOAP calls that
 * update an ImageView or menu item and the favourite id list cached in NavigationManager, and they
 * post notifications and create their channel. They also store JSON encrypted in shared
 * preferences, convert between dp and pixels, show a two-picker range dialog, parse message XML,
 * and encode and decode Base64 images and audio. rigeneraIdAnnunciSalvati fills the favourite id
 * list that addToFavorites checks before calling the service, and both favourite callbacks update
 * that list when the call succeeds. reverseLoadingLuogo, reverseLoadingCategoria and
 * reverseLoadingMappa rebuild search filters from a stored Ricerca, and salvaFiltriMappa saves the
 * entities found in the positional lists of such a map. The class holds no state: shared state
 * lives in NavigationManager, SharedPreferences and DBStorage.
 */
package it.ixrafen.annuncilibrary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.gson.Gson;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.activity.SearchActivity;
import it.ixrafen.annuncilibrary.call.PreferitiCall;
import it.ixrafen.annuncilibrary.call.TokenCall;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.MarcaAuto;
import it.ixrafen.annuncilibrary.model.MarcaMoto;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.model.ModelloMoto;
import it.ixrafen.annuncilibrary.model.Provincia;
import it.ixrafen.annuncilibrary.model.Quartiere;
import it.ixrafen.annuncilibrary.model.Regione;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.AnnuncioLite;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.CilindriWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEmissioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ColoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.GaranziaMesiAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCamperWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocazioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoreNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoNauticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPagamentoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoPrezzoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.model.ws.conversations.MessaggioWS;
import it.ixrafen.annuncilibrary.request.PreferitoRequest;
import it.ixrafen.annuncilibrary.request.RegistraTokenRequest;
import it.ixrafen.annuncilibrary.request.RimuoviTokenRequest;
import it.ixrafen.annuncilibrary.util.callback.Callback;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.MCrypt;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

/**
 * Has only static methods and no fields, so each call gets its context, activity or DBStorage from
 * the caller.
 */
public class Util {

    /**
     * Rebuilds the cached favourite ids from the list the service returned, keeping only each ad's
     * IDAnnuncio in list order; a null list leaves the cached ids as they were.
     */
    public static void rigeneraIdAnnunciSalvati(Context context, ArrayList<AnnuncioListaWS> preferiti) {
        if (preferiti != null) {
            ArrayList<Integer> idAnnunciPreferiti = new ArrayList<>();
            for (AnnuncioListaWS ann : preferiti)
                idAnnunciPreferiti.add(ann.
                        getIDAnnuncio());
            // Replaces the whole cached list. addToFavorites refuses to add while this list is
            // still null, so this must run before favourites can be added.
            NavigationManager.getInstance(context).setIdAnnunciPreferiti(idAnnunciPreferiti);
        }
    }

    // funzione di aggiunta ai preferiti
    public static void addToFavorites(final Activity activity, Object widget, AnnuncioListaWS ann) {
        // Adding goes ahead only when the cached id list exists and holds at most 50 ids.
        // Otherwise no call is made and the user only gets the toast in the else branch.
        if (NavigationManager.getInstance(activity).getIdAnnunciPreferiti() != null &&
                NavigationManager.getInstance(activity).getIdAnnunciPreferiti().size() <= 50) {
            // The favourite is sent for the client id of the user held by NavigationManager, so a
            // user must already be set there.
            int idUtente = NavigationManager.getInstance(activity).getUtente().getIdCliente();
            PreferitoRequest preferitoRequest = new PreferitoRequest(idUtente, ann.getIDAnnuncio());
            // "SetPreferito" is the service operation that is invoked; removeFromFavorites builds
            // the same request but calls "RemoveFromPreferiti".
            PreferitiCall preferitiCall = new PreferitiCall("SetPreferito", preferitoRequest, true);
            SOAPManager soapManager = new SOAPManager(activity);
            // Copied to a final local so the anonymous callback below can read the widget.
            final Object imag = widget;
            soapManager.call(preferitiCall, new JSoapCallback() {
                // The callback's only state: onSuccess or onError sets it, and onPostExecute reads
                // it to choose between the success and error toasts. It starts false, so the
                // success branch runs if onPostExecute comes with neither of the other two called
                // first.
                boolean errore = false;

                @Override
                public void onSuccess(Object o) {
                    errore = false;
                }

                @Override
                public void onError(JSoapError jSoapError, String s) {
                    errore = true;
                }

                @Override
                public void onPreExecute() {
                    // The widget must be an ImageView or a MenuItem: any other type falls into the
                    // MenuItem cast and throws. Disabling it stops a second tap from starting
                    // another call while this one runs.
                    if (imag instanceof ImageView)
                        ((ImageView) imag).setEnabled(false);
                    else
                        ((MenuItem) imag).setEnabled(false);
                    // Fixes the orientation while the call runs, so a rotation cannot recreate the
                    // activity while this callback still holds the old activity and widget.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }

                @Override
                public void onPostExecute() {
                    if (imag instanceof ImageView)
                        ((ImageView) imag).setEnabled(true);
                    else
                        ((MenuItem) imag).setEnabled(true);
                    // Orientation is released whatever the outcome.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    // On success the widget shows the favourite state and the local state follows.
                    // On error nothing changes except the retry toast.
                    if (!errore) {
                        if (imag instanceof ImageView) {
                            ((ImageView) imag).setImageResource(R.drawable.baseline_favorite_24);
                            // The filled icon is tinted with the primary colour; the remove path
                            // sets the outline icon with the grey tint, so the two calls undo each
                            // other's look.
                            ImageViewCompat.setImageTintList(((ImageView) imag), ColorStateList.valueOf(
                                    ContextCompat.getColor(activity.getApplicationContext(), R.color.colorPrimary)));
                        } else
                            activity.invalidateOptionsMenu();
                        Toast.makeText(activity.getApplicationContext(), "Aggiunto ai preferiti!", Toast.LENGTH_LONG).show();
                        // The ad object and the NavigationManager list are both updated, so later
                        // screens and the size check above see the new favourite without asking
                        // the server again.
                        ann.setPreferito(true);
                        NavigationManager.getInstance(activity).addAnnuncioPreferito(ann.getIDAnnuncio());
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Si è verificato un errore, riprovare.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Shown both when the id list was never loaded and when it already holds more than 50
            // ids.
            Toast.makeText(activity.getApplicationContext(), "Impossibile aggiungere l'annuncio ai preferiti", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirrors addToFavorites but has no size or null check on the cached list, so removal is
     * always sent to the server.
     */
    public static void removeFromFavorites(final Activity activity, Object widget, AnnuncioListaWS ann) {
        int idUtente = NavigationManager.getInstance(activity).getUtente().getIdCliente();
        PreferitoRequest preferitoRequest = new PreferitoRequest(idUtente, ann.getIDAnnuncio());
        // Same request shape as in addToFavorites: the current user's client id plus the ad id.
        PreferitiCall preferitiCall = new PreferitiCall("RemoveFromPreferiti", preferitoRequest, true);
        SOAPManager soapManager = new SOAPManager(activity);
        final Object imag = widget;
        soapManager.call(preferitiCall, new JSoapCallback() {
            // Set by onSuccess or onError and read in onPostExecute, as in addToFavorites.
            boolean errore = false;

            @Override
            public void onSuccess(Object o) {
                errore = false;
            }

            @Override
            public void onError(JSoapError jSoapError, String s) {
                errore = true;
            }

            @Override
            public void onPreExecute() {
                if (imag instanceof ImageView)
                    ((ImageView) imag).setEnabled(false);
                else
                    ((MenuItem) imag).setEnabled(false);
                // Locked for the same reason as in addToFavorites, and likewise released once the
                // call ends.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }

            @Override
            public void onPostExecute() {
                if (imag instanceof ImageView)
                    ((ImageView) imag).setEnabled(true);
                else
                    ((MenuItem) imag).setEnabled(true);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Only a successful call switches the widget back to the unmarked look and drops
                // the id from the cache.
                if (!errore) {
                    if (imag instanceof ImageView) {
                        ((ImageView) imag).setImageResource(R.drawable.outline_favorite_border_24);
                        ImageViewCompat.setImageTintList(((ImageView) imag), ColorStateList.valueOf(
                                ContextCompat.getColor(activity.getApplicationContext(), R.color.grey)));
                    } else
                        activity.invalidateOptionsMenu();
                    Toast.makeText(activity.getApplicationContext(), "Rimosso dai preferiti!", Toast.LENGTH_LONG).show();
                    // Clears the flag on the ad and removes its id from NavigationManager, which
                    // lowers the count that addToFavorites checks.
                    ann.setPreferito(false);
                    NavigationManager.getInstance(activity).removeAnnuncioPreferito(ann.getIDAnnuncio());
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Si è verificato un errore, riprovare.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts a notification that opens MainActivity when tapped, with the payload string in the
     * "notifica" extra and, when given, the type as the intent action. Title and desc fill the
     * collapsed view, and explain is the expanded big text.
     */
    public static void sendNotification(Context context, String title, String desc, String explain, String channelId, String notifica, String TIPO_NOTIFICA) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front, closing the activities above it,
        // instead of stacking another copy.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("notifica", notifica);
        // With a null type the intent keeps no action, so MainActivity can tell typed
        // notifications from untyped ones by the action alone.
        if (TIPO_NOTIFICA != null)
            resultIntent.setAction(TIPO_NOTIFICA);
        // Request code 0 is the same for every notification, and FLAG_ONE_SHOT lets the pending
        // intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Vibration, lights and sound set here count only before Android O. From O on, the
        // channel's own settings decide how the notification alerts.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(it.ixrafen.notification.R.drawable.trans_icon)
                .setContentTitle(title)
                .setContentText(desc)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(explain))
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500})
                .setLights(Color.RED, 1000, 5000)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        // Used both to create the channel on O and later and to post the notification.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this on every notification is harmless. The channel id comes from the caller and
            // must match the one given to the builder.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }
        // Every notification is posted with id 0, so a new one replaces the one still shown
        // instead of adding another.
        notificationManager.notify(0, builder.build());
    }

    /**
     * Creates the single channel whose id, name and description come from string resources, with
     * default importance and a short vibration pattern. It must run before anything posts to that
     * channel id; below Android O it does nothing.
     */
    public static void createNotificationChannels(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i("PROVA", "creazione notification channels");
            CharSequence name = context.getString(R.string.channel_nome_notifica);
            String description = context.getString(R.string.channel_description_notifica_premio);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id is read from resources, so it stays the same whenever this runs.
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.channel_id_notifica_premio), name, importance);
            channel.setDescription(description);
            channel.setVibrationPattern(new long[]{500, 500});
            channel.enableVibration(true);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Registering the same id again later only updates its name and description, so
            // calling this at each app start is harmless.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Stores any object under a key: it is converted to JSON with Gson, encrypted with MCrypt,
     * turned into a string with MCrypt.bytesToHex and written to the private
     * "annunci_shared_preferences" file. loadPreferencies reverses these steps and
     * deletePreferencies removes the key.
     */
    public static void savePreferencies(Context context, String key, Object value) {
        SharedPreferences settings;
        settings = context.getSharedPreferences("annunci_shared_preferences", Context.MODE_PRIVATE);
        MCrypt crypt = new MCrypt();
        Gson gson = new Gson();
        // Gson writes only what it can reflect from the object, so the class given to
        // loadPreferencies must have matching fields to read the value back.
        String JSONDataResult = gson.toJson(value);
        String encrypted = null;
        try {
            // If encryption throws, encrypted stays null. putString with a null value removes the
            // key, so a failed save clears any previous value instead of keeping it.
            encrypted = MCrypt.bytesToHex(crypt.encrypt(JSONDataResult));
        } catch (Exception ex) {
            Log.e("ERRORE", "Fallita criptazione Shared Preferencies: " + key);
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, encrypted);
        // commit writes the value at once before returning, so a loadPreferencies call that
        // follows in the same code sees it.
        editor.commit();
    }

    /**
     * Reads what savePreferencies stored: it decrypts the key's string, then Gson parses the JSON
     * into the requested class. The caller must cast the result to that class.
     */
    public static Object loadPreferencies(Context context, String key, Class<?> classe) {
        Object pref = null;
        SharedPreferences settings = null;
        settings = context.getSharedPreferences("annunci_shared_preferences", Context.MODE_PRIVATE);
        String JSONDataResult = "";
        try {
            MCrypt crypt = new MCrypt();
            // When the key is missing, getString gives null and that null goes into decrypt. Any
            // exception thrown here is caught below.
            JSONDataResult = new String(
                    crypt.decrypt(settings.getString(key, null)));
            Gson gson = new Gson();
            // A mismatch between the stored JSON and classe ends up in the catch block, like any
            // decryption failure.
            pref = gson.fromJson(JSONDataResult, classe);
        } catch (Exception ex) {
            Log.e("ERRORE", "Fallita decriptazione Shared Preferencies: " + key);
        }
        // Null whenever the read, the decryption or the parsing threw, so callers must handle null
        // as "nothing usable stored".
        return pref;
    }

    /**
     * Removes one key from the same preferences file the save and load methods use; commit makes
     * the removal take effect at once.
     */
    public static void deletePreferencies(Context context, String key) {
        SharedPreferences settings;
        settings = context.getSharedPreferences("annunci_shared_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * Scales by densityDpi / 160. For example, on a 480 dpi screen 10 dp becomes 10 × 3 = 30
     * pixels. media_getBitmapFromFile uses it to size thumbnails.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * The inverse of convertDpToPixel: on a 480 dpi screen, 30 pixels give 30 / 3 = 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Shows a modal dialog with two wheels, "from" and "to", over the given labels, and keeps them
     * in order while the user scrolls. On Ok the two chosen labels go back to
     * SearchActivity.returnValue with the type key. The title also picks the ordering rule.
     */
    public static void apriDialogPicker(final Activity activity, String[] arrayValoriDa, String[] arrayValoriA, final String type, final String title) {
        // array di Stringhe (spinner)
        final List<String> labsDa = Arrays.asList(arrayValoriDa);
        // The lists are kept so the Ok handler can turn the final wheel indexes back into label
        // strings.
        final List<String> labsA = Arrays.asList(arrayValoriA);
        // inizializzazione picker
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout must contain NumberPickers with ids pickerDa and pickerA, since both are
        // looked up and cast below.
        View v = inflater.inflate(R.layout.layout_picker, null);
        final LinearLayout ll = (LinearLayout) v;
        // Da
        final NumberPicker pickerDa = (NumberPicker)
                ll.findViewById(R.id.pickerDa);
        pickerDa.setMinValue(0);                      // min value 0
        // Each wheel's values are indexes 0 to length − 1 into its label array. An empty array
        // gives a maximum of −1, which NumberPicker rejects, so both arrays need at least one
        // label.
        pickerDa.setMaxValue(arrayValoriDa.length - 1);    // max value
        pickerDa.setWrapSelectorWheel(false);
        // Set after the range so the number of labels matches the value range; the wheel then
        // shows labels instead of indexes.
        pickerDa.setDisplayedValues(arrayValoriDa);
        // A
        final NumberPicker pickerA = (NumberPicker)
                ll.findViewById(R.id.pickerA);
        pickerA.setMinValue(0);                      // min value 0
        pickerA.setMaxValue(arrayValoriA.length - 1);    // max value
        pickerA.setWrapSelectorWheel(false);
        pickerA.setDisplayedValues(arrayValoriA);

        // Moving "from" past "to" drags "to" along. For example, outside the "Anno" case with
        // "from" at 2 and "to" at 5, moving "from" to 7 sets "to" to 7 as well.
        pickerDa.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // For the title "Anno" the rule is reversed: the "to" index is kept at or below
                // the "from" index, so the two arrays are expected in the opposite index order for
                // that title.
                if (title.equals("Anno")) {
                    if (newVal < pickerA.getValue())
                        pickerA.setValue(newVal);
                } else {
                    if (newVal > pickerA.getValue())
                        pickerA.setValue(newVal);
                }
            }
        });

        // The same rule applied from the other wheel, so whichever wheel moves, the pair never
        // ends up out of order.
        pickerA.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (title.equals("Anno")) {
                    if (newVal > pickerDa.getValue())
                        pickerDa.setValue(newVal);
                } else {
                    if (newVal < pickerDa.getValue())
                        pickerDa.setValue(newVal);
                }
            }
        });

        // gestione dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(ll);
        // Not cancelable, so only Ok closes the dialog, and the chosen range is always delivered
        // to a SearchActivity.
        builder.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // The result goes only to SearchActivity. From any other activity, Ok just
                        // closes the dialog.
                        if (activity instanceof SearchActivity)
                            ((SearchActivity) activity).returnValue(type, labsDa.get(pickerDa.getValue()), labsA.get(pickerA.getValue()));
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Tells whether seven days have passed since the date stored under the key. A missing date
     * counts as passed, so the first check always returns true.
     */
    public static boolean isDataTrascorsa(Context context, String key) {
        // Reads through Utility.loadPreferences of the other library, not this class's
        // loadPreferencies, so the date must have been saved by that library's matching call.
        Date date = (Date) Utility.loadPreferences(context, key, Date.class);
        if (date == null)
            return true;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The stored date plus 7 days is compared with now. For example, a date stored 8 days ago
        // plus 7 days lies one day in the past, so the method returns true.
        c.add(Calendar.DAY_OF_YEAR, 7);
        return c.getTime().before(Calendar.getInstance().getTime());
    }

    /**
     * Pulls one MessaggioWS out of an XML string, setting each field from the element with the
     * same name, compared without regard to case. Any error, such as a malformed document or a
     * non-numeric IDContatto, is logged and gives null.
     */
    public static MessaggioWS parseXml(String f) {
        XmlPullParser parser;
        MessaggioWS m = null;
        try {
            parser = Xml.newPullParser();
            parser.setInput(new StringReader(f));
            int eventType = parser.getEventType();
            // Walks every event until the end of the document; only start tags carry data, because
            // the text of each field is read with nextText.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // A message object exists from the start, so field tags that appear before
                        // any DtoContatto still have somewhere to go.
                        m = new MessaggioWS();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("DtoContatto".equalsIgnoreCase(name)) {
                            // Each DtoContatto start replaces the current object, so with several
                            // contacts in one string only the last one is returned.
                            m = new MessaggioWS();
                        } else if ("IDContatto".equalsIgnoreCase(name)) {
                            // parseInt throws on empty or non-numeric text. The catch below then
                            // makes the whole method return null.
                            m.setIDContatto(Integer.parseInt(parser.nextText()));
                        } else if ("Annuncio".equalsIgnoreCase(name)) {
                            m.setAnnuncio(parser.nextText());
                        } else if ("AnnuncioCodice".equalsIgnoreCase(name)) {
                            m.setAnnuncioCodice(parser.nextText());
                        } else if ("AnnuncioTesto".equalsIgnoreCase(name)) {
                            m.setAnnuncioTesto(parser.nextText());
                        } else if ("NomeContatto".equalsIgnoreCase(name)) {
                            m.setNomeContatto(parser.nextText());
                        } else if ("DataRegistrazione".equalsIgnoreCase(name)) {
                            m.setDataRegistrazione(parser.nextText());
                        } else if ("Messaggio".equalsIgnoreCase(name)) {
                            m.setMessaggio(parser.nextText());
                        } else if ("Email".equalsIgnoreCase(name)) {
                            m.setEmail(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // nextText has already moved past the end tag of a field, so the loop goes on from
                // there without reading that text twice.
                eventType = parser.next();
            }
        } catch (Exception ex) {
            // Logs the exception message and returns null, even if some fields had already been
            // filled.
            Log.e("ERRORE", ex.getMessage());
            return null;
        }
        return m;
    }

    /**
     * Returns null for null, empty or whitespace-only input. Otherwise it decodes the Base64 text
     * and lets BitmapFactory build the image, which gives null for bytes that are not an image.
     */
    public static Bitmap convertBase64ToBitmap(String base64encoded) {
        if (!isBlank(base64encoded)) {
            // Base64.decode throws IllegalArgumentException for text that is not valid Base64; the
            // exception is not caught here.
            byte[] decodedString = Base64.decode(base64encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } else
            return null;
    }

    /**
     * True for null, for an empty sequence, and when every character is whitespace according to
     * Character.isWhitespace. For example, " \t" gives true and " a " gives false.
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        // The length is kept in strLen here, so the loop below can use it without reading it
        // again.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns a bitmap into Base64 text of its JPEG encoding; convertBase64ToBitmap decodes such
     * text back into a bitmap.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immage = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, which also makes the output large.
        immage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines, so whoever receives the text must accept
        // embedded newlines.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Reads the whole file at path into memory and returns its bytes as Base64 text. A missing or
     * unreadable file gives null after the stack trace is printed.
     */
    public static String encodeAudio(String path) {
        String audioString = null;
        FileInputStream fileInputStream = null;
        try {
            File audioFile = new File(path);
            int getSize = (int) audioFile.length();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(new File(
                    path));
            // Reads 1 KB at a time until read returns −1 at end of file, so files of any size are
            // read fully.
            byte[] bufferSize = new byte[1024];
            int bytesRead;
            while (-1 != (bytesRead = fileInputStream.read(bufferSize))) {
                bos.write(bufferSize, 0, bytesRead);
            }
            // Encoded only after the whole file has been read, so the returned string never holds
            // part of a file.
            audioString = Base64.encodeToString(bos.toByteArray(),
                    Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Still null when any step above threw; the stream is closed in finally either way.
        return audioString;
    }

    /**
     * Copies a picked image into a file of the cache folder, for a provider whose path is missing
     * or not readable by the app, so that media_getBitmapFromFile can read it.
     */
    public static File media_copyToCache(Uri uri, Context context) throws IOException {
        // Always writes to the same file name in the cache folder, so each copy overwrites the
        // previous pick.
        File file = new File(context.getCacheDir(), "foto_scelta.jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Copies in 8 KB blocks and stops when read returns no more bytes.
        for (int letti; (letti = in.read(buffer)) > 0; )
            out.write(buffer, 0, letti);
        in.close();
        out.close();
        return file;
    }

    /**
     * Builds a thumbnail from an image file. Its short side is fixed at 200 dp, converted to
     * pixels, and the long side keeps the aspect ratio. The image is then turned upright with
     * rotateBitmap. Any failure inside the try block is swallowed and returns null.
     */
    public static Bitmap media_getBitmapFromFile(File mediaFile, Context context) throws Exception {
        // Target size in dp. It is overwritten with its pixel value before it is used.
        int length = 200;
        int rotation = getExifOrientation(mediaFile.getPath());

        Bitmap image = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaFile.getPath(), options);
            // Orientations 6 and 8 are the values for which rotateBitmap turns the image a quarter
            // turn, so the stored width becomes the displayed height. Here the width is scaled to
            // the target, and the other branch scales the height.
            if (rotation == 6 || rotation == 8) {
                length = (int) convertDpToPixel(length, context);
                int otw = options.outWidth;
                int oth = options.outHeight;
                // For example, with a 4000 × 3000 image on a 480 dpi screen the target is 600
                // pixels, so sampleSize is 4000 / 600 ≈ 6.67.
                float sampleSize = (float) otw / length;
                options = new BitmapFactory.Options();
                // Truncated to an int: 6.67 gives 6. The decoder may sample more coarsely than
                // asked, and createScaledBitmap then sets the exact size. A source smaller than
                // the target gives 0, which the decoder treats as 1.
                options.inSampleSize = (int) sampleSize;
                image = BitmapFactory.decodeFile(mediaFile.getPath(), options);
                // In the example the result is 600 wide and 3000 / 6.67 = 450 high, and it becomes
                // 450 × 600 once rotated.
                image = Bitmap.createScaledBitmap(image, length, (int) (oth / sampleSize), true);
                image = rotateBitmap(mediaFile.getPath(), image);
            } else {
                length = (int) convertDpToPixel(length, context);
                int otw = options.outWidth;
                // In the other case the height sets the scale. For example, a 4000 × 3000 image
                // with a 600 pixel target gives 3000 / 600 = 5.
                float sampleSize = (float) options.outHeight / length;
                options = new BitmapFactory.Options();
                options.inSampleSize = (int) sampleSize;
                image = BitmapFactory.decodeFile(mediaFile.getPath(), options);
                // In that example the result is 4000 / 5 = 800 wide and 600 high. rotateBitmap
                // then applies any mirror or half-turn the EXIF tag asks for.
                image = Bitmap.createScaledBitmap(image, (int) (otw / sampleSize), length, true);
                image = rotateBitmap(mediaFile.getPath(), image);
            }
        } catch (Exception e) {
        }
        // Null when the file could not be decoded, since createScaledBitmap then throws and the
        // exception is discarded.
        return image;
    }

    /**
     * Reads the EXIF orientation tag through reflection. It returns 1 when the tag is absent, when
     * ExifInterface or its members cannot be found, or when the call fails.
     */
    public static int getExifOrientation(String src) throws IOException {
        int orientation = 1;
        try {
            // All lookups and calls go through reflection, so each failure shows up as one of the
            // exceptions caught below.
            Class<?> exifClass = Class
                    .forName("android.media.ExifInterface");
            Constructor<?> exifConstructor = exifClass
                    .getConstructor(new Class[] { String.class });
            Object exifInstance = exifConstructor
                    .newInstance(new Object[] { src });
            Method getAttributeInt = exifClass.getMethod("getAttributeInt",
                    new Class[] { String.class, int.class });
            Field tagOrientationField = exifClass
                    .getField("TAG_ORIENTATION");
            String tagOrientation = (String) tagOrientationField.get(null);
            // The 1 passed here is the value getAttributeInt returns when the file has no
            // orientation tag.
            orientation = (Integer) getAttributeInt.invoke(exifInstance,
                    new Object[] { tagOrientation, 1 });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // An unreadable file makes the reflected constructor throw an InvocationTargetException,
        // which is caught above, so that case also returns 1 here.
        return orientation;
    }

    /**
     * Applies the rotation or mirroring that the file's EXIF orientation asks for. When no change
     * is needed it returns the same bitmap. When a new one is built, the input bitmap is recycled,
     * so callers must use only the returned bitmap.
     */
    public static Bitmap rotateBitmap(String src, Bitmap bitmap) {
        Bitmap bobj;
        try {
            int orientation = getExifOrientation(src);

            // Orientation 1 needs no change, and unknown values reach the default branch below;
            // both hand back the input unchanged.
            if (orientation == 1) {
                return bitmap;
            }

            Matrix matrix = new Matrix();
            // The values 2 to 8 map to a mirror, a half turn or a quarter turn either way, with or
            // without a mirror, as set up in each case.
            switch (orientation) {
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setRotate(180);
                    break;
                case 4:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case 5:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.setRotate(90);
                    break;
                case 7:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmap;
            }

            try {
                // The true filter argument smooths the pixels while the matrix is applied; the new
                // bitmap is sized from the full source.
                bobj = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Recycled only after the copy succeeds, so on failure the caller still has a
                // usable bitmap.
                bitmap.recycle();
                return bobj;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // When memory runs out, the image is returned unrotated instead of failing.
                return bitmap;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Turns a String or a boxed Integer into an int. "42" gives 42, while "4x", null or any other
     * type gives 0, because the failing parse or cast is caught.
     */
    public static int safeParser(Object value) {
        try {
            if (value instanceof String)
                return Integer.parseInt((String) value);
            else
                return (int) value;
        } catch (Exception e) {
            // Zero stands for both an unparseable value and a real 0, so callers cannot tell the
            // two apart.
            return 0;
        }
    }

    /**
     * Returns the id of any of the listed filter entities, the value of a boxed Integer, or 0 for
     * null or any other type, since the failing cast is caught.
     */
    public static int safeGetObjectKey(Object obj) {
        if (obj != null) {
            try {
                if (obj instanceof TipoImmobileWS)
                    return ((TipoImmobileWS) obj).getIDTipoImmobile();
                else if (obj instanceof TipoLocaleWS) {
                    return ((TipoLocaleWS) obj).getIDTipoLocale();
                } else if (obj instanceof TipoTerrenoWS) {
                    return ((TipoTerrenoWS) obj).getIDTipoTerreno();
                } else if (obj instanceof ClasseEnergeticaWS) {
                    return ((ClasseEnergeticaWS) obj).getIDClasseEnergetica();
                } else if (obj instanceof MarcaAuto) {
                    return ((MarcaAuto) obj).getId();
                } else if (obj instanceof ModelloAuto) {
                    return ((ModelloAuto) obj).getId();
                } else if (obj instanceof TipoCarrozzeriaWS) {
                    return ((TipoCarrozzeriaWS) obj).getIDCarrozzeriaAuto();
                } else if (obj instanceof TipoCarburanteWS) {
                    return ((TipoCarburanteWS) obj).getIDTipoAlimentazione();
                } else if (obj instanceof TipoCambioWS) {
                    return ((TipoCambioWS) obj).getIDCambio();
                } else if (obj instanceof MarcaMoto) {
                    return ((MarcaMoto) obj).getId();
                } else if (obj instanceof ModelloMoto) {
                    return ((ModelloMoto) obj).getId();
                } else if (obj instanceof TipoMotoWS) {
                    return ((TipoMotoWS) obj).getIDTipoMoto();
                } else if (obj instanceof TipoSettoreWS) {
                    return ((TipoSettoreWS) obj).getIDSettore();
                } else if (obj instanceof Quartiere) {
                    return ((Quartiere) obj).getId();
                } else
                    return (int) obj;
            } catch (Exception e) {
                // A ClassCastException from the final int cast ends here, so unknown types count
                // as no selection.
                return 0;
            }
        } else
            return 0;
    }

    /**
     * Rebuilds the place filter from a saved search. The most specific id that is not zero wins:
     * municipality, then province, then region. When all three are 0 it returns null.
     */
    public static Luogo reverseLoadingLuogo(DBStorage db, Ricerca ricerca) {
        Luogo luogo;
        // For example, a search with a province id and a region id but municipality 0 gets a Luogo
        // built from the Provincia row.
        if (ricerca.getIDComune() != 0)
            luogo = new Luogo(db.getById(Citta.class, ricerca.getIDComune()));
        else if (ricerca.getIDProvincia() != 0)
            luogo = new Luogo(db.getById(Provincia.class, ricerca.getIDProvincia()));
        else if (ricerca.getIDRegione() != 0)
            luogo = new Luogo(db.getById(Regione.class, ricerca.getIDRegione()));
        else
            luogo = null;
        return luogo;
    }

    /**
     * Rebuilds the category filter from the saved search's rubrica id; an id of 0 gives null.
     */
    public static FiltroCategoria reverseLoadingCategoria(DBStorage db, Ricerca ricerca) {
        FiltroCategoria filtroCategoria;
        if (ricerca.getIDRubrica() != 0)
            filtroCategoria = new FiltroCategoria(db.getById(Rubrica.class, ricerca.getIDRubrica()));
        else
            filtroCategoria = null;
        return filtroCategoria;
    }

    /**
     * Rebuilds the detail filter map from a saved search. The map holds one key chosen by the
     * category's sottocategoria, whose value is a list read by position. Null is returned when the
     * category is null, or when no branch matches.
     */
    public static HashMap<Integer, Object> reverseLoadingMappa(DBStorage db, Ricerca ricerca, FiltroCategoria filtroCategoria) {
        HashMap<Integer, Object> mappa = null;
        if (filtroCategoria != null) {
            // The filter's entity is cast to Rubrica, so it must hold one; the filter made by
            // reverseLoadingCategoria does.
            if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 1) {
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getMqMin());
                lista.add(ricerca.getMqMax());
                lista.add(ricerca.getStanzeMin());
                lista.add(ricerca.getStanzeMax());
                lista.add(ricerca.getIDTipoImmobile());
                lista.add(ricerca.getIDClasseEnergetica());
                lista.add(ricerca.getCertificato());
                // The district id is stored as a string. A non-empty one is parsed and loaded from
                // the database, and a non-numeric string throws NumberFormatException out of this
                // method. An empty or null one leaves a null slot, so the list length stays fixed.
                if (ricerca.getIDQuartiere() != null && !TextUtils.isEmpty(ricerca.getIDQuartiere()))
                    lista.add(db.getById(Quartiere.class, Integer.parseInt(ricerca.getIDQuartiere())));
                else
                    lista.add(null);
                // List layout for key 1: 0–1 price, 2–3 square metres, 4–5 rooms, 6 building type,
                // 7 energy class, 8 certificate, 9 district. salvaFiltriMappa reads slots 6 and 7.
                mappa.put(1, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 3) {
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getMqMin());
                lista.add(ricerca.getMqMax());
                lista.add(ricerca.getStanzeMin());
                lista.add(ricerca.getStanzeMax());
                lista.add(ricerca.getIDTipoLocale());
                lista.add(ricerca.getCertificato());
                if (ricerca.getIDQuartiere() != null && !TextUtils.isEmpty(ricerca.getIDQuartiere()))
                    lista.add(db.getById(Quartiere.class, Integer.parseInt(ricerca.getIDQuartiere())));
                else
                    lista.add(null);
                // Key 3 has no energy class, so index 6 holds the premises type, 7 the certificate
                // and 8 the district.
                mappa.put(3, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 2) {
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getIDTipoTerreno());
                lista.add(ricerca.getCertificato());
                // Key 2 list: 0–1 price, 2 land type, 3 certificate. salvaFiltriMappa reads index
                // 2.
                mappa.put(2, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 21) {
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getMqMin());
                lista.add(ricerca.getMqMax());
                lista.add(ricerca.getStanzeMin());
                lista.add(ricerca.getStanzeMax());
                lista.add(ricerca.getIDTipoImmobile());
                lista.add(ricerca.getIDClasseEnergetica()); // ClasseEnergetica
                lista.add(ricerca.getCertificato());
                if (ricerca.getIDQuartiere() != null && !TextUtils.isEmpty(ricerca.getIDQuartiere()))
                    lista.add(db.getById(Quartiere.class, Integer.parseInt(ricerca.getIDQuartiere())));
                else
                    lista.add(null);
                // Sottocategoria 21 fills the same layout as 1 and is stored under key 1, so every
                // later reader treats the two the same.
                mappa.put(1, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 5) {
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                // IDMarca
                lista.add(ricerca.getIDMarca());
                // IDModello
                lista.add(ricerca.getIDModello());
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getAnnoMin());
                lista.add(ricerca.getAnnoMax());
                lista.add(ricerca.getKmMin());
                lista.add(ricerca.getKmMax());
                lista.add(ricerca.getIDCarrozzeria()); // IDTipoCarrozzeriaAuto
                lista.add(ricerca.getIDCarburante()); // IDCarburante
                lista.add(ricerca.getIDCambio());
                lista.add(ricerca.getCertificato());
                // Key 5 list: 0 make, 1 model, 2–3 price, 4–5 year, 6–7 km, 8 body type, 9 fuel,
                // 10 gearbox, 11 certificate. salvaFiltriMappa reads indexes 8 to 10.
                mappa.put(5, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 19) { // moto
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getIDMarcaMoto());
                lista.add(ricerca.getIDModelloMoto());
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getAnnoMin());
                lista.add(ricerca.getAnnoMax());
                lista.add(ricerca.getKmMin());
                lista.add(ricerca.getKmMax());
                lista.add(ricerca.getCilindrataMin());
                lista.add(ricerca.getCilindrataMax());
                lista.add(ricerca.getIDTipoMoto());
                lista.add(ricerca.getCertificato());
                mappa.put(19, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == 8) { // lavoro/offro
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getIDSettore());
                lista.add(ricerca.getCertificato());
                mappa.put(8, lista);
            } else if (((Rubrica) filtroCategoria.getEntity()).getId() != 132 && ((Rubrica) filtroCategoria.getEntity()).getId() != 49) {
                mappa = new HashMap<>();
                List<Object> lista = new ArrayList<>();
                lista.add(ricerca.getPrezzoMin());
                lista.add(ricerca.getPrezzoMax());
                lista.add(ricerca.getCertificato());
                if (ricerca.getIDQuartiere() != null && !TextUtils.isEmpty(ricerca.getIDQuartiere()))
                    lista.add(db.getById(Quartiere.class, Integer.parseInt(ricerca.getIDQuartiere())));
                else
                    lista.add(null);
                // Key 99 list: 0–1 price, 2 certificate, 3 district. salvaFiltriMappa has no
                // branch for this key.
                mappa.put(99, lista);
            }
        }
        return mappa;
    }

    /**
     * Returns a String unchanged and a nonzero Integer as its decimal text. Zero, null and any
     * other type give null, the last because the failing cast is caught.
     */
    public static String safeParserString(Object value) {
        try {
            if (value != null) {
                if (value instanceof String)
                    return (String) value;
                else if ((int) value != 0)
                    return String.valueOf(value);
            }
        } catch (Exception ignored) {
        }
        // For example, Integer 7 gives "7" but Integer 0 gives null, so zero is read as no value.
        return null;
    }

    /**
     * Turns a multi-select value into text. A String is returned as is. A fuel or body-type entity
     * gives its id as text, or "" when that id is 0, and null or any other type gives null.
     */
    public static String safeMultiSelectParser(Object value) {
        if (value != null) {
            if (value instanceof String)
                return (String) value;
            else if (value instanceof TipoCarburanteWS) {
                if (((TipoCarburanteWS) value).getIDTipoAlimentazione() == 0)
                    return "";
                else
                    return String.valueOf(((TipoCarburanteWS) value).getIDTipoAlimentazione());
            } else if (value instanceof TipoCarrozzeriaWS) {
                if (((TipoCarrozzeriaWS) value).getIDCarrozzeriaAuto() == 0)
                    return "";
                else
                    return String.valueOf(((TipoCarrozzeriaWS) value).getIDCarrozzeriaAuto());
            }

        }
        // Callers therefore see three cases: a text value, "" for a selected entity with id 0, and
        // null for no usable value.
        return null;
    }

    /**
     * Saves into the database the filter entities held at fixed positions of the detail map built
     * by reverseLoadingMappa. A slot is saved only when it holds the entity type checked for; the
     * map itself must not be null.
     */
    public static void salvaFiltriMappa(HashMap<Integer, Object> mappa, DBStorage db) {
        // Keys are tried in the order 1, 3, 2, 5, 19, 8, and only the first one present is
        // handled; a map that has only key 99 saves nothing.
        if (mappa.get(1) != null) {
            List<Object> lista = (List<Object>) mappa.get(1);
            if (lista.get(6) != null && lista.get(6) instanceof TipoImmobileWS)
                db.saveOrUpdate(lista.get(6));
            if (lista.get(7) != null && lista.get(7) instanceof ClasseEnergeticaWS)
                db.saveOrUpdate(lista.get(7));
        } else if (mappa.get(3) != null) {
            List<Object> lista = (List<Object>) mappa.get(3);
            if (lista.get(6) != null && lista.get(6) instanceof TipoLocaleWS)
                db.saveOrUpdate(lista.get(6));
        } else if (mappa.get(2) != null) {
            List<Object> lista = (List<Object>) mappa.get(2);
            if (lista.get(2) != null && lista.get(2) instanceof TipoTerrenoWS)
                db.saveOrUpdate(lista.get(2));
        } else if (mappa.get(5) != null) {
            List<Object> lista = (List<Object>) mappa.get(5);
            if (lista.get(8) != null && lista.get(8) instanceof TipoCarrozzeriaWS)
                db.saveOrUpdate(lista.get(8));
            if (lista.get(9) != null && lista.get(9) instanceof TipoCarburanteWS)
                db.saveOrUpdate(lista.get(9));
            if (lista.get(10) != null && lista.get(10) instanceof TipoCambioWS)
                db.saveOrUpdate(lista.get(10));
        } else if (mappa.get(19) != null) {
            List<Object> lista = (List<Object>) mappa.get(19);
            // In the key 19 list, index 10 is the motorcycle type, after the two cylinder
            // capacity slots at 8 and 9.
            if (lista.get(10) != null && lista.get(10) instanceof TipoMotoWS)
                db.saveOrUpdate(lista.get(10));
        } else if (mappa.get(8) != null) {
            List<Object> lista = (List<Object>) mappa.get(8);
            if (lista.get(0) != null && lista.get(0) instanceof TipoSettoreWS)
                db.saveOrUpdate(lista.get(0));
        }
    }

    /**
     * Builds a full Annuncio from its lite form. Plain fields are copied as they are. Each nonzero
     * lookup id is loaded from DBStorage and sets the id, display name and entity on the ad. A 0
     * id leaves all three unset, and a null input returns null.
     */
    public static Annuncio fromLiteToModel(AnnuncioLite l, Context context) {
        Annuncio annuncio = null;
        if (l != null) {
            int id;
            // A new DBStorage is opened for each call and used for every lookup below.
            DBStorage db = new DBStorage(context);
            annuncio = new Annuncio();
            annuncio.setIdAnnuncio(l.getIdAnnuncio());
            annuncio.setIdUtente(l.getIdUtente());
            annuncio.setNome(l.getNome());
            annuncio.setCognome(l.getCognome());
            annuncio.setTelefono(l.getTelefono());
            annuncio.setEmail(l.getEmail());
            // The same pattern repeats for every lookup below: assigning to id inside the
            // condition both tests for 0 and keeps the value for getById.
            if ((id = l.getIdRubrica()) != 0) {
                Rubrica rubrica = db.getById(Rubrica.class, id);
                annuncio.setIdRubrica(l.getIdRubrica());
                annuncio.setNomeRubrica(rubrica.getNome());
                annuncio.setRubrica(rubrica);
            }
            // The sottocategoria is copied as a bare id without a database lookup, unlike the
            // rubrica above.
            annuncio.setIdSottocategoria(l.getIdSottocategoria());
            annuncio.setTitolo(l.getTitolo());
            annuncio.setDescrizione(l.getDescrizione());
            annuncio.setPrezzo(l.getPrezzo());
            annuncio.setCerco(l.isCerco());
            annuncio.setOffro(l.isOffro());
            if ((id = l.getIdCitta()) != 0) {
                Citta citta = db.getById(Citta.class, id);
                annuncio.setIdCitta(l.getIdCitta());
                annuncio.setNomeComune(citta.getNome());
                annuncio.setComune(citta);
            }
            annuncio.setIndirizzo(l.getIndirizzo());
            if ((id = l.getIdLocazione()) != 0) {
                TipoLocazioneWS tipoLocazioneWS = db.getById(TipoLocazioneWS.class, id);
                annuncio.setIdLocazione(l.getIdLocazione());
                annuncio.setNomeTipoLocazione(tipoLocazioneWS.getNome());
                annuncio.setTipoLocazione(tipoLocazioneWS);
            }
            // immobiliari
            if ((id = l.getIdTipoImmobile()) != 0) {
                TipoImmobileWS tipoImmobileWS = db.getById(TipoImmobileWS.class, id);
                annuncio.setIdTipoImmobile(l.getIdTipoImmobile());
                annuncio.setNomeTipoImmobile(tipoImmobileWS.getNome());
                annuncio.setTipoImmobile(tipoImmobileWS);
            }
            annuncio.setMetriQuadriTotale(l.getMetriQuadriTotale());
            annuncio.setPiano(l.getPiano());
            annuncio.setNumeroCamere(l.getNumeroCamere());
            annuncio.setNumeroServizi(l.getNumeroServizi());
            annuncio.setNumeroPostiLetto(l.getNumeroPostiLetto());
            if ((id = l.getIdClasseEnergetica()) != 0) {
                ClasseEnergeticaWS classeEnergeticaWS = db.getById(ClasseEnergeticaWS.class, id);
                annuncio.setIdClasseEnergetica(l.getIdClasseEnergetica());
                annuncio.setNomeClasseEnergetica(classeEnergeticaWS.getNomeClasseEnergetica());
                annuncio.setClasseEnergetica(classeEnergeticaWS);
            }
            if ((id = l.getIdTipoPrezzo()) != 0) {
                TipoPrezzoWS tipoPrezzoWS = db.getById(TipoPrezzoWS.class, id);
                annuncio.setIdTipoPrezzo(l.getIdTipoPrezzo());
                annuncio.setNomeTipoPrezzo(tipoPrezzoWS.getNome());
                annuncio.setTipoPrezzo(tipoPrezzoWS);
            }
            if ((id = l.getIdTipoPagamento()) != 0) {
                TipoPagamentoWS tipoPagamentoWS = db.getById(TipoPagamentoWS.class, id);
                annuncio.setIdTipoPagamento(l.getIdTipoPagamento());
                annuncio.setNomeTipoPagamento(tipoPagamentoWS.getNome());
                annuncio.setTipoPagamento(tipoPagamentoWS);
            }
            annuncio.setZona(l.getZona());
            if ((id = l.getIdTipoLocale()) != 0) {
                TipoLocaleWS tipoLocaleWS = db.getById(TipoLocaleWS.class, id);
                annuncio.setIdTipoLocale(l.getIdTipoLocale());
                annuncio.setNomeTipoLocale(tipoLocaleWS.getNome());
                annuncio.setTipoLocale(tipoLocaleWS);
            }
            annuncio.setAnnotazioni(l.getAnnotazioni());
            annuncio.setTipoCessioni(l.getTipoCessioni());
            if ((id = l.getIdTipoTerreno()) != 0) {
                TipoTerrenoWS tipoTerrenoWS = db.getById(TipoTerrenoWS.class, id);
                annuncio.setIdTipoTerreno(l.getIdTipoTerreno());
                annuncio.setNomeTipoTerreno(tipoTerrenoWS.getNome());
                annuncio.setTipoTerreno(tipoTerrenoWS);
            }
            annuncio.setEdificabile(l.isEdificabile());
            annuncio.setMetriQuadri(l.getMetriQuadri());
            annuncio.setAccessori(l.getAccessori());
            // auto
            if ((id = l.getIdMarcaAuto()) != 0) {
                MarcaAuto marcaAuto = db.getById(MarcaAuto.class, id);
                annuncio.setIdMarcaAuto(l.getIdMarcaAuto());
                annuncio.setNomeMarcaAuto(marcaAuto.getNome());
                annuncio.setMarcaAuto(marcaAuto);
            }
            if ((id = l.getIdModelloAuto()) != 0) {
                ModelloAuto modelloAuto = db.getById(ModelloAuto.class, id);
                annuncio.setIdModelloAuto(l.getIdModelloAuto());
                annuncio.setNomeModelloAuto(modelloAuto.getNome());
                annuncio.setModelloAuto(modelloAuto);
            }
            annuncio.setVisibileA(l.getVisibileA());
            if ((id = l.getIdClasseEmissione()) != 0) {
                ClasseEmissioneWS classeEmissioneWS = db.getById(ClasseEmissioneWS.class, id);
                annuncio.setIdClasseEmissione(l.getIdClasseEmissione());
                annuncio.setNomeClasseEmissione(classeEmissioneWS.getNomeClasseEmissione());
                annuncio.setClasseEmissione(classeEmissioneWS);
            }
            if ((id = l.getIdTipoCambio()) != 0) {
                TipoCambioWS tipoCambioWS = db.getById(TipoCambioWS.class, id);
                annuncio.setIdTipoCambio(l.getIdTipoCambio());
                annuncio.setNomeTipoCambio(tipoCambioWS.getNomeCambio());
                annuncio.setTipoCambio(tipoCambioWS);
            }
            annuncio.setAnno(l.getAnno());
            annuncio.setKm(l.getKm());
            if ((id = l.getIdTipoAlimentazione()) != 0) {
                TipoCarburanteWS tipoCarburanteWS = db.getById(TipoCarburanteWS.class, id);
                annuncio.setIdTipoAlimentazione(l.getIdTipoAlimentazione());
                annuncio.setNomeTipoAlimentazione(tipoCarburanteWS.getNome());
                annuncio.setTipoAlimentazione(tipoCarburanteWS);
            }
            if ((id = l.getIdTipoCarrozzeria()) != 0) {
                TipoCarrozzeriaWS tipoCarrozzeriaWS = db.getById(TipoCarrozzeriaWS.class, id);
                annuncio.setIdTipoCarrozzeria(l.getIdTipoCarrozzeria());
                annuncio.setNomeTipoCarrozzeria(tipoCarrozzeriaWS.getNomeCarrozzeriaAuto());
                annuncio.setTipoCarrozzeria(tipoCarrozzeriaWS);
            }
            annuncio.setCv(l.getCv());
            annuncio.setKw(l.getKw());
            if ((id = l.getIdColore()) != 0) {
                ColoreWS coloreWS = db.getById(ColoreWS.class, id);
                annuncio.setIdColore(l.getIdColore());
                annuncio.setNomeColore(coloreWS.getNomeColoreAuto());
                annuncio.setColore(coloreWS);
            }
            annuncio.setMetallizzato(l.isMetallizzato());
            if ((id = l.getIdCilindri()) != 0) {
                CilindriWS cilindriWS = db.getById(CilindriWS.class, id);
                annuncio.setIdCilindri(l.getIdCilindri());
                annuncio.setNumeroCilindri(cilindriWS.getCilindriAuto());
                annuncio.setCilindri(cilindriWS);
            }
            annuncio.setVersione(l.getVersione());
            if ((id = l.getIdTipoAuto()) != 0) {
                TipoAutoWS tipoAutoWS = db.getById(TipoAutoWS.class, id);
                annuncio.setIdTipoAuto(l.getIdTipoAuto());
                annuncio.setNomeTipoAuto(tipoAutoWS.getNomeTipoAuto());
                annuncio.setTipoAuto(tipoAutoWS);
            }
            if ((id = l.getIdGaranziaMesi()) != 0) {
                GaranziaMesiAutoWS garanziaMesiAutoWS = db.getById(GaranziaMesiAutoWS.class, id);
                annuncio.setIdGaranziaMesi(l.getIdGaranziaMesi());
                annuncio.setNumeroGaranziaMesi(garanziaMesiAutoWS.getGaranziaMesi());
                annuncio.setGaranziaMesi(garanziaMesiAutoWS);
            }
            annuncio.setUsatoGarantito(l.isUsatoGarantito());
            // moto
            if ((id = l.getIdMarcaMoto()) != 0) {
                MarcaMoto marcaMoto = db.getById(MarcaMoto.class, id);
                annuncio.setIdMarcaMoto(l.getIdMarcaMoto());
                annuncio.setNomeMarcaMoto(marcaMoto.getNome());
                annuncio.setMarcaMoto(marcaMoto);
            }
            if ((id = l.getIdModelloMoto()) != 0) {
                ModelloMoto modelloMoto = db.getById(ModelloMoto.class, id);
                annuncio.setIdModelloMoto(l.getIdModelloMoto());
                annuncio.setNomeModelloMoto(modelloMoto.getNome());
                annuncio.setModelloMoto(modelloMoto);
            }
            if ((id = l.getIdTipoMoto()) != 0) {
                TipoMotoWS tipoMotoWS = db.getById(TipoMotoWS.class, id);
                annuncio.setIdTipoMoto(l.getIdTipoMoto());
                annuncio.setNomeTipoMoto(tipoMotoWS.getNomeTipoMoto());
                annuncio.setTipoMoto(tipoMotoWS);
            }
            annuncio.setCilindrata(l.getCilindrata());
            annuncio.setMarca(l.getMarca());
            annuncio.setModello(l.getModello());
            // nautiche
            if ((id = l.getIdTipoNautica()) != 0) {
                TipoNauticaWS tipoNauticaWS = db.getById(TipoNauticaWS.class, id);
                annuncio.setIdTipoNautica(l.getIdTipoNautica());
                annuncio.setNomeTipoNautica(tipoNauticaWS.getNome());
                annuncio.setTipoNautica(tipoNauticaWS);
            }
            annuncio.setMetri(l.getMetri());
            annuncio.setNumeroMotori(l.getNumeroMotori());
            if ((id = l.getIdTipoMotore()) != 0) {
                TipoMotoreNauticaWS tipoMotoreNauticaWS = db.getById(TipoMotoreNauticaWS.class, id);
                annuncio.setIdTipoMotore(l.getIdTipoMotore());
                annuncio.setNomeTipoMotore(tipoMotoreNauticaWS.getNome());
                annuncio.setTipoMotoreNautica(tipoMotoreNauticaWS);
            }
            annuncio.setMarcaMotore(l.getMarcaMotore());
            annuncio.setModelloMotore(l.getModelloMotore());
            annuncio.setAnnoMotore(l.getAnnoMotore());
            annuncio.setCavalliMotore(l.getCavalliMotore());
            annuncio.setMarcaMotoreAux(l.getMarcaMotoreAux());
            annuncio.setModelloMotoreAux(l.getModelloMotoreAux());
            annuncio.setAnnoMotoreAux(l.getAnnoMotoreAux());
            annuncio.setCavalliMotoreAux(l.getCavalliMotoreAux());
            // camper
            if ((id = l.getIdTipoCamper()) != 0) {
                TipoCamperWS tipoCamperWS = db.getById(TipoCamperWS.class, id);
                annuncio.setIdTipoCamper(l.getIdTipoCamper());
                annuncio.setNomeTipoCamper(tipoCamperWS.getNome());
                annuncio.setTipoCamper(tipoCamperWS);
            }
            // lavoro offro
            if ((id = l.getIdSettore()) != 0) {
                TipoSettoreWS tipoSettoreWS = db.getById(TipoSettoreWS.class, id);
                annuncio.setIdSettore(l.getIdSettore());
                annuncio.setNomeSettore(tipoSettoreWS.getSettore());
                annuncio.setSettore(tipoSettoreWS);
            }
            annuncio.setMansione(l.getMansione());
            annuncio.setFiguraProfessionale(l.getFiguraProfessionale());
            annuncio.setTitoloStudio(l.getTitoloStudio());
            annuncio.setNumeroPosti(l.getNumeroPosti());
            annuncio.setEtaMin(l.getEtaMin());
            annuncio.setEtaMax(l.getEtaMax());
            annuncio.setDisponibilita(l.getDisponibilita());
            // quartieri
            if ((id = l.getIdQuartiere()) != 0) {
                Quartiere quartiere = db.getById(Quartiere.class, id);
                annuncio.setIdQuartiere(l.getIdQuartiere());
                annuncio.setNomeQuartiere(quartiere.getNome());
                annuncio.setQuartiere(quartiere);
            }
        }
        // Only the lookups whose ids are not 0 are filled, so an ad of one category leaves the
        // other categories' entity fields null.
        return annuncio;
    }

    // invio Token
    public static void sendToken(Activity activity, int idCliente) {
        // The device token is read from the other library's preferences under "fcm_token"; with no
        // token stored, only an error is logged and nothing is sent.
        String token = (String) Utility.loadPreferences(activity.getApplicationContext(),
                "fcm_token", String.class);
        // Registration is sent for the given client id, with the device type "android", through
        // the "RegistraDispositivo" operation.
        if (token != null) {
            RegistraTokenRequest registraTokenRequest = new RegistraTokenRequest(idCliente, token, "android");
            TokenCall tokenCall = new TokenCall(registraTokenRequest, "RegistraDispositivo");
            // Only onSuccess is overridden, so a successful call is logged and nothing else
            // happens here.
            new SOAPManager(activity).call(tokenCall, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    Log.i("TOKEN", "token inviato!");
                }
            });
        } else
            Log.e("TOKEN", "Errore invio, token null");
    }

    // rimozione Token
    public static void removeToken(Activity activity, int idCliente) {
        // Uses the same stored token as sendToken, so the server can remove the registration that
        // sendToken created for this client.
        String token = (String) Utility.loadPreferences(activity.getApplicationContext(),
                "fcm_token", String.class);
        if (token != null) {
            // Unlike registration, the removal request carries only the client id and the token.
            RimuoviTokenRequest rimuoviTokenRequest = new RimuoviTokenRequest(idCliente, token);
            TokenCall tokenCall = new TokenCall(rimuoviTokenRequest, "RimuoviDispositivo");
            new SOAPManager(activity).call(tokenCall, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    Log.i("TOKEN", "token inviato!");
                }
            });
        } else
            Log.e("TOKEN", "Errore invio, token null");
    }

    /**
     * Returns false when no package with that name is installed; otherwise it returns the
     * package's enabled flag.
     */
    public static boolean isAppEnabled(PackageManager pm, String packageName) {
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch( PackageManager.NameNotFoundException e ) {
            return false;
        }

        // A package can be installed and still disabled, in which case this returns false.
        return info.enabled;
    }

    /**
     * Formats a duration as two-digit minutes and seconds within the hour. For example, 125000 ms
     * gives 2 minutes and 125 − 120 = 5 seconds, "02:05".
     */
    public static String convertDurationMillis(int millis) {
        // The minutes of whole hours are subtracted, so hours are dropped: 3725000 ms, which is 1
        // h 2 min 5 s, also gives "02:05".
        return String.format("%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))) +
                ":" + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

}
