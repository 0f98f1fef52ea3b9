package it.ixrafen.annuncilibrary.model.ws.detail;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

/**
 * The type Vedi annuncio generico.
 */
public class VediAnnuncioGenericoWS extends SOAPDeserializable {

    /**
     * Every field marked JSoapResField is filled by SOAPDeserializable from the response, so
     * renaming a field can change which response value it receives.
     */
    @JSoapResField
    private int IDAnnuncio;

    @JSoapResField
    private String Titolo;

    @JSoapResField
    private String CodiceAnnuncio;

    @JSoapResField
    private String Testo;

    /**
     * As a primitive boolean this reads false both when the response says false and when no value
     * is filled in.
     */
    @JSoapResField
    private boolean Cerco;

    @JSoapResField
    private boolean Validato;

    /**
     * Primitive int fields hold 0 until set, so an id of 0 cannot be told apart from an id that
     * was never filled.
     */
    @JSoapResField
    private int IDInserzionista;

    @JSoapResField
    private int IDRubrica;

    @JSoapResField
    private String Email;

    @JSoapResField
    private String Telefono;

    /**
     * Prezzo is kept as a String, so any numeric use needs its own parsing and a way to handle
     * values that do not parse.
     */
    @JSoapResField
    private String Prezzo;

    @JSoapResField
    private int IDProvincia;

    @JSoapResField
    private int IDCitta;

	@JSoapResField
	private boolean AccettataPrivacy;

	@JSoapResField
	private boolean AccettataPrivacy2;

	/**
	 * ListaFoto is a single String; any split into separate photos happens outside this class.
	 */
	@JSoapResField
	private String ListaFoto;

	@JSoapResField
	private String Telefono2;

	@JSoapResField
	private String Telefono3;

	@JSoapResField
	private int IDSottoCategoria;

	@JSoapResField
	private String AltroRecapito;

	@JSoapResField
	private String UrlAnnuncio;

	/**
	 * Inserzionista is a nested SOAPDeserializable, and it stays null until it is set.
	 */
	@JSoapResField
	private VediInserzionistaWS Inserzionista;

	/**
	 * IDFonte is an int, so it has the same rule as the other ids: 0 means either zero or never
	 * filled.
	 */
	@JSoapResField
	private int IDFonte;

	@JSoapResField
	private String UrlFileAnnuncio;

	/**
	 * Confermato is a primitive boolean, so a missing value reads as false, just like Cerco and
	 * Validato.
	 */
	@JSoapResField
	private boolean Confermato;

    /**
     * Gets id annuncio.
     *
     * @return the id annuncio
     */
    public int getIDAnnuncio() {
        return IDAnnuncio;
    }

    /**
     * Sets id annuncio.
     *
     * @param IDAnnuncio the id annuncio
     */
    public void setIDAnnuncio(int IDAnnuncio) {
        this.IDAnnuncio = IDAnnuncio;
    }

    /**
     * Gets titolo.
     *
     * @return the titolo
     */
    public String getTitolo() {
        return Titolo;
    }

    /**
     * Sets titolo.
     *
     * @param titolo the titolo
     */
    public void setTitolo(String titolo) {
        Titolo = titolo;
    }

    /**
     * Gets codice annuncio.
     *
     * @return the codice annuncio
     */
    public String getCodiceAnnuncio() {
        return CodiceAnnuncio;
    }

    /**
     * Sets codice annuncio.
     *
     * @param codiceAnnuncio the codice annuncio
     */
    public void setCodiceAnnuncio(String codiceAnnuncio) {
        CodiceAnnuncio = codiceAnnuncio;
    }

    /**
     * Gets testo.
     *
     * @return the testo
     */
    public String getTesto() {
        return Testo;
    }

    /**
     * Sets testo.
     *
     * @param testo the testo
     */
    public void setTesto(String testo) {
        Testo = testo;
    }

    /**
     * Is cerco boolean.
     *
     * @return the boolean
     */
    public boolean isCerco() {
        return Cerco;
    }

    /**
     * Sets cerco.
     *
     * @param cerco the cerco
     */
    public void setCerco(boolean cerco) {
        Cerco = cerco;
    }

    /**
     * Is validato boolean.
     *
     * @return the boolean
     */
    public boolean isValidato() {
        return Validato;
    }

    /**
     * Sets validato.
     *
     * @param validato the validato
     */
    public void setValidato(boolean validato) {
        Validato = validato;
    }

    /**
     * Gets id inserzionista.
     *
     * @return the id inserzionista
     */
    public int getIDInserzionista() {
        return IDInserzionista;
    }

    /**
     * Sets id inserzionista.
     *
     * @param IDInserzionista the id inserzionista
     */
    public void setIDInserzionista(int IDInserzionista) {
        this.IDInserzionista = IDInserzionista;
    }

    /**
     * Gets id rubrica.
     *
     * @return the id rubrica
     */
    public int getIDRubrica() {
        return IDRubrica;
    }

    /**
     * Sets id rubrica.
     *
     * @param IDRubrica the id rubrica
     */
    public void setIDRubrica(int IDRubrica) {
        this.IDRubrica = IDRubrica;
    }

    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return Email;
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Gets telefono.
     *
     * @return the telefono
     */
    public String getTelefono() {
        return Telefono;
    }

    /**
     * Sets telefono.
     *
     * @param telefono the telefono
     */
    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    /**
     * Gets prezzo.
     *
     * @return the prezzo
     */
    public String getPrezzo() {
        return Prezzo;
    }

    /**
     * Sets prezzo.
     *
     * @param prezzo the prezzo
     */
    public void setPrezzo(String prezzo) {
        Prezzo = prezzo;
    }

    /**
     * Gets id provincia.
     *
     * @return the id provincia
     */
    public int getIDProvincia() {
        return IDProvincia;
    }

    /**
     * Sets id provincia.
     *
     * @param IDProvincia the id provincia
     */
    public void setIDProvincia(int IDProvincia) {
        this.IDProvincia = IDProvincia;
    }

    /**
     * Gets id citta.
     *
     * @return the id citta
     */
    public int getIDCitta() {
        return IDCitta;
    }

    /**
     * Sets id citta.
     *
     * @param IDCitta the id citta
     */
    public void setIDCitta(int IDCitta) {
        this.IDCitta = IDCitta;
    }

	/**
	 * Is accettata privacy boolean.
	 *
	 * @return the boolean
	 */
	public boolean isAccettataPrivacy() {
		return AccettataPrivacy;
	}

	/**
	 * Sets accettata privacy.
	 *
	 * @param accettataPrivacy the accettata privacy
	 */
	public void setAccettataPrivacy(boolean accettataPrivacy) {
		AccettataPrivacy = accettataPrivacy;
	}

	/**
	 * Is accettata privacy 2 boolean.
	 *
	 * @return the boolean
	 */
	public boolean isAccettataPrivacy2() {
		return AccettataPrivacy2;
	}

	/**
	 * Sets accettata privacy 2.
	 *
	 * @param accettataPrivacy2 the accettata privacy 2
	 */
	public void setAccettataPrivacy2(boolean accettataPrivacy2) {
		AccettataPrivacy2 = accettataPrivacy2;
	}

	/**
	 * Gets lista foto.
	 *
	 * @return the lista foto
	 */
	public String getListaFoto() {
		return ListaFoto;
	}

	/**
	 * Sets lista foto.
	 *
	 * @param listaFoto the lista foto
	 */
	public void setListaFoto(String listaFoto) {
		ListaFoto = listaFoto;
	}

	/**
	 * Telefono2 and Telefono3 are separate fields next to Telefono, and each one can be null by
	 * itself.
	 */
	public String getTelefono2() {
		return Telefono2;
	}

	public void setTelefono2(String telefono2) {
		Telefono2 = telefono2;
	}

	public String getTelefono3() {
		return Telefono3;
	}

	public void setTelefono3(String telefono3) {
		Telefono3 = telefono3;
	}

	public int getIDSottoCategoria() {
		return IDSottoCategoria;
	}

	public void setIDSottoCategoria(int IDSottoCategoria) {
		this.IDSottoCategoria = IDSottoCategoria;
	}

	public String getAltroRecapito() {
		return AltroRecapito;
	}

	public void setAltroRecapito(String altroRecapito) {
		AltroRecapito = altroRecapito;
	}

	public String getUrlAnnuncio() {
		return UrlAnnuncio;
	}

	public void setUrlAnnuncio(String urlAnnuncio) {
		UrlAnnuncio = urlAnnuncio;
	}

	/**
	 * This returns the stored reference itself, so changes made through it are seen by this
	 * object.
	 */
	public VediInserzionistaWS getInserzionista() {
		return Inserzionista;
	}

	public void setInserzionista(VediInserzionistaWS inserzionista) {
		Inserzionista = inserzionista;
	}

	public int getIDFonte() {
		return IDFonte;
	}

	public void setIDFonte(int IDFonte) {
		this.IDFonte = IDFonte;
	}

	public String getUrlFileAnnuncio() {
		return UrlFileAnnuncio;
	}

	public void setUrlFileAnnuncio(String urlFileAnnuncio) {
		UrlFileAnnuncio = urlFileAnnuncio;
	}

	public boolean isConfermato() {
		return Confermato;
	}

	public void setConfermato(boolean confermato) {
		Confermato = confermato;
	}
}
