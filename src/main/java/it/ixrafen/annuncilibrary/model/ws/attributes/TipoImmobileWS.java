/*
 * A lookup pair of an int key and a name, read from a SOAP response and stored by ORMLite in table
 * Tipo_Immobile. Its key field has the same name as AnnuncioListaWS.IDTipoImmobile, so an ad
 * entry's value can be resolved to a name here.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Immobile")
public class TipoImmobileWS extends SOAPDeserializable {
    /**
     * The explicit no-arg constructor keeps empty construction available for ORMLite now that the
     * two-argument constructor exists.
     */
    public TipoImmobileWS() {
    }

    public TipoImmobileWS(int IDTipoImmobile, String nome) {
        this.IDTipoImmobile = IDTipoImmobile;
        Nome = nome;
    }

    @DatabaseField(id = true)
    @JSoapResField
    private int IDTipoImmobile;

    public int getIDTipoImmobile() {
        return IDTipoImmobile;
    }

    public void setIDTipoImmobile(int IDTipoImmobile) {
        this.IDTipoImmobile = IDTipoImmobile;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    @DatabaseField
    @JSoapResField
    private String Nome;
}
