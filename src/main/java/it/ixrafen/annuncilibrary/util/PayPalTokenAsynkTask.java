/*
 * Fetches an OAuth access token from PayPal's token endpoint with the client-credentials grant and
 * shows a blocking progress dialog meanwhile. doInBackground sends the request and parses the
 * reply into JObject. onPostExecute, on the UI thread, reads access_token and calls the listener.
 * Failures from every stage pass through the shared exception field. A JSON error shows an alert.
 * Any other error offers a retry, which starts a new task with the same listener, or finishes the
 * activity. After onFinished, callers read the token with getAccessToken, which follows the chain
 * of retries to the latest task.
 */
package it.ixrafen.annuncilibrary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Base64;

import it.ixrafen.annuncilibrary.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalTokenAsynkTask extends AsyncTask<Object, Integer, Object> {

    private Activity activity;
    private String accessToken;
    private ProgressDialog progressDialog;
    /**
     * Holds the first failure from any stage and is checked once in onPostExecute.
     */
    private Exception exception;
    private JSONObject JObject;
    private OnFinishedListener onFinishedListener;
    /**
     * Set only when a retry starts. getAccessToken delegates to it.
     */
    private PayPalTokenAsynkTask mAst;


    public interface OnFinishedListener {
        void onFinished();
    }

    public PayPalTokenAsynkTask(Activity activity){
        this.activity = activity;
    }

    public void setOnFinishedListener(final OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    @Override
    protected void onPreExecute() {
        try{
            progressDialog = ProgressDialogFactory.newInstance(activity, activity.getString(R.string.attenderePrego));
            progressDialog.show();
        }
        catch (Exception e){
            exception = e;
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        MediaType mediaType = Costanti.MEDIA_TYPE_TEXT;
        // Form-encoded body asking for the client-credentials grant.
        RequestBody body = RequestBody.create(mediaType, "grant_type=client_credentials");

        OkHttpClient client = new OkHttpClient();
        // The Basic Authorization header carries the Base64 credentials from getStringa.
        Request request = new Request.Builder()
                .url("https://api.paypal.com/v1/oauth2/token")
                .addHeader("Accept", "application/jsoN")
                .addHeader("Accept-Language", "en-US")
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                .addHeader("Authorization", "Basic " + getStringa())
                .post(body)
                .build();
        String responseBody = "";
        try {
            // execute() blocks, which is fine on this background thread. The HTTP status is not
            // checked, so an error reply's JSON is parsed too, and a missing access_token surfaces
            // in onPostExecute.
            Response response = client.newCall(request).execute();
            responseBody = response.body().string();
            JObject = new JSONObject(responseBody);
        } catch (IOException e) {
            exception = e;
        } catch (JSONException e) {
            exception = e;
        }
        // The return value is unused. Results travel back through JObject and exception.
        return -1;
    }

    @Override
    protected void onPostExecute(Object result) {
        if(exception == null){
            try {
                // get throws JSONException when the key is absent, so a reply without a token goes
                // to the error alert and the listener is not called.
                accessToken = JObject.get("access_token").toString();
                onFinishedListener.onFinished();
            } catch (JSONException e) {
                exception = e;
            }
        }

        if (exception != null) {
            // A JSONException gets an alert with no retry. Any other exception is treated as lost
            // connectivity.
            if(exception instanceof JSONException){
                new AlertDialog.Builder(activity)

                        .setTitle("Errore")

                        .setMessage("Errore access token!")

                        .setCancelable(false)


                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {

                            }

                        })
                        .create()
                        .show();
            }
            else{
                new AlertDialog.Builder(activity)

                        .setMessage("Connessione internet assente. Riprovare?")

                        .setCancelable(false)

                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry uses the same activity and listener and shows its own
                                // progress dialog.
                                mAst = new PayPalTokenAsynkTask(activity);
                                mAst.setOnFinishedListener(onFinishedListener);
                                mAst.execute();
                            }
                        })

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .create()
                        .show();
            }
        }
        // Runs after any alert is shown, so the alert stays on screen.
        progressDialog.dismiss();
        super.onPostExecute(result);
    }

    /**
     * Follows the mAst chain: original, then retry 1, then retry 2 returns retry 2's token. It is
     * null when called before a success.
     */
    public String getAccessToken() {
        if (mAst == null) {
            return this.accessToken;
        } else {
            return mAst.getAccessToken();
        }
    }

    /**
     * Base64 of the client id and secret joined by a colon. NO_WRAP keeps the result on one header
     * line. UTF-8 must be supported on every Java platform, so the fallback is not expected to
     * run.
     */
    private static String getStringa() {
        try {

            return Base64.encodeToString("YOUR_PAYPAL_CLIENT_ID:YOUR_PAYPAL_CLIENT_SECRET".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "errore";
        }
    }
}
