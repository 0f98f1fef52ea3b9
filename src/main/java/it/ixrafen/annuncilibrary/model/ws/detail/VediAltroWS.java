package it.ixrafen.annuncilibrary.model.ws.detail;

import it.ixrafen.wslibrary.annotations.JSoapResField;

/**
 * The type VediAltroWS.
 */
public class VediAltroWS extends VediAnnuncioGenericoWS {
	
	/**
	 * Annotazione is declared here and separately in VediLavoroWS, so both subclasses carry it
	 * while the shared base class does not.
	 */
	@JSoapResField
	private String Annotazione;

    /**
     * Gets annotazione.
     *
     * @return the annotazione
     */
    public String getAnnotazione() {
        return Annotazione;
    }

    /**
     * Sets annotazione.
     *
     * @param annotazione the annotazione
     */
    public void setAnnotazione(String annotazione) {
        Annotazione = annotazione;
    }
}
