/*
 * A lookup pair of an int key and a name, read from a SOAP response and stored by ORMLite in table
 * Tipo_Carburante. Its key field has the same name as AnnuncioListaWS.IDTipoAlimentazione, so the
 * value held by an ad entry can be looked up against this table.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Carburante")
public class TipoCarburanteWS extends SOAPDeserializable {

    @DatabaseField(id = true)
    @JSoapResField
    private int IDTipoAlimentazione;

    @DatabaseField
    @JSoapResField
    private String Nome;

    public TipoCarburanteWS(int IDTipoAlimentazione, String nome) {
        this.IDTipoAlimentazione = IDTipoAlimentazione;
        Nome = nome;
    }
/**
 * Empty constructor kept alongside the two-argument one, because declaring that one removes Java's
 * default constructor and ORMLite needs a no-arg one to build rows.
 */
public TipoCarburanteWS(){

}
    public int getIDTipoAlimentazione() {
        return IDTipoAlimentazione;
    }

    public void setIDTipoAlimentazione(int IDTipoAlimentazione) {
        this.IDTipoAlimentazione = IDTipoAlimentazione;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }
}
