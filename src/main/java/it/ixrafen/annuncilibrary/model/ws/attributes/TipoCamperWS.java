/*
 * A lookup pair of an int key and a name. The class is filled from a SOAP response and stored by
 * ORMLite in table Tipo_Camper, keyed by IDTipoCamper, with only the implicit no-arg constructor.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Camper")
public class TipoCamperWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField
    private int IDTipoCamper;

    public int getIDTipoCamper() {
        return IDTipoCamper;
    }

    public void setIDTipoCamper(int IDTipoCamper) {
        this.IDTipoCamper = IDTipoCamper;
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
