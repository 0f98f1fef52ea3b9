/*
 * Holds one price-list row from a SOAP response: three int IDs, a description and a price kept as
 * a String with no numeric parsing. The selezionato flag is the only field without @JSoapResField,
 * so the response never sets it and it holds local selection state.
 */
package it.ixrafen.annuncilibrary.model.ws.ads;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class ListinoWS extends SOAPDeserializable {


    @JSoapResField
    private int IDListino;

    @JSoapResField
    private int IDListinoRiga;

    @JSoapResField
    private int IDTipoPagamento;

    @JSoapResField
    private String Descrizione;

    @JSoapResField
    private String Prezzo;

    public boolean isSelezionato() {
        return selezionato;
    }

    public void setSelezionato(boolean selezionato) {
        this.selezionato = selezionato;
    }

    /**
     * Starts false on every new instance, so a row counts as selected only after
     * setSelezionato(true) is called.
     */
    private boolean selezionato=false;


    public int getIDListino() {
        return IDListino;
    }

    public void setIDListino(int IDListino) {
        this.IDListino = IDListino;
    }

    public int getIDListinoRiga() {
        return IDListinoRiga;
    }

    public void setIDListinoRiga(int IDListinoRiga) {
        this.IDListinoRiga = IDListinoRiga;
    }

    public int getIDTipoPagamento() {
        return IDTipoPagamento;
    }

    public void setIDTipoPagamento(int IDTipoPagamento) {
        this.IDTipoPagamento = IDTipoPagamento;
    }

    public String getDescrizione() {
        return Descrizione;
    }

    public void setDescrizione(String descrizione) {
        Descrizione = descrizione;
    }

    public String getPrezzo() {
        return Prezzo;
    }

    public void setPrezzo(String prezzo) {
        Prezzo = prezzo;
    }

}
