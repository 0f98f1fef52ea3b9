package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * Read-side view of the "Citta" table written by CittaWS. The idprovincia column is read as the
 * owning Provincia (refreshed on load, which in turn refreshes its Regione); the neighbourhoods are
 * the Quartiere rows whose idcitta is this id.
 */
@DatabaseTable(tableName = "Citta")
public class Citta {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    @DatabaseField(columnName = "idprovincia", foreign = true, foreignAutoRefresh = true)
    private Provincia provincia;

    /**
     * Lazy: the rows are queried only when getQuartieri is called.
     */
    @ForeignCollectionField
    private ForeignCollection<Quartiere> quartieri;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public Citta() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public Provincia getProvincia() {
        return provincia;
    }

    /**
     * A fresh list copied from the database each call; null when the object was not read through
     * ORMLite.
     */
    public ArrayList<Quartiere> getQuartieri() {
        if (quartieri == null)
            return null;
        return new ArrayList<>(quartieri);
    }
}
