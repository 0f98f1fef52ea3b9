/*
 * Shows an AlertDialog with the given message and title, and routes button presses to the two
 * abstract callbacks a subclass supplies.
 */
package it.ixrafen.annuncilibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class CustomDialog
{
    /**
     * When doppioBottone is true, a negative button is added and wired to onClose. Otherwise only
     * the positive button exists, so that dialog never calls onClose. Dismissing with back calls
     * neither callback, because both dialogs keep the default cancelable setting.
     */
    public void creaDialog(Context context,String msg,String titolo,String successBtn,String cancelBtn,boolean doppioBottone)
    {
        if(doppioBottone)
        {
            new AlertDialog.Builder(context).setMessage(msg).setTitle(titolo)
                    .setPositiveButton(successBtn, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            onConfirm();
                        }
                    })
                    .setNegativeButton(cancelBtn, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            onClose();
                        }
                    })
                    .create().show();
        }
        else
        {
            new AlertDialog.Builder(context).setMessage(msg).setTitle(titolo)
                    .setPositiveButton(successBtn, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            onConfirm();
                        }
                    })
                    .create().show();
        }
    }

    public abstract void onConfirm();
    public abstract void onClose();
}
