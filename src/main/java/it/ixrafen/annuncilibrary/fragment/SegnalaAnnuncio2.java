/*
 * Inflates fragment_segnala_2 and returns it without any setup. The view is also kept in a field.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;

public class SegnalaAnnuncio2 extends Fragment {


    private View contenitore;

    public SegnalaAnnuncio2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contenitore = inflater.inflate(R.layout.fragment_segnala_2, container, false);

        return contenitore;
    }
}
