/*
 * Holds one record made of an integer IDTipoLocale and a Nome string. Both fields carry
 * @JSoapResField for the SOAPDeserializable base, and ORMLite maps the class to the Tipo_Locale
 * table with IDTipoLocale as its primary key.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Tipo_Locale")
public class TipoLocaleWS extends SOAPDeserializable {
    @DatabaseField(id = true) @JSoapResField private int IDTipoLocale;
    @DatabaseField @JSoapResField private String Nome;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows. Until
     * something sets them, the fields stay 0 and null.
     */
    public TipoLocaleWS() {}
    public TipoLocaleWS(int IDTipoLocale, String Nome) {
        this.IDTipoLocale = IDTipoLocale;
        this.Nome = Nome;
    }

    public int getIDTipoLocale() { return IDTipoLocale; }
    public void setIDTipoLocale(int IDTipoLocale) { this.IDTipoLocale = IDTipoLocale; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
