/*
 * Dialog click listener that restarts LogoActivity's startup loading by calling its avviaTask()
 * when a button it is attached to is pressed.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {

    final LogoActivity logoActivity;

    RetryListener(final LogoActivity logoActivity) {
        this.logoActivity = logoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        logoActivity.avviaTask();
    }
}
