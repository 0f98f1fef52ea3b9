package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Modello_Moto" table written by ModelloMotoWS. The IDMarcaMoto column is read
 * as the owning MarcaMoto, refreshed on load.
 */
@DatabaseTable(tableName = "Modello_Moto")
public class ModelloMoto {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    @DatabaseField(columnName = "IDMarcaMoto", foreign = true, foreignAutoRefresh = true)
    private MarcaMoto marca;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public ModelloMoto() {
    }

    /**
     * In-memory entry not read from the database, e.g. id 0 for "any model".
     */
    public ModelloMoto(int id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public MarcaMoto getMarca() {
        return marca;
    }
}
