/*
 * Maps rows of the ORMLite table Categoria, keyed by id. Instances are built either by ORMLite or
 * from a FiltroCategoriaWS plus a caller-given flag.
 */
package it.ixrafen.annuncilibrary.model.lite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.annuncilibrary.model.ws.categories.FiltroCategoriaWS;

@DatabaseTable(tableName = "Categoria")
public class CategoriaLite {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String nome;
    @DatabaseField
    private boolean categoria;

    /**
     * ORMLite needs this no-argument constructor when reading rows.
     */
    public CategoriaLite(){}

    public CategoriaLite(FiltroCategoriaWS ws, boolean isCategory) {
        this.id = ws.getId();
        this.nome = ws.getNome();
        this.categoria = isCategory;
    }

    public int getId() {
        return id;
    }
}
