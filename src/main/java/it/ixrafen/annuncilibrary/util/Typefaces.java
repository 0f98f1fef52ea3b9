/*
 * Loads fonts from the app assets and keeps each Typeface by name in a static table, so each name
 * is created only once per process.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.graphics.Typeface;

import it.ixrafen.annuncilibrary.R;

import java.util.Hashtable;

public class Typefaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(),
                        String.format("%s." + c.getString(R.string.font_applicazione_estensione), name));
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }
}
