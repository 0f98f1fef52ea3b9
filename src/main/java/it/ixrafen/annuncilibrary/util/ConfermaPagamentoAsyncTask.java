/*
 * Fetches one payment record from the PayPal REST payments endpoint by id with a bearer token,
 * showing a progress dialog while the request runs off the main thread. On success, onPostExecute
 * parses the JSON into a DtoPagamento and calls the listener. If an exception was stored, it
 * instead offers a retry that launches a fresh task with the same id, token and listener.
 * getDtoPagamento follows that chain of retries and reads the result from the newest task. The
 * listener must be set before execute, since the success path calls it without a null check.
 */
package it.ixrafen.annuncilibrary.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import it.ixrafen.annuncilibrary.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class ConfermaPagamentoAsyncTask extends AsyncTask<Object,Integer,Object>
{
    private Activity activity;
    private ProgressDialog progressDialog;
    private JSONObject JObject;
    /**
     * Any stage can set this field; a non-null value sends onPostExecute to the retry dialog
     * instead of parsing.
     */
    private Exception exception;
    /**
     * Holds the retry task started from the dialog; it stays null until the user asks to retry.
     */
    private ConfermaPagamentoAsyncTask mAst;
    private DtoPagamento dtoPagamento;
    private String idPagamento;
    private String auth0;
    private OnFinishedListener onFinishedListener;

    public ConfermaPagamentoAsyncTask(Activity activity, String idPagamento, String auth0)
    {
        this.activity = activity;
        this.idPagamento = idPagamento;
        this.auth0 = auth0;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    @Override
    protected void onPreExecute()
    {
        try
        {
            progressDialog = ProgressDialogFactory.newInstance(activity, activity.getString(R.string.attenderePrego) + "...");
            progressDialog.show();
        }
        catch (Exception ex)
        {
            exception = ex;
        }
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        String url = "https://api.paypal.com/v1/payments/payment/"+idPagamento;
        OkHttpClient client = new OkHttpClient();
        // Only transport and JSON errors are caught. A body that parses as JSON is kept whatever
        // the HTTP status, and conversion into the DTO happens later on the main thread.
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", "Bearer "+auth0).build();
        try
        {
            Response  response =  client.newCall(request).execute();
            String responseString = response.body().string();

            JObject = new JSONObject(responseString);
        }
        catch (IOException e)
        {
            exception = e;
        }
        catch (JSONException e)
        {
            exception = e;
        }

        return -1;
    }

    @Override
    protected void onPostExecute(Object o)
    {
        if(exception==null)
        {
            dtoPagamento = new PagamentoParser(JObject).getDtoPagamento();
            // The DTO is stored before the listener runs, so the listener can read it through
            // getDtoPagamento.
            onFinishedListener.onFinished();

        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Connessione internet assente. Riprovare?")
                    .setCancelable(false)
                    .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A new task is created because an AsyncTask runs only once; it
                            // inherits the listener, so the caller is still notified.
                            mAst = new ConfermaPagamentoAsyncTask(activity, idPagamento, auth0);
                            mAst.setOnFinishedListener(onFinishedListener);
                            mAst.execute();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining closes the hosting activity.
                            activity.finish();
                        }
                    });
            builder.create().show();
        }
        // The progress dialog is dismissed on both paths, after any retry dialog is shown.
        progressDialog.dismiss();
        super.onPostExecute(o);
    }

    public DtoPagamento getDtoPagamento()
    {
        // Delegates down the retry chain: if the first attempt failed and its retry succeeded,
        // calling this on the first task returns the retry's DTO.
        return mAst==null ? dtoPagamento : mAst.getDtoPagamento();
    }

    public interface OnFinishedListener
    {
        void onFinished();
    }
}
