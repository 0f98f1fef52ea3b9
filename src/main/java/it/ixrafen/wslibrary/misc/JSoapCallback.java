package it.ixrafen.wslibrary.misc;

/**
 * Outcome of a SOAPManager call. onPreExecute and onPostExecute run on the main thread,
 * onSuccess and onError on the worker thread.
 */
public abstract class JSoapCallback {
    public abstract void onPreExecute();

    public abstract void onSuccess(Object result);

    public abstract void onError(JSoapError error, String message);

    public abstract void onPostExecute();
}
