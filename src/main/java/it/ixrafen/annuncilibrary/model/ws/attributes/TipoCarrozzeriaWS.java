/*
 * A lookup pair of an int key and a name. The class is read from a SOAP response and stored by
 * ORMLite in table Tipo_Carrozzeria, with IDCarrozzeriaAuto as the primary key. Entries can be
 * built in code with the two-argument constructor or left empty and filled afterwards.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Carrozzeria")
public class TipoCarrozzeriaWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField
    private int IDCarrozzeriaAuto;

    public TipoCarrozzeriaWS(int IDCarrozzeriaAuto, String nomeCarrozzeriaAuto) {
        this.IDCarrozzeriaAuto = IDCarrozzeriaAuto;
        NomeCarrozzeriaAuto = nomeCarrozzeriaAuto;
    }

    /**
     * Needed because the two-argument constructor removes Java's implicit no-arg one. Without it,
     * ORMLite could not build instances while reading rows, and code creating empty instances
     * would not compile.
     */
    public TipoCarrozzeriaWS() {

    }

    public int getIDCarrozzeriaAuto() {
        return IDCarrozzeriaAuto;
    }

    public void setIDCarrozzeriaAuto(int IDCarrozzeriaAuto) {
        this.IDCarrozzeriaAuto = IDCarrozzeriaAuto;
    }


    public String getNomeCarrozzeriaAuto() {
        return NomeCarrozzeriaAuto;
    }

    public void setNomeCarrozzeriaAuto(String nomeCarrozzeriaAuto) {
        NomeCarrozzeriaAuto = nomeCarrozzeriaAuto;
    }

    @DatabaseField
    @JSoapResField
    private String NomeCarrozzeriaAuto;
}
