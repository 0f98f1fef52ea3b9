package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Read-side view of the "Marca_Auto" table written by MarcaAutoWS. Its models are the ModelloAuto
 * rows whose IDMarcaAuto column is this id.
 */
@DatabaseTable(tableName = "Marca_Auto")
public class MarcaAuto {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    /**
     * Lazy: the rows are queried when the collection is iterated.
     */
    @ForeignCollectionField
    private ForeignCollection<ModelloAuto> modelli;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public MarcaAuto() {
    }

    /**
     * In-memory entry not read from the database, e.g. id 0 for "any brand".
     */
    public MarcaAuto(int id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Empty for an entry built in memory, which has no rows behind it.
     */
    public Collection<ModelloAuto> getModelli() {
        if (modelli == null)
            return new ArrayList<>();
        return modelli;
    }
}
