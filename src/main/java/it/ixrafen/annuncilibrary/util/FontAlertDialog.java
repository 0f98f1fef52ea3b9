/*
 * Extends the AlertDialog builder so the title, the message and the two button labels are wrapped
 * in a TypefaceSpan before going to the standard builder. The title and buttons use the span with
 * true, the message with false. Each override turns its argument into a String first, so spans
 * already on the input are dropped and a null argument throws. Only these CharSequence overloads
 * are styled; every other builder method is inherited unchanged.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

public class FontAlertDialog extends AlertDialog.Builder {

    /**
     * Kept so that every override can build its own TypefaceSpan.
     */
    private Context context;

    public FontAlertDialog(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        SpannableString messageText = new SpannableString(message.toString());
        // The span covers the whole text. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // from taking the font.
        messageText.setSpan(new TypefaceSpan(context, false),0,messageText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return super.setMessage(messageText);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence setTitle) {
        SpannableString titleText = new SpannableString(setTitle.toString());
        titleText.setSpan(new TypefaceSpan(context, true),0,titleText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return super.setTitle(titleText);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        SpannableString positiveButtonText = new SpannableString(text.toString());
        positiveButtonText.setSpan(new TypefaceSpan(context, true),0,positiveButtonText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return super.setPositiveButton(positiveButtonText, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        SpannableString negativeButtonText = new SpannableString(text.toString());
        negativeButtonText.setSpan(new TypefaceSpan(context, true),0,negativeButtonText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return super.setNegativeButton(negativeButtonText, listener);
    }
}
