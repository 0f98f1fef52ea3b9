package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Quartiere" table written by QuartiereWS. The idcitta column links the row
 * to its Citta (only the id is loaded; it backs Citta.getQuartieri).
 */
@DatabaseTable(tableName = "Quartiere")
public class Quartiere {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    @DatabaseField(columnName = "idcitta", foreign = true)
    private Citta citta;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public Quartiere() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }
}
