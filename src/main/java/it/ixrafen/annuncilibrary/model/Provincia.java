package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Read-side view of the "Provincia" table written by ProvinciaWS. The idregione column is read as
 * the owning Regione, refreshed on load so its fields are filled.
 */
@DatabaseTable(tableName = "Provincia")
public class Provincia {
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String nome;

    @DatabaseField
    private String sigla;

    @DatabaseField(columnName = "idregione", foreign = true, foreignAutoRefresh = true)
    private Regione regione;

    /**
     * No-arg constructor used by ORMLite when reading rows back.
     */
    public Provincia() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getSigla() {
        return sigla;
    }

    public Regione getRegione() {
        return regione;
    }
}
