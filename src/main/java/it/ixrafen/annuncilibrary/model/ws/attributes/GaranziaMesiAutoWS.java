/*
 * A lookup pair whose value GaranziaMesi is stored as text, not as a number of months. The class
 * is filled from a SOAP response and saved by ORMLite in table Garanzia_Mesi, keyed by
 * IDGaranziaMesi.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Garanzia_Mesi")
public class GaranziaMesiAutoWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField
    private int IDGaranziaMesi;

    public int getIDGaranziaMesi() {
        return IDGaranziaMesi;
    }

    public void setIDGaranziaMesi(int IDGaranziaMesi) {
        this.IDGaranziaMesi = IDGaranziaMesi;
    }

    public String getGaranziaMesi() {
        return GaranziaMesi;
    }

    public void setGaranziaMesi(String garanziaMesi) {
        GaranziaMesi = garanziaMesi;
    }

    @DatabaseField
    @JSoapResField
    private String GaranziaMesi;
}
