/*
 * Holds one record made of an integer IDSettore and a Settore string, both marked with
 * @JSoapResField. ORMLite maps the class to the Tipo_Settore table with IDSettore as the primary
 * key, and the fields are named IDSettore and Settore rather than following the IDTipo…/Nome
 * pattern.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Settore")
public class TipoSettoreWS extends SOAPDeserializable {
    @DatabaseField(id = true) @JSoapResField private int IDSettore;
    @DatabaseField @JSoapResField private String Settore;

    /**
     * ORMLite needs this no-argument constructor to create instances when it reads rows.
     */
    public TipoSettoreWS() {}
    public TipoSettoreWS(int IDSettore, String Settore) {
        this.IDSettore = IDSettore;
        this.Settore = Settore;
    }

    public int getIDSettore() { return IDSettore; }
    public void setIDSettore(int IDSettore) { this.IDSettore = IDSettore; }
    public String getSettore() { return Settore; }
    public void setSettore(String settore) { Settore = settore; }
}
