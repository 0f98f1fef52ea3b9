/*
 * Maps a neighbourhood to the ORMLite table "Quartiere", with "IDQuartiere" as primary key, a
 * name, and the owning city id kept in column "idcitta".
 */
package it.ixrafen.annuncilibrary.model.ws.places;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;

@DatabaseTable(tableName = "Quartiere")
public class QuartiereWS {
    @DatabaseField(id = true)
    @JSoapResField(name = "IDQuartiere")
    private int id;

    @DatabaseField
    @JSoapResField(name = "Nome")
    private String nome;

    @DatabaseField(columnName = "idcitta")
    @JSoapResField
    private int IDCitta;
}
