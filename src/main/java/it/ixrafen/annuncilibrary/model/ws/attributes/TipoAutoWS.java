/*
 * A lookup pair of an int key and a name. The class is filled from a SOAP response and stored by
 * ORMLite in table Tipo_Auto, where IDTipoAuto is the primary key. It has only the implicit no-arg
 * constructor.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Auto")
public class TipoAutoWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField
    private int IDTipoAuto;

    public int getIDTipoAuto() {
        return IDTipoAuto;
    }

    public void setIDTipoAuto(int IDTipoAuto) {
        this.IDTipoAuto = IDTipoAuto;
    }

    public String getNomeTipoAuto() {
        return NomeTipoAuto;
    }

    public void setNomeTipoAuto(String nomeTipoAuto) {
        NomeTipoAuto = nomeTipoAuto;
    }

    @DatabaseField
    @JSoapResField
    private String NomeTipoAuto;
}
