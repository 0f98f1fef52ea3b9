package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Regione" table written by RegioneWS: same table, same columns.
 */
@DatabaseTable(tableName = "Regione")
public class Regione {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public Regione() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }
}
