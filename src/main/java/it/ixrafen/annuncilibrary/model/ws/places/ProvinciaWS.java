/*
 * Maps a province to the ORMLite table "Provincia" and to SOAP result fields: "IDProvincia" fills
 * the primary key, "Nome" and "Sigla" fill name and code, and the region id goes to column
 * "idregione".
 */
package it.ixrafen.annuncilibrary.model.ws.places;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Provincia")
public class ProvinciaWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField(name = "IDProvincia")
    private int id;

    @DatabaseField
    @JSoapResField(name = "Nome")
    private String nome;

    @DatabaseField
    @JSoapResField(name = "Sigla")
    private String sigla;

    @DatabaseField(columnName = "idregione")
    @JSoapResField
    private int IDRegione;
}
