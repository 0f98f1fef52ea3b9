package it.ixrafen.annuncilibrary.model.ws.detail;

import it.ixrafen.wslibrary.annotations.JSoapResField;

/**
 * The type VediLavoroWS.
 */
public class VediLavoroWS extends VediAnnuncioGenericoWS {
	
	/**
	 * Esperienza is a primitive boolean, so a missing value reads as false.
	 */
	@JSoapResField
	private boolean Esperienza;
	
	/**
	 * NumeroPostiLavoro is 0 both when the value is zero and when it was never set.
	 */
	@JSoapResField
	private int NumeroPostiLavoro;
	
	/**
	 * Annotazione is declared here as well as in VediAltroWS, because VediLavoroWS extends the
	 * base class directly and not VediAltroWS.
	 */
	@JSoapResField
	private String Annotazione;
	
	@JSoapResField
	private int IDSettore;
	
	@JSoapResField
	private String Zona;
	
	/**
	 * Nothing here checks that EtaDa is no greater than EtaA; both stay 0 until they are set.
	 */
	@JSoapResField
	private int EtaDa;
	
	@JSoapResField
	private int EtaA;
	
	@JSoapResField
	private String FiguraProfessionale;
	
	@JSoapResField
	private String Mansione;
	
	@JSoapResField
	private String Disponibilita;
	
	@JSoapResField
	private String TitoloStudio;

    /**
     * Gets id settore.
     *
     * @return the id settore
     */
    public int getIDSettore() {
        return IDSettore;
    }

    /**
     * Sets id settore.
     *
     * @param IDSettore the id settore
     */
    public void setIDSettore(int IDSettore) {
        this.IDSettore = IDSettore;
    }

    /**
     * Gets zona.
     *
     * @return the zona
     */
    public String getZona() {
        return Zona;
    }

    /**
     * Sets zona.
     *
     * @param zona the zona
     */
    public void setZona(String zona) {
        Zona = zona;
    }

    /**
     * Gets eta da.
     *
     * @return the eta da
     */
    public int getEtaDa() {
        // This returns the stored value unchanged, so 0 may mean that no lower bound was filled.
        return EtaDa;
    }

    /**
     * Sets eta da.
     *
     * @param etaDa the eta da
     */
    public void setEtaDa(int etaDa) {
        EtaDa = etaDa;
    }

    /**
     * Gets eta a.
     *
     * @return the eta a
     */
    public int getEtaA() {
        return EtaA;
    }

    /**
     * Sets eta a.
     *
     * @param etaA the eta a
     */
    public void setEtaA(int etaA) {
        EtaA = etaA;
    }

    /**
     * Gets figura professionale.
     *
     * @return the figura professionale
     */
    public String getFiguraProfessionale() {
        return FiguraProfessionale;
    }

    /**
     * Sets figura professionale.
     *
     * @param figuraProfessionale the figura professionale
     */
    public void setFiguraProfessionale(String figuraProfessionale) {
        FiguraProfessionale = figuraProfessionale;
    }

    /**
     * Gets mansione.
     *
     * @return the mansione
     */
    public String getMansione() {
        return Mansione;
    }

    /**
     * Sets mansione.
     *
     * @param mansione the mansione
     */
    public void setMansione(String mansione) {
        Mansione = mansione;
    }

    /**
     * Gets disponibilita.
     *
     * @return the disponibilita
     */
    public String getDisponibilita() {
        return Disponibilita;
    }

    /**
     * Sets disponibilita.
     *
     * @param disponibilita the disponibilita
     */
    public void setDisponibilita(String disponibilita) {
        Disponibilita = disponibilita;
    }

    /**
     * Gets titolo studio.
     *
     * @return the titolo studio
     */
    public String getTitoloStudio() {
        return TitoloStudio;
    }

    /**
     * Sets titolo studio.
     *
     * @param titoloStudio the titolo studio
     */
    public void setTitoloStudio(String titoloStudio) {
        TitoloStudio = titoloStudio;
    }

    /**
     * Is esperienza boolean.
     *
     * @return the boolean
     */
    public boolean isEsperienza() {
        return Esperienza;
    }

    /**
     * Sets esperienza.
     *
     * @param esperienza the esperienza
     */
    public void setEsperienza(boolean esperienza) {
        Esperienza = esperienza;
    }

    /**
     * Gets numero posti lavoro.
     *
     * @return the numero posti lavoro
     */
    public int getNumeroPostiLavoro() {
        return NumeroPostiLavoro;
    }

    /**
     * Sets numero posti lavoro.
     *
     * @param numeroPostiLavoro the numero posti lavoro
     */
    public void setNumeroPostiLavoro(int numeroPostiLavoro) {
        NumeroPostiLavoro = numeroPostiLavoro;
    }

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
