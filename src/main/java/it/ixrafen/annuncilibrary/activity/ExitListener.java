/*
 * Dialog click listener that closes the given LogoActivity by calling its finish() when a button
 * it is attached to is pressed.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {

    final LogoActivity logoActivity;

    ExitListener(final LogoActivity logoActivity) {
        this.logoActivity = logoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        logoActivity.finish();
    }
}
