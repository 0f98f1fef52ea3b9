package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Read-side view of the "Marca_Moto" table written by MarcaMotoWS. Its models are the ModelloMoto
 * rows whose IDMarcaMoto column is this id.
 */
@DatabaseTable(tableName = "Marca_Moto")
public class MarcaMoto {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    /**
     * Lazy: the rows are queried when the collection is iterated.
     */
    @ForeignCollectionField
    private ForeignCollection<ModelloMoto> modelli;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public MarcaMoto() {
    }

    /**
     * In-memory entry not read from the database, e.g. id 0 for "any brand".
     */
    public MarcaMoto(int id, String nome) {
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
    public Collection<ModelloMoto> getModelli() {
        if (modelli == null)
            return new ArrayList<>();
        return modelli;
    }
}
