package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Categoria" table written by CategoriaLite. Its rubriche are the Rubrica
 * rows whose idCategoria is this id.
 */
@DatabaseTable(tableName = "Categoria")
public class Categoria {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    /**
     * True for top-level categories, false for rubriche with sub-levels (as written by
     * CategoriaLite).
     */
    @DatabaseField
    private boolean categoria;

    /**
     * Lazy: the rows are queried when the collection is iterated.
     */
    @ForeignCollectionField
    private ForeignCollection<Rubrica> rubriche;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public Categoria() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public ForeignCollection<Rubrica> getRubriche() {
        return rubriche;
    }
}
