/*
 * A text span that measures and draws its text in the app font, bold or regular as chosen in the
 * constructor. The Typeface is resolved once, from a shared static cache or through Typefaces.get,
 * and then applied in both paint passes.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

import it.ixrafen.annuncilibrary.R;

public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * Shared by all spans and holds at most 12 fonts, dropping the least recently used.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);
    private Typeface mTypeface;

    public TypefaceSpan(Context context, boolean isBold) {

        if(isBold) {
            mTypeface = sTypefaceCache.get(context.getString(R.string.font_applicazione_bold));
        } else {
            mTypeface = sTypefaceCache.get(context.getString(R.string.font_applicazione));
        }

        // On a miss the font is loaded through Typefaces.get and stored in the shared cache.
        if (mTypeface == null) {
            if(isBold) {
                mTypeface = Typefaces.get(context, context.getString(R.string.font_applicazione_bold));
                sTypefaceCache.put("CenturyGothicBold", mTypeface);
            } else {
                mTypeface = Typefaces.get(context, context.getString(R.string.font_applicazione));
                sTypefaceCache.put("CenturyGothic", mTypeface);
            }

        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        // Setting the same font for measuring and drawing keeps laid-out widths matching the drawn
        // glyphs; OR-ing in the flag keeps the paint's other flags.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

}
