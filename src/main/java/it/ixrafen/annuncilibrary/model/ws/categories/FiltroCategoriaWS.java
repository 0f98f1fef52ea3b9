package it.ixrafen.annuncilibrary.model.ws.categories;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

/**
 * One entry of ElencoCategorieERubrichePrimoSecondoLivello. Tipo tells a category ("CATEGORIA"), a
 * rubrica with sub-levels ("RUBRICACONSOTTOLIVELLI") and a plain rubrica apart; IDPadre is the
 * parent category's id (0 for categories). Not stored itself: DBStorage copies it into CategoriaLite
 * or RubricaLite.
 */
public class FiltroCategoriaWS extends SOAPDeserializable {
    @JSoapResField(name = "ID")
    private int id;

    @JSoapResField(name = "Nome")
    private String nome;

    @JSoapResField(name = "Tipo")
    private String tipo;

    @JSoapResField(name = "IDSottocategoria")
    private int idSottocategoria;

    @JSoapResField(name = "IDPadre")
    private int idPadre;

    public FiltroCategoriaWS() {
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getTipo() {
        return tipo;
    }

    public int getIdSottocategoria() {
        return idSottocategoria;
    }

    public int getIdPadre() {
        return idPadre;
    }
}
