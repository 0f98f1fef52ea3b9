/*
 * Holds a flat, editable copy of an Annuncio, with one field per attribute under the section
 * headings below (generic listing data, then the Casa e affitti, Auto, Moto, Nautica, camper and
 * lavoro groups). The only constructor reads every attribute from the given Annuncio through its
 * getters and stores the result. From then on the two objects are independent: primitives are
 * copied by value, and String fields hold immutable references. All other members are one-field
 * getters and setters, with no validation, derived values or links between fields.
 */
package it.ixrafen.annuncilibrary.model.lite;

import it.ixrafen.annuncilibrary.model.Annuncio;

/**
 * There is no no-argument constructor, so an instance can only be created from an existing
 * Annuncio. Passing null throws NullPointerException on the first getter call, before any field is
 * assigned.
 */
public class AnnuncioLite {

    /** annuncio */
    private int idAnnuncio;
    private int idUtente;
    private String nome;
    private String cognome;
    /**
     * Phone and email are kept as whatever text the source returned. Nothing here checks format or
     * emptiness, and either may be null if the source getter returns null.
     */
    private String telefono;
    private String email;
    private int idRubrica;
    private int idSottocategoria;
    private String titolo;
    private String descrizione;
    /**
     * The price is held as a String, not a number, so it can contain any text. Nothing in this
     * class parses, compares or normalises it.
     */
    private String prezzo;

    /** varie */
    private boolean cerco;
    private boolean offro;
    /**
     * All id-prefixed int fields store whatever number the source getter returned. This class
     * never resolves them to other records or checks that they refer to anything.
     */
    private int idCitta;
    private String indirizzo;

    /** Casa e affitti */
    private int idLocazione;
    private int idTipoImmobile;
    /**
     * metriQuadriTotale and metriQuadri (further down) are separate ints with no enforced
     * relation. A total of 80 next to a metriQuadri of 120 is kept unchanged.
     */
    private int metriQuadriTotale;
    /**
     * Any int is accepted, negatives included. No range is enforced on the floor value.
     */
    private int piano;
    private int numeroCamere;
    private int numeroServizi;
    private int numeroPostiLetto;
    private int idClasseEnergetica;
    private int idTipoPrezzo;
    private int idTipoPagamento;
    private String zona;
    private int idTipoLocale;
    private String annotazioni;
    private String tipoCessioni;
    private int idTipoTerreno;
    /**
     * The false initializer runs first but is always replaced in the constructor by
     * annuncio.isEdificabile(), so every instance's value comes from the source.
     */
    private boolean edificabile = false;
    private int metriQuadri;

    /** Auto */
    private String accessori;
    private int idMarcaAuto;
    private int idModelloAuto;
    private String visibileA;
    private int idClasseEmissione;
    private int idTipoCambio;
    /**
     * anno and km accept any int. Nothing checks that the year is plausible or the mileage is
     * non-negative.
     */
    private int anno;
    private int km;
    private int idTipoAlimentazione;
    private int idTipoCarrozzeria;
    /**
     * cv and kw are stored independently, with no conversion between them. Calling setCv(150)
     * leaves kw at the value copied from the source.
     */
    private int cv;
    private int kw;
    private int idColore;
    private boolean metallizzato;
    private int idCilindri;
    private String versione;
    private int idTipoAuto;
    private int idGaranziaMesi;
    private boolean usatoGarantito;

    /** Moto */
    private int idMarcaMoto;
    private int idModelloMoto;
    private int idTipoMoto;
    private int cilindrata;
    /**
     * The free-text marca and modello sit next to the numeric idMarcaMoto and idModelloMoto. Both
     * kinds are kept, and nothing ties the text to the ids.
     */
    private String marca;
    private String modello;

    /** Nautica */
    private int idTipoNautica;
    private int metri;
    /**
     * numeroMotori is not linked to the Aux engine fields below. A count of 1 with marcaMotoreAux
     * filled in is stored exactly as the source provided it.
     */
    private int numeroMotori;
    private int idTipoMotore;
    private String marcaMotore;
    private String modelloMotore;
    private int annoMotore;
    private int cavalliMotore;
    /**
     * The Aux fields repeat the main engine fields for a second engine. They are copied from their
     * own getters and can be changed separately from the main ones.
     */
    private String marcaMotoreAux;
    private String modelloMotoreAux;
    private int annoMotoreAux;
    private int cavalliMotoreAux;

    /** Agricoltura e camper */
    private int idTipoCamper;

    /** lavoro */
    private int idSettore;
    private String mansione;
    private String figuraProfessionale;
    private String titoloStudio;
    private int numeroPosti;
    /**
     * etaMin and etaMax have no ordering check. etaMin 40 with etaMax 30 is accepted both by the
     * constructor and by the setters.
     */
    private int etaMin;
    private int etaMax;
    private String disponibilita;

    /**
     * Sits outside any section heading and is the last value the constructor copies.
     */
    private int idQuartiere;

    /**
     * Each assignment reads one getter and writes one field, and no step depends on another, so
     * the order of the lines has no effect on the result. When adding a field, it must also be
     * copied here, otherwise it stays at its Java default (0, false or null).
     */
    public AnnuncioLite(Annuncio annuncio) {
        this.idAnnuncio = annuncio.getIdAnnuncio();
        this.idUtente = annuncio.getIdUtente();
        this.nome = annuncio.getNome();
        this.cognome = annuncio.getCognome();
        this.telefono = annuncio.getTelefono();
        this.email = annuncio.getEmail();
        this.idRubrica = annuncio.getIdRubrica();
        this.idSottocategoria = annuncio.getIdSottocategoria();
        this.titolo = annuncio.getTitolo();
        this.descrizione = annuncio.getDescrizione();
        this.prezzo = annuncio.getPrezzo();
        this.cerco = annuncio.isCerco();
        this.offro = annuncio.isOffro();
        this.idCitta = annuncio.getIdCitta();
        this.indirizzo = annuncio.getIndirizzo();
        this.idLocazione = annuncio.getIdLocazione();
        this.idTipoImmobile = annuncio.getIdTipoImmobile();
        this.metriQuadriTotale = annuncio.getMetriQuadriTotale();
        this.piano = annuncio.getPiano();
        this.numeroCamere = annuncio.getNumeroCamere();
        this.numeroServizi = annuncio.getNumeroServizi();
        this.numeroPostiLetto = annuncio.getNumeroPostiLetto();
        this.idClasseEnergetica = annuncio.getIdClasseEnergetica();
        this.idTipoPrezzo = annuncio.getIdTipoPrezzo();
        this.idTipoPagamento = annuncio.getIdTipoPagamento();
        this.zona = annuncio.getZona();
        this.idTipoLocale = annuncio.getIdTipoLocale();
        this.annotazioni = annuncio.getAnnotazioni();
        this.tipoCessioni = annuncio.getTipoCessioni();
        this.idTipoTerreno = annuncio.getIdTipoTerreno();
        this.edificabile = annuncio.isEdificabile();
        this.metriQuadri = annuncio.getMetriQuadri();
        this.accessori = annuncio.getAccessori();
        this.idMarcaAuto = annuncio.getIdMarcaAuto();
        this.idModelloAuto = annuncio.getIdModelloAuto();
        this.visibileA = annuncio.getVisibileA();
        this.idClasseEmissione = annuncio.getIdClasseEmissione();
        this.idTipoCambio = annuncio.getIdTipoCambio();
        this.anno = annuncio.getAnno();
        this.km = annuncio.getKm();
        this.idTipoAlimentazione = annuncio.getIdTipoAlimentazione();
        this.idTipoCarrozzeria = annuncio.getIdTipoCarrozzeria();
        this.cv = annuncio.getCv();
        this.kw = annuncio.getKw();
        this.idColore = annuncio.getIdColore();
        this.metallizzato = annuncio.isMetallizzato();
        this.idCilindri = annuncio.getIdCilindri();
        this.versione = annuncio.getVersione();
        this.idTipoAuto = annuncio.getIdTipoAuto();
        this.idGaranziaMesi = annuncio.getIdGaranziaMesi();
        this.usatoGarantito = annuncio.isUsatoGarantito();
        this.idMarcaMoto = annuncio.getIdMarcaMoto();
        this.idModelloMoto = annuncio.getIdModelloMoto();
        this.idTipoMoto = annuncio.getIdTipoMoto();
        this.cilindrata = annuncio.getCilindrata();
        this.marca = annuncio.getMarca();
        this.modello = annuncio.getModello();
        this.idTipoNautica = annuncio.getIdTipoNautica();
        this.metri = annuncio.getMetri();
        this.numeroMotori = annuncio.getNumeroMotori();
        this.idTipoMotore = annuncio.getIdTipoMotore();
        this.marcaMotore = annuncio.getMarcaMotore();
        this.modelloMotore = annuncio.getModelloMotore();
        this.annoMotore = annuncio.getAnnoMotore();
        this.cavalliMotore = annuncio.getCavalliMotore();
        this.marcaMotoreAux = annuncio.getMarcaMotoreAux();
        this.modelloMotoreAux = annuncio.getModelloMotoreAux();
        this.annoMotoreAux = annuncio.getAnnoMotoreAux();
        this.cavalliMotoreAux = annuncio.getCavalliMotoreAux();
        this.idTipoCamper = annuncio.getIdTipoCamper();
        this.idSettore = annuncio.getIdSettore();
        this.mansione = annuncio.getMansione();
        this.figuraProfessionale = annuncio.getFiguraProfessionale();
        this.titoloStudio = annuncio.getTitoloStudio();
        this.numeroPosti = annuncio.getNumeroPosti();
        this.etaMin = annuncio.getEtaMin();
        this.etaMax = annuncio.getEtaMax();
        this.disponibilita = annuncio.getDisponibilita();
        this.idQuartiere = annuncio.getIdQuartiere();
    }

    /**
     * Getters return the stored value directly. For String fields this is the same immutable
     * reference the constructor received.
     */
    public int getIdAnnuncio() {
        return idAnnuncio;
    }

    /**
     * Changes only this copy. The Annuncio passed to the constructor is left untouched.
     */
    public void setIdAnnuncio(int idAnnuncio) {
        this.idAnnuncio = idAnnuncio;
    }

    public int getIdUtente() {
        return idUtente;
    }

    public void setIdUtente(int idUtente) {
        this.idUtente = idUtente;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIdRubrica() {
        return idRubrica;
    }

    public void setIdRubrica(int idRubrica) {
        this.idRubrica = idRubrica;
    }

    public int getIdSottocategoria() {
        return idSottocategoria;
    }

    public void setIdSottocategoria(int idSottocategoria) {
        this.idSottocategoria = idSottocategoria;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getPrezzo() {
        return prezzo;
    }

    /**
     * Stores the text as given, including null or an empty string, without trimming or parsing.
     */
    public void setPrezzo(String prezzo) {
        this.prezzo = prezzo;
    }

    public boolean isCerco() {
        return cerco;
    }

    /**
     * Setting cerco does not clear offro, and setting offro does not clear cerco. Callers that
     * need exactly one set must update both.
     */
    public void setCerco(boolean cerco) {
        this.cerco = cerco;
    }

    public boolean isOffro() {
        return offro;
    }

    public void setOffro(boolean offro) {
        this.offro = offro;
    }

    public int getIdCitta() {
        return idCitta;
    }

    public void setIdCitta(int idCitta) {
        this.idCitta = idCitta;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public int getIdLocazione() {
        return idLocazione;
    }

    public void setIdLocazione(int idLocazione) {
        this.idLocazione = idLocazione;
    }

    public int getIdTipoImmobile() {
        return idTipoImmobile;
    }

    public void setIdTipoImmobile(int idTipoImmobile) {
        this.idTipoImmobile = idTipoImmobile;
    }

    public int getMetriQuadriTotale() {
        return metriQuadriTotale;
    }

    /**
     * Independent of setMetriQuadri. Updating one leaves the other as it was.
     */
    public void setMetriQuadriTotale(int metriQuadriTotale) {
        this.metriQuadriTotale = metriQuadriTotale;
    }

    public int getPiano() {
        return piano;
    }

    public void setPiano(int piano) {
        this.piano = piano;
    }

    public int getNumeroCamere() {
        return numeroCamere;
    }

    public void setNumeroCamere(int numeroCamere) {
        this.numeroCamere = numeroCamere;
    }

    public int getNumeroServizi() {
        return numeroServizi;
    }

    public void setNumeroServizi(int numeroServizi) {
        this.numeroServizi = numeroServizi;
    }

    public int getNumeroPostiLetto() {
        return numeroPostiLetto;
    }

    public void setNumeroPostiLetto(int numeroPostiLetto) {
        this.numeroPostiLetto = numeroPostiLetto;
    }

    public int getIdClasseEnergetica() {
        return idClasseEnergetica;
    }

    public void setIdClasseEnergetica(int idClasseEnergetica) {
        this.idClasseEnergetica = idClasseEnergetica;
    }

    public int getIdTipoPrezzo() {
        return idTipoPrezzo;
    }

    public void setIdTipoPrezzo(int idTipoPrezzo) {
        this.idTipoPrezzo = idTipoPrezzo;
    }

    public int getIdTipoPagamento() {
        return idTipoPagamento;
    }

    public void setIdTipoPagamento(int idTipoPagamento) {
        this.idTipoPagamento = idTipoPagamento;
    }

    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public int getIdTipoLocale() {
        return idTipoLocale;
    }

    public void setIdTipoLocale(int idTipoLocale) {
        this.idTipoLocale = idTipoLocale;
    }

    public String getAnnotazioni() {
        return annotazioni;
    }

    public void setAnnotazioni(String annotazioni) {
        this.annotazioni = annotazioni;
    }

    public String getTipoCessioni() {
        return tipoCessioni;
    }

    public void setTipoCessioni(String tipoCessioni) {
        this.tipoCessioni = tipoCessioni;
    }

    public int getIdTipoTerreno() {
        return idTipoTerreno;
    }

    public void setIdTipoTerreno(int idTipoTerreno) {
        this.idTipoTerreno = idTipoTerreno;
    }

    public boolean isEdificabile() {
        return edificabile;
    }

    /**
     * Overrides the value copied from annuncio.isEdificabile(). The class keeps no record of the
     * original.
     */
    public void setEdificabile(boolean edificabile) {
        this.edificabile = edificabile;
    }

    public int getMetriQuadri() {
        return metriQuadri;
    }

    public void setMetriQuadri(int metriQuadri) {
        this.metriQuadri = metriQuadri;
    }

    public String getAccessori() {
        return accessori;
    }

    public void setAccessori(String accessori) {
        this.accessori = accessori;
    }

    public int getIdMarcaAuto() {
        return idMarcaAuto;
    }

    public void setIdMarcaAuto(int idMarcaAuto) {
        this.idMarcaAuto = idMarcaAuto;
    }

    public int getIdModelloAuto() {
        return idModelloAuto;
    }

    public void setIdModelloAuto(int idModelloAuto) {
        this.idModelloAuto = idModelloAuto;
    }

    public String getVisibileA() {
        return visibileA;
    }

    public void setVisibileA(String visibileA) {
        this.visibileA = visibileA;
    }

    public int getIdClasseEmissione() {
        return idClasseEmissione;
    }

    public void setIdClasseEmissione(int idClasseEmissione) {
        this.idClasseEmissione = idClasseEmissione;
    }

    public int getIdTipoCambio() {
        return idTipoCambio;
    }

    public void setIdTipoCambio(int idTipoCambio) {
        this.idTipoCambio = idTipoCambio;
    }

    public int getAnno() {
        return anno;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getIdTipoAlimentazione() {
        return idTipoAlimentazione;
    }

    public void setIdTipoAlimentazione(int idTipoAlimentazione) {
        this.idTipoAlimentazione = idTipoAlimentazione;
    }

    public int getIdTipoCarrozzeria() {
        return idTipoCarrozzeria;
    }

    public void setIdTipoCarrozzeria(int idTipoCarrozzeria) {
        this.idTipoCarrozzeria = idTipoCarrozzeria;
    }

    public int getCv() {
        return cv;
    }

    /**
     * kw is not recomputed here. After setCv(150), getKw() still returns the previous kw.
     */
    public void setCv(int cv) {
        this.cv = cv;
    }

    public int getKw() {
        return kw;
    }

    /**
     * Likewise, setting kw leaves cv unchanged.
     */
    public void setKw(int kw) {
        this.kw = kw;
    }

    public int getIdColore() {
        return idColore;
    }

    public void setIdColore(int idColore) {
        this.idColore = idColore;
    }

    public boolean isMetallizzato() {
        return metallizzato;
    }

    public void setMetallizzato(boolean metallizzato) {
        this.metallizzato = metallizzato;
    }

    public int getIdCilindri() {
        return idCilindri;
    }

    public void setIdCilindri(int idCilindri) {
        this.idCilindri = idCilindri;
    }

    public String getVersione() {
        return versione;
    }

    public void setVersione(String versione) {
        this.versione = versione;
    }

    public int getIdTipoAuto() {
        return idTipoAuto;
    }

    public void setIdTipoAuto(int idTipoAuto) {
        this.idTipoAuto = idTipoAuto;
    }

    public int getIdGaranziaMesi() {
        return idGaranziaMesi;
    }

    public void setIdGaranziaMesi(int idGaranziaMesi) {
        this.idGaranziaMesi = idGaranziaMesi;
    }

    public boolean isUsatoGarantito() {
        return usatoGarantito;
    }

    public void setUsatoGarantito(boolean usatoGarantito) {
        this.usatoGarantito = usatoGarantito;
    }

    public int getIdMarcaMoto() {
        return idMarcaMoto;
    }

    public void setIdMarcaMoto(int idMarcaMoto) {
        this.idMarcaMoto = idMarcaMoto;
    }

    public int getIdModelloMoto() {
        return idModelloMoto;
    }

    public void setIdModelloMoto(int idModelloMoto) {
        this.idModelloMoto = idModelloMoto;
    }

    public int getIdTipoMoto() {
        return idTipoMoto;
    }

    public void setIdTipoMoto(int idTipoMoto) {
        this.idTipoMoto = idTipoMoto;
    }

    public int getCilindrata() {
        return cilindrata;
    }

    public void setCilindrata(int cilindrata) {
        this.cilindrata = cilindrata;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModello() {
        return modello;
    }

    public void setModello(String modello) {
        this.modello = modello;
    }

    public int getIdTipoNautica() {
        return idTipoNautica;
    }

    public void setIdTipoNautica(int idTipoNautica) {
        this.idTipoNautica = idTipoNautica;
    }

    public int getMetri() {
        return metri;
    }

    public void setMetri(int metri) {
        this.metri = metri;
    }

    public int getNumeroMotori() {
        return numeroMotori;
    }

    /**
     * Does not clear or check the Aux engine fields. Lowering numeroMotori from 2 to 1 keeps
     * marcaMotoreAux and the other Aux values.
     */
    public void setNumeroMotori(int numeroMotori) {
        this.numeroMotori = numeroMotori;
    }

    public int getIdTipoMotore() {
        return idTipoMotore;
    }

    public void setIdTipoMotore(int idTipoMotore) {
        this.idTipoMotore = idTipoMotore;
    }

    public String getMarcaMotore() {
        return marcaMotore;
    }

    public void setMarcaMotore(String marcaMotore) {
        this.marcaMotore = marcaMotore;
    }

    public String getModelloMotore() {
        return modelloMotore;
    }

    public void setModelloMotore(String modelloMotore) {
        this.modelloMotore = modelloMotore;
    }

    public int getAnnoMotore() {
        return annoMotore;
    }

    public void setAnnoMotore(int annoMotore) {
        this.annoMotore = annoMotore;
    }

    public int getCavalliMotore() {
        return cavalliMotore;
    }

    public void setCavalliMotore(int cavalliMotore) {
        this.cavalliMotore = cavalliMotore;
    }

    public String getMarcaMotoreAux() {
        return marcaMotoreAux;
    }

    public void setMarcaMotoreAux(String marcaMotoreAux) {
        this.marcaMotoreAux = marcaMotoreAux;
    }

    public String getModelloMotoreAux() {
        return modelloMotoreAux;
    }

    public void setModelloMotoreAux(String modelloMotoreAux) {
        this.modelloMotoreAux = modelloMotoreAux;
    }

    public int getAnnoMotoreAux() {
        return annoMotoreAux;
    }

    public void setAnnoMotoreAux(int annoMotoreAux) {
        this.annoMotoreAux = annoMotoreAux;
    }

    public int getCavalliMotoreAux() {
        return cavalliMotoreAux;
    }

    /**
     * The last Aux setter. Like the others, it affects only its own field.
     */
    public void setCavalliMotoreAux(int cavalliMotoreAux) {
        this.cavalliMotoreAux = cavalliMotoreAux;
    }

    public int getIdTipoCamper() {
        return idTipoCamper;
    }

    public void setIdTipoCamper(int idTipoCamper) {
        this.idTipoCamper = idTipoCamper;
    }

    public int getIdSettore() {
        return idSettore;
    }

    public void setIdSettore(int idSettore) {
        this.idSettore = idSettore;
    }

    public String getMansione() {
        return mansione;
    }

    public void setMansione(String mansione) {
        this.mansione = mansione;
    }

    public String getFiguraProfessionale() {
        return figuraProfessionale;
    }

    public void setFiguraProfessionale(String figuraProfessionale) {
        this.figuraProfessionale = figuraProfessionale;
    }

    public String getTitoloStudio() {
        return titoloStudio;
    }

    public void setTitoloStudio(String titoloStudio) {
        this.titoloStudio = titoloStudio;
    }

    public int getNumeroPosti() {
        return numeroPosti;
    }

    public void setNumeroPosti(int numeroPosti) {
        this.numeroPosti = numeroPosti;
    }

    public int getEtaMin() {
        return etaMin;
    }

    /**
     * Accepts a value above etaMax without complaint. Callers that depend on min ≤ max must check
     * it themselves.
     */
    public void setEtaMin(int etaMin) {
        this.etaMin = etaMin;
    }

    public int getEtaMax() {
        return etaMax;
    }

    /**
     * Also unchecked against etaMin. Setting 30 while etaMin is 40 gives a range that is stored as
     * is.
     */
    public void setEtaMax(int etaMax) {
        this.etaMax = etaMax;
    }

    public String getDisponibilita() {
        return disponibilita;
    }

    public void setDisponibilita(String disponibilita) {
        this.disponibilita = disponibilita;
    }

    public int getIdQuartiere() {
        return idQuartiere;
    }

    /**
     * Like every other setter, it writes one field with no validation and has no effect on the
     * source Annuncio.
     */
    public void setIdQuartiere(int idQuartiere) {
        this.idQuartiere = idQuartiere;
    }
}
