/*
 * Maps a city record both to the ORMLite table "Citta" and to SOAP result fields, keyed by
 * "IDCitta", with its name and the province id stored in column "idprovincia".
 */
package it.ixrafen.annuncilibrary.model.ws.places;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Citta")
public class CittaWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField(name = "IDCitta")
    private int id;

    @DatabaseField
    @JSoapResField(name = "Nome")
    private String nome;

    @DatabaseField(columnName = "idprovincia")
    @JSoapResField
    private int IDProvincia;
}
