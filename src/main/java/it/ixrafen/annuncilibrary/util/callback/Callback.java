/*
 * Base for web-service callbacks: subclasses supply onSuccess, the pre and post hooks do nothing,
 * and errors are only logged.
 */
package it.ixrafen.annuncilibrary.util.callback;

import android.util.Log;

import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

public abstract class Callback extends JSoapCallback{
    public Callback() {
    }

    @Override
    public abstract void onSuccess(Object o);

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute() {

    }

    @Override
    public void onError(JSoapError code, String desc) {
        // An error value other than these three writes no log line.
        switch (code){
            case NETWORK_ERROR: Log.e("ERRORE", "CONNESSIONE ASSENTE!"); break;
            case PARSE_ERROR: Log.e("ERRORE", "ERRORE PARSING"); break;
            case OTHER_ERROR: Log.e("ERRORE", "ERRORE GENERICO"); break;
        }
    }
}
