/*
 * A lookup pair of an int key and a name. The class is filled from a SOAP response and persisted
 * by ORMLite in table Classe_Emissione, with the implicit no-arg constructor.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Classe_Emissione")
public class ClasseEmissioneWS extends SOAPDeserializable {

    /**
     * Marked as the ORMLite id, so each IDClasseEmissione value identifies at most one row of the
     * table.
     */
    @DatabaseField(id = true)
    @JSoapResField
    private int IDClasseEmissione;

    public int getIDClasseEmissione() {
        return IDClasseEmissione;
    }

    public void setIDClasseEmissione(int IDClasseEmissione) {
        this.IDClasseEmissione = IDClasseEmissione;
    }

    public String getNomeClasseEmissione() {
        return NomeClasseEmissione;
    }

    public void setNomeClasseEmissione(String nomeClasseEmissione) {
        NomeClasseEmissione = nomeClasseEmissione;
    }

    @DatabaseField
    @JSoapResField
    private String NomeClasseEmissione;
}
