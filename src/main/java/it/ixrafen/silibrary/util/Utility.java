package it.ixrafen.silibrary.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: values persisted in SharedPreferences, app version and
 * store, sharing, keyboard and the display format of dates and prices.
 */
public class Utility {

    private static final String TAG = "Utility";

    private static final String PREFERENCES = "utility_shared_preferences";
    // Each value is stored as Gson JSON under its key.
    private static final String PRIMO_AVVIO = "primo_avvio";

    private static final Locale ITALIANO = Locale.ITALY;
    // Dates as the .NET web services send them, e.g. "2024-05-01T10:00:00".
    private static final String FORMATO_DATA_WS = "yyyy-MM-dd'T'HH:mm:ss";

    // A fixed date pattern, so a stored Date reads back the same whatever the default locale.
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    private Utility() {
    }

    /* ------------------------------------------------------------------------------------- */
    /* Preferences                                                                            */
    /* ------------------------------------------------------------------------------------- */

    /**
     * Stores value as Gson JSON under key, replacing any earlier value. A null value removes the
     * key.
     */
    public static void savePreferences(Context context, String key, Object value) {
        if (context == null)
            return;
        if (value == null) {
            deletePreferences(context, key);
            return;
        }
        getPreferences(context).edit()
                .putString(key, GSON.toJson(value))
                .commit();
    }

    /**
     * Reads back the value stored under key as an instance of classe (primitive classes such as
     * int.class give the boxed value). Returns null when the key is absent, the context is null or
     * the JSON cannot be read.
     */
    public static Object loadPreferences(Context context, String key, Class<?> classe) {
        if (context == null)
            return null;
        SharedPreferences settings = getPreferences(context);
        String json = settings.getString(key, null);
        if (json == null)
            return null;
        try {
            return GSON.fromJson(json, classe);
        } catch (JsonParseException e) {
            Log.e(TAG, "Lettura preferenza fallita: " + key, e);
            return null;
        }
    }

    public static void deletePreferences(Context context, String key) {
        if (context == null)
            return;
        getPreferences(context).edit()
                .remove(key)
                .commit();
    }

    /**
     * True only the first time it is called after installation; the call itself records that the
     * first start has happened.
     */
    public static boolean isPrimoAvvio(Context context) {
        SharedPreferences settings = getPreferences(context);
        if (settings.contains(PRIMO_AVVIO))
            return false;
        settings.edit().putBoolean(PRIMO_AVVIO, false).commit();
        return true;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /* ------------------------------------------------------------------------------------- */
    /* App, store and sharing                                                                 */
    /* ------------------------------------------------------------------------------------- */

    /**
     * The versionName of the installed package, or "1.0" when the manifest declares none. Callers
     * parse it with Double.parseDouble, so it must look like "1.5".
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null && !info.versionName.isEmpty())
                return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package non trovato", e);
        }
        return "1.0";
    }

    /**
     * Opens the store page of packageName in the Play Store app, or in the browser when no store
     * app is installed.
     */
    public static void apriPlayStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ex) {
                Log.e(TAG, "Nessuna app per aprire lo store", ex);
            }
        }
    }

    /**
     * A share intent aimed at an installed Twitter app, or null when there is none.
     */
    public static Intent findTwitterClient(Context context) {
        Intent tweet = new Intent(Intent.ACTION_SEND);
        tweet.setType("text/plain");
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(tweet, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : activities) {
            String pkg = info.activityInfo.packageName;
            if (pkg != null && pkg.startsWith("com.twitter.android")) {
                tweet.setClassName(pkg, info.activityInfo.name);
                return tweet;
            }
        }
        return null;
    }

    /**
     * Shares url (with title as subject) through the system chooser.
     */
    public static void shareUrl(Activity activity, String title, String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(share, "Condividi"));
    }

    /* ------------------------------------------------------------------------------------- */
    /* Views                                                                                  */
    /* ------------------------------------------------------------------------------------- */

    /**
     * Re-applies the shown dialog's window attributes with a wrap-content size, so it keeps its
     * size after a configuration change. Call it after show().
     */
    public static void doKeepDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null)
            return;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Hides the soft keyboard shown for view (e.g. an EditText of a fragment).
     */
    public static void hideKeyboardFromFragment(Context context, View view) {
        if (context == null || view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /* ------------------------------------------------------------------------------------- */
    /* Display formats                                                                        */
    /* ------------------------------------------------------------------------------------- */

    /**
     * A web service date ("2024-05-01T10:00:00") as "01/05/2024". Null gives ""; text in another
     * format is returned unchanged.
     */
    public static String prettyPrintData(String data) {
        Date date = parseDataWS(data);
        if (date == null)
            return data == null ? "" : data;
        return new SimpleDateFormat("dd/MM/yyyy", ITALIANO).format(date);
    }

    /**
     * The day header of the chat: "Oggi", "Ieri" or e.g. "1 maggio 2024" for a web service date.
     * Messages of the same day give the same text. Null gives ""; text in another format is
     * returned unchanged.
     */
    public static String prettyPrintDataMessaggio(String data) {
        Date date = parseDataWS(data);
        if (date == null)
            return data == null ? "" : data;
        Calendar giorno = Calendar.getInstance();
        giorno.setTime(date);
        Calendar oggi = Calendar.getInstance();
        if (stessoGiorno(giorno, oggi))
            return "Oggi";
        oggi.add(Calendar.DAY_OF_YEAR, -1);
        if (stessoGiorno(giorno, oggi))
            return "Ieri";
        return new SimpleDateFormat("d MMMM yyyy", ITALIANO).format(date);
    }

    /**
     * An Italian price string ("1500,00", "1.500,00", "1500") as "1.500,00 €". Null or empty gives
     * ""; text that is not a number is returned as is followed by " €".
     */
    public static String prettyPrintPrezzo(String prezzo) {
        if (prezzo == null || prezzo.trim().isEmpty())
            return "";
        String numero = prezzo.replace("€", "").replace(" ", "").replace(".", "").replace(",", ".");
        try {
            BigDecimal valore = new BigDecimal(numero);
            DecimalFormat df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(ITALIANO));
            return df.format(valore) + " €";
        } catch (NumberFormatException e) {
            return prezzo.trim() + " €";
        }
    }

    private static Date parseDataWS(String data) {
        if (data == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_DATA_WS, ITALIANO);
        try {
            return sdf.parse(data.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean stessoGiorno(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
