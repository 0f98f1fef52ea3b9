package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Rubrica" table written by RubricaLite. The idCategoria column is read as
 * the parent Categoria, refreshed on load.
 */
@DatabaseTable(tableName = "Rubrica")
public class Rubrica {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    @DatabaseField
    private int idSottocategoria;

    @DatabaseField(columnName = "idCategoria", foreign = true, foreignAutoRefresh = true)
    private Categoria categoria;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public Rubrica() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public int getIdSottocategoria() {
        return idSottocategoria;
    }

    public Categoria getCategoria() {
        return categoria;
    }
}
