/*
 * A lookup pair of an int key and a text label. The class is both a SOAP response type and an
 * ORMLite entity stored in table Cilindri, with only the implicit no-arg constructor.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Cilindri")
public class CilindriWS extends SOAPDeserializable {
    /**
     * This is the primary key, so saving a row whose IDCilindriAuto already exists in the table
     * targets that same record.
     */
    @DatabaseField(id = true)
    @JSoapResField
    private int IDCilindriAuto;

    public int getIDCilindriAuto() {
        return IDCilindriAuto;
    }

    public void setIDCilindriAuto(int IDCilindriAuto) {
        this.IDCilindriAuto = IDCilindriAuto;
    }

    public String getCilindriAuto() {
        return CilindriAuto;
    }

    public void setCilindriAuto(String cilindriAuto) {
        CilindriAuto = cilindriAuto;
    }

    @DatabaseField
    @JSoapResField
    private String CilindriAuto;
}
