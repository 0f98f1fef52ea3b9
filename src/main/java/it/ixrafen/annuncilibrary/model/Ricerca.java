/*
 * Holds one saved search: its text, its place, its category and a set of numeric and string filter
 * values. ORMLite stores it in the Ricerca table, and the superclass handles SOAP deserialization
 * of the fields marked JSoapResField. The four-argument constructor does the main work. It stamps
 * the current date, copies region, province and town ids out of a Luogo, and reads id, name and
 * kind from a FiltroCategoria. It then calls readFilters, which copies one positional filter list
 * from a map into fields. Any field the constructor does not touch keeps its initializer, or the
 * Java default if it has none.
 */
package it.ixrafen.annuncilibrary.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Only fields with DatabaseField get a column. IDInserzionista, IDRicerca and Parametri carry only
 * JSoapResField, and ParolaChiave has neither annotation, so it lives only in memory.
 */
@DatabaseTable(tableName = "Ricerca")
public class Ricerca extends SOAPDeserializable {

                               @JSoapResField       private int     IDInserzionista;
    /**
     * Local primary key, generated by the database on insert and separate from the SOAP-side
     * IDRicerca.
     */
    @DatabaseField(generatedId = true)              private int     id;
                               @JSoapResField       private int     IDRicerca;
    /**
     * Stored as a dd/MM/yyyy string, so the time of day set by the constructor is lost after a
     * store and reload; only the day comes back.
     */
    @DatabaseField(dataType = DataType.DATE_STRING,
            format = "dd/MM/yyyy")                    private Date    data;
    /**
     * Starts empty. The constructor replaces it with the Rubrica name, or with "Tutte le
     * categorie" when no category is passed.
     */
    @DatabaseField()                                private String  nomeCategoria = "";
    /**
     * Search text. The constructor writes "Tutti i risultati" when it gets null, but an empty
     * string is kept as is.
     */
    @DatabaseField()                                private String  Ricerca;
    /**
     * Place ids stay 0 when unset. A lower level also fills the levels above it, so a town sets
     * all three.
     */
    @DatabaseField()                                private int     IDRegione = 0;
    @DatabaseField()                                private int     IDProvincia = 0;
    @DatabaseField()                                private int     IDComune = 0;
    @DatabaseField()                                private int     IDRubrica = 0;
    /**
     * The Min/Max range pairs below are written by readFilters from list slots through
     * Util.safeParser. A pair that the chosen branch skips stays 0.
     */
    @DatabaseField()                                private int     PrezzoMin = 0;
    @DatabaseField()                                private int     PrezzoMax = 0;
    @DatabaseField()                                private int     MqMin = 0;
    @DatabaseField()                                private int     MqMax = 0;
    @DatabaseField()                                private int     StanzeMin = 0;
    @DatabaseField()                                private int     StanzeMax = 0;
    @DatabaseField()                                private int     AnnoMin = 0;
    @DatabaseField()                                private int     AnnoMax = 0;
    @DatabaseField()                                private int     KmMin = 0;
    @DatabaseField()                                private int     KmMax = 0;
    /**
     * Held as a String because readFilters stores String.valueOf of the parsed key. It stays null
     * when that list slot is null.
     */
    @DatabaseField()                                private String  IDQuartiere;
    @DatabaseField()                                private int     IDClasseEnergetica = 0;
    @DatabaseField()                                private int     IDMarca = 0;
    @DatabaseField()                                private int     IDModello = 0;
    @DatabaseField()                                private int     IDClasseEmissione = 0;
    @DatabaseField()                                private int     IDCambio = 0;
    @DatabaseField()                                private int     IDSettore = 0;
    /**
     * IDCarrozzeria and IDCarburante are strings built by Util.safeMultiSelectParser from the key
     * 5 list; all other keys leave them null.
     */
    @DatabaseField()                                private String  IDCarrozzeria;
    @DatabaseField()                                private String  IDCarburante;
    @DatabaseField()                                private int     CilindrataMin = 0;
    @DatabaseField()                                private int     CilindrataMax = 0;
    @DatabaseField()                                private int     IDTipoMoto = 0;
    @DatabaseField()                                private int     IDTipoImmobile = 0;
    @DatabaseField()                                private int     IDTipoLocale = 0;
    @DatabaseField()                                private int     IDTipoTerreno = 0;
    @DatabaseField()                                private int     IDMarcaMoto = 0;
    @DatabaseField()                                private int     IDModelloMoto = 0;
    /**
     * Copied from FiltroCategoria.getTipo: 0 when the category entity was a Categoria when that
     * filter was built, 1 otherwise.
     */
    @DatabaseField()                                private int     tipoCategoria = 0;
                                /**
                                 * Filled through SOAP only and never written to the table.
                                 */
                                @JSoapResField      private String  Parametri;
    /**
     * Boxed so it can hold null. readFilters casts a list element straight to Boolean, so that
     * element must be a Boolean or null.
     */
    @DatabaseField()                                private Boolean Certificato;
                                                    /**
                                                     * Neither stored nor deserialized; getParolaChiave
                                                     * supplies a default text when it is null or empty.
                                                     */
                                                    private String  ParolaChiave;

    /**
     * No-argument constructor, which ORMLite needs to create objects for rows it loads.
     */
    public Ricerca() {
        super();
    }

    /**
     * Any of ricerca, luogo, categoria and map may be null; each null leaves the matching fields
     * at their defaults or at the fixed texts below.
     */
    public Ricerca(String ricerca, Luogo luogo, FiltroCategoria categoria, HashMap map) {
        if (ricerca != null)
            this.Ricerca = ricerca;
        else
            this.Ricerca = "Tutti i risultati";

        // Records when the search was built; only the day part survives storage because of the
        // column format.
        data = new Date();
        // With no place, all three location ids stay 0.
        if (luogo != null) {

            // getDescrizione must not be null, since equals is called on it. Any description other
            // than "regione" or "provincia" is handled as a town, so the entity must then be a
            // Citta.
            if (luogo.getDescrizione().equals("regione"))
                IDRegione = ((Regione) luogo.getEntity()).getId();
            else if (luogo.getDescrizione().equals("provincia")) {
                // A province also fills its region id by following the Provincia up to its
                // Regione.
                IDProvincia = ((Provincia) luogo.getEntity()).getId();
                IDRegione   = ((Provincia) luogo.getEntity()).getRegione().getId();
            } else {
                // A town fills every level. For example, a Citta with id 5 in province 2 of region
                // 1 sets IDComune 5, IDProvincia 2 and IDRegione 1.
                IDComune    = ((Citta) luogo.getEntity()).getId();
                IDProvincia = ((Citta) luogo.getEntity()).getProvincia().getId();
                IDRegione   = ((Citta) luogo.getEntity()).getProvincia().getRegione().getId();
            }
        }

        // Reads the entity as a Rubrica for both id and name, whatever tipo holds.
        if (categoria != null){
            tipoCategoria = categoria.getTipo();
            IDRubrica     = ((Rubrica) categoria.getEntity()).getId();
            nomeCategoria = ((Rubrica) categoria.getEntity()).getNome();
        } else nomeCategoria = "Tutte le categorie";

        // Runs last, and it writes only filter fields, so place and category values set above are
        // not changed.
        readFilters(map);
    }

    /**
     * Copies one category's filter list into fields. The map is looked up by Integer key in the
     * order 1, 3, 2, 5, 19, 8, then 99, and only the first key found is read. Each list is
     * positional: an element's index decides which field it sets. A list shorter than its branch
     * reads makes get throw IndexOutOfBoundsException.
     */
    private void readFilters(HashMap map) {
        // A null or empty map leaves every filter at its default.
        if (map != null && map.size() != 0) {
            // Key 1 layout: PrezzoMin/Max at 0-1, MqMin/Max at 2-3, StanzeMin/Max at 4-5,
            // IDTipoImmobile at 6, IDClasseEnergetica at 7, Certificato at 8 and an optional
            // quartiere at 9.
            if (map.get(1) != null) {
                List l = (List) map.get(1);
                PrezzoMin            = Util.safeParser(l.get(0));
                PrezzoMax            = Util.safeParser(l.get(1));
                MqMin                = Util.safeParser(l.get(2));
                MqMax                = Util.safeParser(l.get(3));
                StanzeMin            = Util.safeParser(l.get(4));
                StanzeMax            = Util.safeParser(l.get(5));
                // Selection slots go through Util.safeGetObjectKey, while numeric bounds go
                // through Util.safeParser.
                IDTipoImmobile       = Util.safeGetObjectKey(l.get(6));
                IDClasseEnergetica   = Util.safeGetObjectKey(l.get(7));
                // This is a cast, not a parse. A non-Boolean element throws ClassCastException,
                // and null leaves Certificato null.
                Certificato          = (Boolean)l.get(8);

                // The quartiere slot is optional. A null element leaves IDQuartiere null instead
                // of storing a converted value.
                if (l.get(9)!= null)
                    IDQuartiere = String.valueOf(Util.safeGetObjectKey(l.get(9)));

            } else if (map.get(3) != null) {
                // Key 3 layout matches key 1 through the rooms, then IDTipoLocale at 6,
                // Certificato at 7 and an optional quartiere at 8.
                List l = (List) map.get(3);
                PrezzoMin         = Util.safeParser(l.get(0));
                PrezzoMax         = Util.safeParser(l.get(1));
                MqMin             = Util.safeParser(l.get(2));
                MqMax             = Util.safeParser(l.get(3));
                StanzeMin         = Util.safeParser(l.get(4));
                StanzeMax         = Util.safeParser(l.get(5));
                IDTipoLocale      = Util.safeGetObjectKey(l.get(6));
                Certificato       = (Boolean)l.get(7);

                if (l.get(8)!= null)
                    IDQuartiere = String.valueOf(Util.safeGetObjectKey(l.get(8)));

            } else if (map.get(2) != null) {
                // Key 2 layout: PrezzoMin/Max at 0-1, IDTipoTerreno at 2 and Certificato at 3,
                // with no quartiere slot.
                List l = (List) map.get(2);
                PrezzoMin         = Util.safeParser(l.get(0));
                PrezzoMax         = Util.safeParser(l.get(1));
                IDTipoTerreno     = Util.safeGetObjectKey(l.get(2));
                Certificato       = (Boolean)l.get(3);

            } else if (map.get(5) != null) {
                // Key 5 layout: IDMarca and IDModello at 0-1, prices at 2-3, AnnoMin/Max at 4-5,
                // KmMin/Max at 6-7, IDCarrozzeria and IDCarburante at 8-9, IDCambio at 10 and
                // Certificato at 11.
                List l = (List) map.get(5);
                IDMarca           = Util.safeGetObjectKey(l.get(0));
                IDModello         = Util.safeGetObjectKey(l.get(1));
                PrezzoMin         = Util.safeParser(l.get(2));
                PrezzoMax         = Util.safeParser(l.get(3));
                AnnoMin           = Util.safeParser(l.get(4));
                AnnoMax           = Util.safeParser(l.get(5));
                KmMin             = Util.safeParser(l.get(6));
                KmMax             = Util.safeParser(l.get(7));
                IDCarrozzeria     = Util.safeMultiSelectParser(l.get(8));
                IDCarburante      = Util.safeMultiSelectParser(l.get(9));
                IDCambio          = Util.safeGetObjectKey(l.get(10));
                Certificato       = (Boolean)l.get(11);

            } else if (map.get(19) != null){
                // Key 19 uses the same twelve-slot shape as key 5. It writes IDMarcaMoto and
                // IDModelloMoto, puts CilindrataMin/Max at 8-9 and IDTipoMoto at 10.
                List l = (List) map.get(19);

                IDMarcaMoto = Util.safeGetObjectKey(l.get(0));
                IDModelloMoto = Util.safeGetObjectKey(l.get(1));
                PrezzoMin = Util.safeParser(l.get(2));
                PrezzoMax = Util.safeParser(l.get(3));
                AnnoMin = Util.safeParser(l.get(4));
                AnnoMax = Util.safeParser(l.get(5));
                KmMin = Util.safeParser(l.get(6));
                KmMax = Util.safeParser(l.get(7));
                CilindrataMin = Util.safeParser(l.get(8));
                CilindrataMax = Util.safeParser(l.get(9));
                IDTipoMoto = Util.safeGetObjectKey(l.get(10));
                Certificato       = (Boolean)l.get(11);

            } else if (map.get(8) != null) {
                // Key 8 layout is the shortest: IDSettore at 0 and Certificato at 1.
                List l = (List) map.get(8);
                IDSettore = Util.safeGetObjectKey(l.get(0));
                Certificato = (Boolean)l.get(1);

            } else {
                // Fallback for a non-empty map holding none of the keys above. It must then hold
                // key 99; otherwise l is null and the next line throws NullPointerException.
                List l = (List) map.get(99);
                // Key 99 layout: PrezzoMin/Max at 0-1, Certificato at 2 and an optional quartiere
                // at 3.
                PrezzoMin         = Util.safeParser(l.get(0));
                PrezzoMax         = Util.safeParser(l.get(1));
                Certificato       = (Boolean)l.get(2);

                if (l.get(3)!= null)
                    IDQuartiere = String.valueOf(Util.safeGetObjectKey(l.get(3)));
            }
        }
    }

    /**
     * The accessors below read and write fields directly with no checks; only getParolaChiave adds
     * behavior.
     */
    public int getId ()                                    { return id; }
    public void setId (int id)                             { this.id = id; }
    public Date getData()                                  { return data; }
    public void setData(Date data)                         { this.data = data; }
    public String getNomeCategoria()                       { return nomeCategoria; }
    public void setNomeCategoria(String nomeCategoria)     { this.nomeCategoria = nomeCategoria; }
    public String getRicerca()                             { return Ricerca; }
    public void setRicerca(String ricerca)                 { Ricerca = ricerca; }
    public int getIDRegione()                              { return IDRegione; }
    public void setIDRegione(int IDRegione)                { this.IDRegione = IDRegione; }
    public int getIDProvincia()                            { return IDProvincia; }
    public void setIDProvincia(int IDProvincia)            { this.IDProvincia = IDProvincia; }
    public int getIDComune()                               { return IDComune; }
    public void setIDComune(int IDComune)                  { this.IDComune = IDComune; }
    public int getIDRubrica()                              { return IDRubrica; }
    public void setIDRubrica(int IDRubrica)                { this.IDRubrica = IDRubrica; }
    public int getPrezzoMin()                              { return PrezzoMin; }
    public void setPrezzoMin(int prezzoMin)                { PrezzoMin = prezzoMin; }
    public int getPrezzoMax()                              { return PrezzoMax; }
    public void setPrezzoMax(int prezzoMax)                { PrezzoMax = prezzoMax; }
    public int getMqMin()                                  { return MqMin; }
    public void setMqMin(int mqMin)                        { MqMin = mqMin; }
    public int getMqMax()                                  { return MqMax; }
    public void setMqMax(int mqMax)                        { MqMax = mqMax; }
    public int getStanzeMin()                              { return StanzeMin; }
    public void setStanzeMin(int stanzeMin)                { StanzeMin = stanzeMin; }
    public int getStanzeMax()                              { return StanzeMax; }
    public void setStanzeMax(int stanzeMax)                { StanzeMax = stanzeMax; }
    public int getAnnoMin()                                { return AnnoMin; }
    public void setAnnoMin(int annoMin)                    { AnnoMin = annoMin; }
    public int getAnnoMax()                                { return AnnoMax; }
    public void setAnnoMax(int annoMax)                    { AnnoMax = annoMax; }
    public int getKmMin()                                  { return KmMin; }
    public void setKmMin(int kmMin)                        { KmMin = kmMin; }
    public int getKmMax()                                  { return KmMax; }
    public void setKmMax(int kmMax)                        { KmMax = kmMax; }
    public String getIDQuartiere()                         { return IDQuartiere; }
    public void setIDQuartiere(String IDQuartiere)         { this.IDQuartiere = IDQuartiere; }
    public int getIDClasseEnergetica()                     { return IDClasseEnergetica; }
    public void setIDClasseEnergetica(int IDClasseEnergetica) { this.IDClasseEnergetica = IDClasseEnergetica; }
    public int getIDMarca()                                { return IDMarca; }
    public void setIDMarca(int IDMarca)                    { this.IDMarca = IDMarca; }
    public int getIDModello()                              { return IDModello; }
    public void setIDModello(int IDModello)                { this.IDModello = IDModello; }
    public int getIDClasseEmissione()                      { return IDClasseEmissione; }
    public void setIDClasseEmissione(int IDClasseEmissione){ this.IDClasseEmissione = IDClasseEmissione; }
    public int getIDCambio()                               { return IDCambio; }
    public void setIDCambio(int IDCambio)                  { this.IDCambio = IDCambio; }
    public int getIDSettore()                              { return IDSettore; }
    public void setIDSettore(int IDSettore)                { this.IDSettore = IDSettore; }
    public String getIDCarrozzeria()                       { return IDCarrozzeria; }
    public void setIDCarrozzeria(String IDCarrozzeria)     { this.IDCarrozzeria = IDCarrozzeria; }
    public String getIDCarburante()                        { return IDCarburante; }
    public void setIDCarburante(String IDCarburante)       { this.IDCarburante = IDCarburante; }
    public int getCilindrataMin()                          { return CilindrataMin; }
    public void setCilindrataMin(int cilindrataMin)        { CilindrataMin = cilindrataMin; }
    public int getCilindrataMax()                          { return CilindrataMax; }
    public void setCilindrataMax(int cilindrataMax)        { CilindrataMax = cilindrataMax; }
    public int getIDTipoMoto()                             { return IDTipoMoto; }
    public void setIDTipoMoto(int IDTipoMoto)              { this.IDTipoMoto = IDTipoMoto; }
    public int getIDTipoImmobile()                         { return IDTipoImmobile; }
    public void setIDTipoImmobile(int IDTipoImmobile)      { this.IDTipoImmobile = IDTipoImmobile; }
    public int getIDTipoLocale()                           { return IDTipoLocale; }
    public void setIDTipoLocale(int IDTipoLocale)          { this.IDTipoLocale = IDTipoLocale; }
    public int getIDTipoTerreno()                          { return IDTipoTerreno; }
    public void setIDTipoTerreno(int IDTipoTerreno)        { this.IDTipoTerreno = IDTipoTerreno; }
    public int getIDMarcaMoto()                            { return IDMarcaMoto; }
    public void setIDMarcaMoto(int IDMarcaMoto)            { this.IDMarcaMoto = IDMarcaMoto; }
    public int getIDModelloMoto()                          { return IDModelloMoto; }
    public void setIDModelloMoto(int IDModelloMoto)        { this.IDModelloMoto = IDModelloMoto; }
    public int getTipoCategoria()                          { return tipoCategoria; }
    public void setTipoCategoria(int tipoCategoria)        { this.tipoCategoria = tipoCategoria; }
    public int getIDInserzionista()                        { return IDInserzionista; }
    public void setIDInserzionista(int IDInserzionista)    { this.IDInserzionista = IDInserzionista; }
    public int getIDRicerca()                              { return IDRicerca; }
    public void setIDRicerca(int IDRicerca)                { this.IDRicerca = IDRicerca; }
    public String getParametri()                           { return Parametri; }
    public void setParametri(String parametri)             { Parametri = parametri; }
    /**
     * For a null or empty keyword, this stores "Tutti i risultati" through the setter before
     * returning it. The getter therefore changes the field, and later reads see that text.
     */
    public String getParolaChiave()                        {
        if (ParolaChiave == null)
            setParolaChiave("Tutti i risultati");
        else if (ParolaChiave != null && ParolaChiave.isEmpty())
            setParolaChiave("Tutti i risultati");
        return ParolaChiave;
    }
    public void setParolaChiave(String parolaChiave)       { ParolaChiave = parolaChiave; }
    /**
     * Can return null when neither readFilters nor setCertificato ever assigned a value.
     */
    public Boolean getCertificato()                        { return Certificato; }
    public void setCertificato(Boolean certificato)        { this.Certificato = certificato; }
}
