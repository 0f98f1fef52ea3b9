package it.ixrafen.silibrary.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Reads the installed version name (Utility.getVersionName) off the main thread. No network.
 */
public class VersionCheckerAsyncTask extends AsyncTask<Void, Void, String> {

    private final Context context;

    public VersionCheckerAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        return Utility.getVersionName(context);
    }
}
