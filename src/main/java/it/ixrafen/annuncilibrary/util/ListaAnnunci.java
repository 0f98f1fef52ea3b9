/*
 * Keeps three in-memory lists of ad items that live for the whole process and are shared by
 * everyone who asks for the single instance: a main list, a personal-area list and an audio list.
 * Each list starts null. Setters replace the stored reference. The add methods create the list on
 * first use and then append to it. getInstance creates the object lazily, and only the context
 * passed on that first call is kept, reduced to the application context.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;

import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.ads.DtoAudioAnnuncioLista;

import java.util.ArrayList;

public class ListaAnnunci {

    /**
     * Static, so the lists outlive any single screen until the process ends.
     */
    private static ListaAnnunci mInstance = null;

    private ArrayList<AnnuncioListaWS> listaAnnunci;

    private ArrayList<AnnuncioListaWS> annunciAreaPersonale;

    private ArrayList<DtoAudioAnnuncioLista> listaAnnunciAudio;

    private Context ctx = null;

    /**
     * Storing the application context avoids holding on to an activity. A null context leaves ctx
     * null.
     */
    private ListaAnnunci(Context context) {
        if(context != null)
            ctx = context.getApplicationContext();
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static ListaAnnunci getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ListaAnnunci(context);
        }
        return mInstance;
    }

    /**
     * May return null when nothing has been set or added yet.
     */
    public ArrayList<AnnuncioListaWS> getListaAnnunci() {
        return listaAnnunci;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes by the caller show here, and
     * addItems appends into that same list.
     */
    public void setListaAnnunci(ArrayList<AnnuncioListaWS> listaAnnunci) {
        this.listaAnnunci = listaAnnunci;
    }

    public ArrayList<DtoAudioAnnuncioLista> getListaAnnunciAudio() {
        return listaAnnunciAudio;
    }

    public void setListaAnnunciAudio(ArrayList<DtoAudioAnnuncioLista> listaAnnunciAudio) {
        this.listaAnnunciAudio = listaAnnunciAudio;
    }

    public ArrayList<AnnuncioListaWS> getAnnunciAreaPersonale() {
        return annunciAreaPersonale;
    }

    public void setAnnunciAreaPersonale(ArrayList<AnnuncioListaWS> annunciAreaPersonale) {
        this.annunciAreaPersonale = annunciAreaPersonale;
    }

    /**
     * Appends to the personal-area list, not the main one. Two calls with 20 items each leave 40.
     */
    public void addAnnunci(ArrayList<AnnuncioListaWS> items) {
        if (this.annunciAreaPersonale == null) {
            this.annunciAreaPersonale = new ArrayList<>();
        }
        this.annunciAreaPersonale.addAll(items);
    }

    /**
     * Appends a page to the main list. A null argument throws from addAll.
     */
    public void addItems(ArrayList<AnnuncioListaWS> items) {
        if (this.listaAnnunci == null) {
            this.listaAnnunci = new ArrayList<>();
        }
        this.listaAnnunci.addAll(items);
    }

    public void addItemsAudio(ArrayList<DtoAudioAnnuncioLista> items) {
        if (this.listaAnnunciAudio == null) {
            this.listaAnnunciAudio = new ArrayList<>();
        }
        this.listaAnnunciAudio.addAll(items);
    }




}
