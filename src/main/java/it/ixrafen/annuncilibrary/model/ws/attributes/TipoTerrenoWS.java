/*
 * Holds one record made of an integer IDTipoTerreno and a Nome string, both marked with
 * @JSoapResField for the SOAPDeserializable base. ORMLite maps the class to the Tipo_Terreno table
 * with IDTipoTerreno as the primary key.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Terreno")
public class TipoTerrenoWS extends SOAPDeserializable {
    @DatabaseField(id = true) @JSoapResField private int IDTipoTerreno;
    @DatabaseField @JSoapResField private String Nome;

    /**
     * ORMLite needs this no-argument constructor to instantiate rows, and it leaves IDTipoTerreno
     * at 0 and Nome null.
     */
    public TipoTerrenoWS() {}
    public TipoTerrenoWS(int IDTipoTerreno, String Nome) {
        this.IDTipoTerreno = IDTipoTerreno;
        this.Nome = Nome;
    }

    public int getIDTipoTerreno() { return IDTipoTerreno; }
    public void setIDTipoTerreno(int IDTipoTerreno) { this.IDTipoTerreno = IDTipoTerreno; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
