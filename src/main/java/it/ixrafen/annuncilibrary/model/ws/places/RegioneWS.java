/*
 * Maps a region to the ORMLite table "Regione" with just two columns: the primary key filled from
 * "IDRegione" and the name from "Nome".
 */
package it.ixrafen.annuncilibrary.model.ws.places;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Regione")
public class RegioneWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField(name = "IDRegione")
    private int id;

    @DatabaseField
    @JSoapResField(name = "Nome")
    private String nome;
}
