/*
 * Lists five fixed report reasons in a RecyclerView through AdapterSegnalaAnnuncio, with a
 * decoration drawn between rows. onCreateView inflates the layout and then calls init, which needs
 * the inflated view to find the list.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.adapter.AdapterSegnalaAnnuncio;
import it.ixrafen.annuncilibrary.util.SegnalaListItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class SegnalaAnnuncio1 extends Fragment {

    private View contenitore;
    private RecyclerView lista;
    /**
     * These five strings are the entire content of the list, shown in this order.
     */
    private String[] motivationi = { "Frode", "Doppione", "Categoria errata", "Già venduto", "Prodotto non originale"};

    public SegnalaAnnuncio1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contenitore = inflater.inflate(R.layout.fragment_segnala_1, container, false);

        init();

        return contenitore;
    }

    private void init() {

        lista = (RecyclerView) contenitore.findViewById(R.id.recyclerView);

        // The array is copied into a new ArrayList because Arrays.asList returns a fixed-size view
        // of it.
        AdapterSegnalaAnnuncio adapter = new AdapterSegnalaAnnuncio(new ArrayList<String>(Arrays.asList(motivationi)));
        // The row separators are added right after the adapter is set.
        lista.setAdapter(adapter);
        //creo un divider fra ogni elemento della recyclerview
        lista.addItemDecoration(new SegnalaListItemDecoration(3));
    }
}
