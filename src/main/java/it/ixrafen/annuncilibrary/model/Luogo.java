package it.ixrafen.annuncilibrary.model;

/**
 * A place chosen in a search: wraps a Regione, a Provincia or a Citta. The description names the
 * kind of place ("regione", "provincia" or "comune") and callers pick the entity cast from it.
 */
public class Luogo {

    private Object entity;
    private String nome;
    private String descrizione;

    /**
     * entity may be null (a lookup that found no row); nome and descrizione then stay null.
     */
    public Luogo(Object entity) {
        this.entity = entity;
        if (entity instanceof Regione) {
            nome = ((Regione) entity).getNome();
            descrizione = "regione";
        } else if (entity instanceof Provincia) {
            nome = ((Provincia) entity).getNome();
            descrizione = "provincia";
        } else if (entity instanceof Citta) {
            nome = ((Citta) entity).getNome();
            descrizione = "comune";
        }
    }

    public Object getEntity() {
        return entity;
    }

    public String getNome() {
        return nome;
    }

    public String getDescrizione() {
        return descrizione;
    }
}
