/*
 * Holds one record made of an integer IDTipoMoto and a NomeTipoMoto string, both marked with
 * @JSoapResField. ORMLite maps the class to the Tipo_Moto table with IDTipoMoto as the primary
 * key, and the name field is NomeTipoMoto rather than Nome.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Moto")
public class TipoMotoWS extends SOAPDeserializable {
    @DatabaseField(id = true) @JSoapResField private int IDTipoMoto;
    @DatabaseField @JSoapResField private String NomeTipoMoto;

    /**
     * ORMLite needs this no-argument constructor to instantiate rows, and it leaves IDTipoMoto at
     * 0 and NomeTipoMoto null.
     */
    public TipoMotoWS() {}
    public TipoMotoWS(int IDTipoMoto, String NomeTipoMoto) {
        this.IDTipoMoto = IDTipoMoto;
        this.NomeTipoMoto = NomeTipoMoto;
    }

    public int getIDTipoMoto() { return IDTipoMoto; }
    public void setIDTipoMoto(int IDTipoMoto) { this.IDTipoMoto = IDTipoMoto; }
    public String getNomeTipoMoto() { return NomeTipoMoto; }
    public void setNomeTipoMoto(String nomeTipoMoto) { NomeTipoMoto = nomeTipoMoto; }
}
