/*
 * A lookup pair of an int key and a colour name. The class is filled from a SOAP response and
 * stored by ORMLite in table Colore, with IDColoreAuto as the primary key and the implicit no-arg
 * constructor.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Colore")
public class ColoreWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField
    private int IDColoreAuto;

    public int getIDColoreAuto() {
        return IDColoreAuto;
    }

    public void setIDColoreAuto(int IDColoreAuto) {
        this.IDColoreAuto = IDColoreAuto;
    }

    public String getNomeColoreAuto() {
        return NomeColoreAuto;
    }

    public void setNomeColoreAuto(String nomeColoreAuto) {
        NomeColoreAuto = nomeColoreAuto;
    }

    @DatabaseField
    @JSoapResField
    private String NomeColoreAuto;
}
