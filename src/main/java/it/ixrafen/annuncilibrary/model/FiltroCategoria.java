/*
 * Pairs any object with an integer kind; the one-argument constructor derives that kind from the
 * object's runtime type.
 */
package it.ixrafen.annuncilibrary.model;

public class FiltroCategoria {

    private Object entity;
    private int    tipo;

    public FiltroCategoria() {

    }

    public FiltroCategoria(Object entity) {
        this.entity = entity;
        // Only a Categoria instance gets tipo 0; every other object gets 1, and so does null,
        // since instanceof is false for null.
        if (entity instanceof Categoria)
            tipo = 0;
        else
            tipo = 1;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
