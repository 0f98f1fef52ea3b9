package it.ixrafen.annuncilibrary.model.lite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.annuncilibrary.model.ws.categories.FiltroCategoriaWS;

/**
 * ORMLite entity that writes the "Rubrica" table from the web-service rows; the Rubrica model reads
 * the same table. idCategoria holds the id of the parent Categoria row.
 */
@DatabaseTable(tableName = "Rubrica")
public class RubricaLite {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String nome;
    @DatabaseField
    private int idSottocategoria;
    @DatabaseField
    private int idCategoria;

    /**
     * No-arg constructor used by ORMLite to create instances when reading rows back.
     */
    public RubricaLite() {
    }

    public RubricaLite(FiltroCategoriaWS ws) {
        this.id = ws.getId();
        this.nome = ws.getNome();
        this.idSottocategoria = ws.getIdSottocategoria();
        this.idCategoria = ws.getIdPadre();
    }

    public int getId() {
        return id;
    }

    public int getIdSottocategoria() {
        return idSottocategoria;
    }
}
