package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Modello_Auto" table written by ModelloAutoWS. The IDMarcaAuto column is read
 * as the owning MarcaAuto, refreshed on load.
 */
@DatabaseTable(tableName = "Modello_Auto")
public class ModelloAuto {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    @DatabaseField(columnName = "IDMarcaAuto", foreign = true, foreignAutoRefresh = true)
    private MarcaAuto marca;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public ModelloAuto() {
    }

    /**
     * In-memory entry not read from the database, e.g. id 0 for "any model".
     */
    public ModelloAuto(int id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public MarcaAuto getMarca() {
        return marca;
    }
}
