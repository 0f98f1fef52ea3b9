/*
 * A lookup pair of an int key and a name. The class is read from a SOAP response and stored by
 * ORMLite in table Tipo_Cambio, with IDCambio as the primary key. A two-argument constructor
 * builds entries directly in code.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Cambio")
public class TipoCambioWS extends SOAPDeserializable {

    @DatabaseField(id = true)
    @JSoapResField
    private int IDCambio;

    public TipoCambioWS(int IDCambio, String nomeCambio) {
        this.IDCambio = IDCambio;
        NomeCambio = nomeCambio;
    }

    /**
     * Java drops the implicit no-arg constructor once the two-argument one exists, so this empty
     * one keeps instances creatable before their fields are filled, as ORMLite requires.
     */
    public TipoCambioWS(){

    }

    public int getIDCambio() {
        return IDCambio;
    }

    public void setIDCambio(int IDCambio) {
        this.IDCambio = IDCambio;
    }


    public String getNomeCambio() {
        return NomeCambio;
    }

    public void setNomeCambio(String nomeCambio) {
        NomeCambio = nomeCambio;
    }

    @DatabaseField
    @JSoapResField
    private String NomeCambio;
}
