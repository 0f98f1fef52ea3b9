package it.ixrafen.annuncilibrary;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import it.ixrafen.wslibrary.WSApplication;

/**
 * The program's Application: gives SOAPManager the back end's address, namespace, timeout and
 * header credentials from the resources (res/values/ws.xml). It also starts Firebase, whose
 * settings are in res/values/firebase.xml, and the Facebook SDK (its ids are the manifest's meta-data).
 */
public class AnnunciApplication extends Application implements WSApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
    }

    @Override
    public String getNamespace() {
        return getString(R.string.ws_namespace);
    }

    @Override
    public String getUrl() {
        return getString(R.string.ws_url);
    }

    @Override
    public int getTimeout() {
        return getResources().getInteger(R.integer.ws_timeout);
    }

    @Override
    public String getUsername() {
        return getString(R.string.ws_username);
    }

    @Override
    public String getPassword() {
        return getString(R.string.ws_password);
    }
}
