/*
 * Builds indeterminate, non-cancelable ProgressDialogs whose title and message carry TypefaceSpan
 * styling: the title uses the span with true, the message with false. The one-argument form uses a
 * fixed loading message; the two-argument form takes its message from the caller. Dialogs are
 * returned unshown, and the caller must show and dismiss them, as PayPalTokenAsynkTask does.
 */
package it.ixrafen.annuncilibrary.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.SpannableString;
import android.text.Spanned;

public class ProgressDialogFactory {


    public static ProgressDialog newInstance(Activity activity) {
        SpannableString messageText = new SpannableString("Caricamento dati...");
        // The spans get the application context, not the activity.
        messageText.setSpan(new TypefaceSpan(activity.getApplicationContext(), false),0,messageText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString titleText = new SpannableString("Attendere");
        titleText.setSpan(new TypefaceSpan(activity.getApplicationContext(), true),0,titleText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ProgressDialog instance = new ProgressDialog(activity);
        instance.setIndeterminate(true);
        // Non-cancelable, so the back key cannot close it and the caller alone must dismiss it.
        instance.setCancelable(false);
        instance.setMessage(messageText);
        instance.setTitle(titleText);
        return instance;
    }

    public static ProgressDialog newInstance(Activity activity, String message) {
        // Same as above, except the message text comes from the caller.
        SpannableString messageText = new SpannableString(message);
        messageText.setSpan(new TypefaceSpan(activity.getApplicationContext(), false),0,messageText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString titleText = new SpannableString("Attendere");
        titleText.setSpan(new TypefaceSpan(activity.getApplicationContext(), true),0,titleText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ProgressDialog instance = new ProgressDialog(activity);
        instance.setIndeterminate(true);
        instance.setCancelable(false);
        instance.setTitle(titleText);
        instance.setMessage(messageText);
        return instance;
    }
}
