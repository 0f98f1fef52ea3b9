/*
 * Assembles the parameters of an advanced search, made of a free-text term, a location, a category
 * and one positional filter list, into fields tagged for SOAP serialization under the tempuri.org
 * namespace. The constructor resolves the location hierarchy and the category ID, then hands the
 * filter map to readFilters. readFilters overwrites only the fields that its chosen list layout
 * covers. Every numeric parameter starts at 0 and every string at empty, and fields that no branch
 * writes keep those defaults unless a setter changes them. Getters and setters expose each field
 * for adjustment after construction.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Provincia;
import it.ixrafen.annuncilibrary.model.Regione;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.HashMap;
import java.util.List;

@JSoapClass(namespace = "http://tempuri.org/")
public class RicercaAvanzataRequest {
    /**
     * The order attributes run from 0 through 35, one value per field with no gaps or repeats, so
     * a new field would take 36.
     */
    @JSoapReqField(order = 0)
    private String Ricerca = "";
    @JSoapReqField(order = 1)
    private int pIDRegione = 0;
    @JSoapReqField(order = 2)
    private int pIDProvincia = 0;
    @JSoapReqField(order = 3)
    private int pIDComune = 0;
    @JSoapReqField(order = 4)
    private int pIDRubrica = 0;
    @JSoapReqField(order = 5)
    private int pPrezzoMin = 0;
    @JSoapReqField(order = 6)
    private int pPrezzoMax = 0;
    @JSoapReqField(order = 7)
    private int pMqMin =  0;
    @JSoapReqField(order = 8)
    private int pMqMax = 0;
    @JSoapReqField(order = 9)
    private int pStanzeMin = 0;
    @JSoapReqField(order = 10)
    private int pStanzeMax = 0;
    @JSoapReqField(order = 11)
    private int pAnnoMin = 0;
    @JSoapReqField(order = 12)
    private int pAnnoMax = 0;
    @JSoapReqField(order = 13)
    private int pKmMin = 0;
    @JSoapReqField(order = 14)
    private int pKmMax = 0;
    @JSoapReqField(order = 15)
    private String pIDQuartiereMultiSelect = "";
    @JSoapReqField(order = 16)
    private int pIDClasseEnergetica = 0;
    @JSoapReqField(order = 17)
    private int pIDMarca = 0;
    @JSoapReqField(order = 18)
    private int pIDModello = 0;
    @JSoapReqField(order = 19)
    private int pIDClasseEmissione = 0;
    @JSoapReqField(order = 20)
    private int pIDCambio = 0;
    @JSoapReqField(order = 21)
    private int pIDSettore = 0;
    @JSoapReqField(order = 22)
    private String pIDCarrozzeriaMultiSelect = "";
    @JSoapReqField(order = 23)
    private String pIDCarburanteMultiSelect = "";
    @JSoapReqField(order = 24)
    private int pCilindrataMin = 0;
    @JSoapReqField(order = 25)
    private int pCilindrataMax = 0;
    @JSoapReqField(order = 26)
    private int pIDTipoMoto = 0;
    @JSoapReqField(order = 27)
    private int pIDTipoImmobile = 0;
    @JSoapReqField(order = 28)
    private int pIDTipoLocale = 0;
    @JSoapReqField(order = 29)
    private int pIDTipoTerreno = 0;
    @JSoapReqField(order = 30)
    private int pIDMarcaMoto = 0;
    @JSoapReqField(order = 31)
    private int pIDModelloMoto = 0;
    /**
     * range starts at 24 and has no setter, while offset can be changed after construction through
     * setOffset.
     */
    @JSoapReqField(order = 32)
    private int range = 24;
    @JSoapReqField(order = 33)
    private int offset = 0;
    /**
     * certificato has three states: it stays null unless the chosen filter list supplies a value,
     * and a null element in that list also leaves it null.
     */
    @JSoapReqField(order = 34)
    private Boolean certificato = null;
    /**
     * prezzoAsc has no initializer and takes whatever the constructor receives, null included.
     */
    @JSoapReqField(order = 35)
    private Boolean prezzoAsc;
    

    /**
     * luogo and cat may be null, in which case their ID fields stay 0, and filtri must be keyed by
     * Integer for readFilters to find anything.
     */
    public RicercaAvanzataRequest(String ricerca, Luogo luogo, FiltroCategoria cat, HashMap filtri, Boolean prezzoAsc) {

        this.prezzoAsc = prezzoAsc;

        // A null search term keeps the empty-string default rather than storing null.
        if (ricerca != null)
            Ricerca =ricerca;

        if (luogo!=null) {

            // The description string picks the entity type: "regione" and "provincia" are handled
            // explicitly, and any other description is treated as a Citta, so its entity must be
            // one.
            if (luogo.getDescrizione().equals("regione"))
            {
                pIDRegione = ((Regione)luogo.getEntity()).getId();
            }
            else if (luogo.getDescrizione().equals("provincia"))
            {
                // A province also fills its region; for example, a Provincia with ID 12 in region
                // 3 yields pIDProvincia 12 and pIDRegione 3, while pIDComune stays 0.
                pIDProvincia = ((Provincia)luogo.getEntity()).getId();
                pIDRegione = ((Provincia)luogo.getEntity()).getRegione().getId();
            }
            else
            {
                // A city fills all three levels by walking from city to province to region.
                pIDComune = ((Citta)luogo.getEntity()).getId();
                pIDProvincia = ((Citta)luogo.getEntity()).getProvincia().getId();
                pIDRegione = ((Citta)luogo.getEntity()).getProvincia().getRegione().getId();

            }
        }

        // The category entity must be a Rubrica; without a category pIDRubrica stays 0.
        if (cat!=null)
            this.pIDRubrica = ((Rubrica)cat.getEntity()).getId();

        // Filters are read last, and they touch neither the location fields nor pIDRubrica, so
        // their values cannot clash with those set above.
        readFilters(filtri);
    }

    // Each key selects a filter list with its own positional layout; key 99 is the fallback.
    private void readFilters(HashMap filtri)
    {
        // A null or empty map leaves every filter field at its default. Keys are looked up as
        // boxed Integers in the fixed order 1, 3, 2, 5, 19, 8, and only the first present key's
        // list is read. For example, a map holding keys 2 and 5 sets only the price pair,
        // pIDTipoTerreno and certificato from key 2. A non-empty map with none of those keys falls
        // to key 99, so it must then contain 99.
        if (filtri!=null && filtri.size()!=0) {
            if (filtri.get(1) != null) {
                // The key 1 list needs at least ten elements: the pPrezzo, pMq and pStanze min/max
                // pairs at 0 to 5, pIDTipoImmobile at 6, pIDClasseEnergetica at 7, a Boolean at 8
                // and an optional district value at 9.
                List appoList = (List<String>) filtri.get(1);
                pPrezzoMin = Util.safeParser(appoList.get(0));
                pPrezzoMax = Util.safeParser(appoList.get(1));
                pMqMin = Util.safeParser(appoList.get(2));
                pMqMax = Util.safeParser(appoList.get(3));
                pStanzeMin = Util.safeParser(appoList.get(4));
                pStanzeMax = Util.safeParser(appoList.get(5));
                pIDTipoImmobile = Util.safeGetObjectKey(appoList.get(6));
                pIDClasseEnergetica = Util.safeGetObjectKey(appoList.get(7));
                certificato = ((Boolean)appoList.get(8));
                if (appoList.get(9)!= null) {
                    // The district key becomes a single-value string through String.valueOf; when
                    // index 9 is null the empty default stays.
                    this.setpIDQuartiereMultiSelect(String.valueOf(Util.safeGetObjectKey(appoList.get(9))));
                }
            } else if (filtri.get(3) != null) {
                // The key 3 list uses the same first six positions, then pIDTipoLocale at 6, the
                // Boolean at 7 and an optional district at 8, so it needs at least nine elements.
                List appoList = (List<String>) filtri.get(3);
                pPrezzoMin = Util.safeParser(appoList.get(0));
                pPrezzoMax = Util.safeParser(appoList.get(1));
                pMqMin = Util.safeParser(appoList.get(2));
                pMqMax = Util.safeParser(appoList.get(3));
                pStanzeMin = Util.safeParser(appoList.get(4));
                pStanzeMax = Util.safeParser(appoList.get(5));
                pIDTipoLocale = Util.safeGetObjectKey(appoList.get(6));
                certificato = ((Boolean)appoList.get(7));
                if (appoList.get(8)!= null) {
                    this.setpIDQuartiereMultiSelect(String.valueOf(Util.safeGetObjectKey(appoList.get(8))));
                }
            } else if (filtri.get(2) != null) {
                // The key 2 list needs four elements: the price pair, pIDTipoTerreno and the
                // Boolean.
                List appoList = (List<String>) filtri.get(2);
                pPrezzoMin = Util.safeParser(appoList.get(0));
                pPrezzoMax = Util.safeParser(appoList.get(1));
                pIDTipoTerreno = Util.safeGetObjectKey(appoList.get(2));
                certificato = ((Boolean)appoList.get(3));
            } else if (filtri.get(5) != null) {
                // The key 5 list needs twelve elements: pIDMarca and pIDModello at 0 and 1, the
                // price, pAnno and pKm pairs at 2 to 7, two multi-select values at 8 and 9,
                // pIDCambio at 10 and the Boolean at 11.
                List appoList = (List) filtri.get(5);
                pIDMarca = Util.safeGetObjectKey(appoList.get(0));
                pIDModello = Util.safeGetObjectKey(appoList.get(1));
                pPrezzoMin = Util.safeParser(appoList.get(2));
                pPrezzoMax = Util.safeParser(appoList.get(3));
                pAnnoMin = Util.safeParser(appoList.get(4));
                pAnnoMax = Util.safeParser(appoList.get(5));
                pKmMin = Util.safeParser(appoList.get(6));
                pKmMax = Util.safeParser(appoList.get(7));
                // Each multi-select value is parsed twice, once to test it and once to store it; a
                // null result keeps the empty-string default.
                if (Util.safeMultiSelectParser(appoList.get(8)) != null)
                    this.setpIDCarrozzeriaMultiSelect(Util.safeMultiSelectParser(appoList.get(8)));
                if (Util.safeMultiSelectParser(appoList.get(9)) != null)
                    this.setpIDCarburanteMultiSelect(Util.safeMultiSelectParser(appoList.get(9)));
                pIDCambio = Util.safeGetObjectKey(appoList.get(10));
                certificato = ((Boolean)appoList.get(11));
            } else if (filtri.get(19) != null) {
                // The key 19 list mirrors key 5's first eight positions with the Moto marca and
                // modello fields. It then holds the pCilindrata pair at 8 and 9, pIDTipoMoto at 10
                // and the Boolean at 11, twelve elements in all.
                List appoList = (List) filtri.get(19);
                pIDMarcaMoto = Util.safeGetObjectKey(appoList.get(0));
                pIDModelloMoto = Util.safeGetObjectKey(appoList.get(1));
                pPrezzoMin = Util.safeParser(appoList.get(2));
                pPrezzoMax = Util.safeParser(appoList.get(3));
                pAnnoMin = Util.safeParser(appoList.get(4));
                pAnnoMax = Util.safeParser(appoList.get(5));
                pKmMin = Util.safeParser(appoList.get(6));
                pKmMax = Util.safeParser(appoList.get(7));
                pCilindrataMin = Util.safeParser(appoList.get(8));
                pCilindrataMax = Util.safeParser(appoList.get(9));
                pIDTipoMoto = Util.safeGetObjectKey(appoList.get(10));
                certificato = ((Boolean)appoList.get(11));
            }else if (filtri.get(8) != null) {
                // The key 8 list needs only two elements: pIDSettore and the Boolean.
                List appoList = (List) filtri.get(8);
                pIDSettore = Util.safeGetObjectKey(appoList.get(0));
                certificato = ((Boolean) appoList.get(1));
            } else
            {
                // The fallback key 99 list needs four elements: the price pair, the Boolean and an
                // optional district at 3.
                List appoList = (List) filtri.get(99);
                pPrezzoMin = Util.safeParser(appoList.get(0));
                pPrezzoMax = Util.safeParser(appoList.get(1));
                certificato = ((Boolean)appoList.get(2));
                if (appoList.get(3)!= null) {
                    this.setpIDQuartiereMultiSelect(String.valueOf(Util.safeGetObjectKey(appoList.get(3))));
                }
            }
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Setting offset leaves range and every filter field unchanged, so the same request can be
     * reused with another offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getRicerca() {
        return Ricerca;
    }

    /**
     * Unlike the constructor, this setter stores null as given instead of keeping the empty
     * default.
     */
    public void setRicerca(String ricerca) {
        Ricerca = ricerca;
    }

    public int getpIDRegione() {
        return pIDRegione;
    }

    public void setpIDRegione(int pIDRegione) {
        this.pIDRegione = pIDRegione;
    }

    public int getpIDProvincia() {
        return pIDProvincia;
    }

    public void setpIDProvincia(int pIDProvincia) {
        this.pIDProvincia = pIDProvincia;
    }

    public int getpIDComune() {
        return pIDComune;
    }

    public void setpIDComune(int pIDComune) {
        this.pIDComune = pIDComune;
    }

    public int getpIDRubrica() {
        return pIDRubrica;
    }

    public void setpIDRubrica(int pIDRubrica) {
        this.pIDRubrica = pIDRubrica;
    }

    public int getpPrezzoMin() {
        return pPrezzoMin;
    }

    public void setpPrezzoMin(int pPrezzoMin) {
        this.pPrezzoMin = pPrezzoMin;
    }

    public int getpPrezzoMax() {
        return pPrezzoMax;
    }

    public void setpPrezzoMax(int pPrezzoMax) {
        this.pPrezzoMax = pPrezzoMax;
    }

    public int getpMqMin() {
        return pMqMin;
    }

    public void setpMqMin(int pMqMin) {
        this.pMqMin = pMqMin;
    }

    public int getpMqMax() {
        return pMqMax;
    }

    public void setpMqMax(int pMqMax) {
        this.pMqMax = pMqMax;
    }

    public int getpStanzeMin() {
        return pStanzeMin;
    }

    public void setpStanzeMin(int pStanzeMin) {
        this.pStanzeMin = pStanzeMin;
    }

    public int getpStanzeMax() {
        return pStanzeMax;
    }

    public void setpStanzeMax(int pStanzeMax) {
        this.pStanzeMax = pStanzeMax;
    }

    public int getpAnnoMin() {
        return pAnnoMin;
    }

    public void setpAnnoMin(int pAnnoMin) {
        this.pAnnoMin = pAnnoMin;
    }

    public int getpAnnoMax() {
        return pAnnoMax;
    }

    public void setpAnnoMax(int pAnnoMax) {
        this.pAnnoMax = pAnnoMax;
    }

    public int getpKmMin() {
        return pKmMin;
    }

    public void setpKmMin(int pKmMin) {
        this.pKmMin = pKmMin;
    }

    public int getpKmMax() {
        return pKmMax;
    }

    public void setpKmMax(int pKmMax) {
        this.pKmMax = pKmMax;
    }

    public String getpIDQuartiereMultiSelect() {
        return pIDQuartiereMultiSelect;
    }

    /**
     * Calling this after construction replaces any district string that readFilters derived from
     * the filter list.
     */
    public void setpIDQuartiereMultiSelect(String pIDQuartiereMultiSelect) {
        this.pIDQuartiereMultiSelect = pIDQuartiereMultiSelect;
    }

    public int getpIDClasseEnergetica() {
        return pIDClasseEnergetica;
    }

    public void setpIDClasseEnergetica(int pIDClasseEnergetica) {
        this.pIDClasseEnergetica = pIDClasseEnergetica;
    }

    public int getpIDMarca() {
        return pIDMarca;
    }

    public void setpIDMarca(int pIDMarca) {
        this.pIDMarca = pIDMarca;
    }

    public int getpIDModello() {
        return pIDModello;
    }

    public void setpIDModello(int pIDModello) {
        this.pIDModello = pIDModello;
    }

    public int getpIDClasseEmissione() {
        return pIDClasseEmissione;
    }

    public void setpIDClasseEmissione(int pIDClasseEmissione) {
        this.pIDClasseEmissione = pIDClasseEmissione;
    }

    public int getpIDCambio() {
        return pIDCambio;
    }

    public void setpIDCambio(int pIDCambio) {
        this.pIDCambio = pIDCambio;
    }

    public int getpIDSettore() {
        return pIDSettore;
    }

    public void setpIDSettore(int pIDSettore) {
        this.pIDSettore = pIDSettore;
    }

    public String getpIDCarrozzeriaMultiSelect() {
        return pIDCarrozzeriaMultiSelect;
    }

    public void setpIDCarrozzeriaMultiSelect(String pIDCarrozzeriaMultiSelect) {
        this.pIDCarrozzeriaMultiSelect = pIDCarrozzeriaMultiSelect;
    }

    public String getpIDCarburanteMultiSelect() {
        return pIDCarburanteMultiSelect;
    }

    public void setpIDCarburanteMultiSelect(String pIDCarburanteMultiSelect) {
        this.pIDCarburanteMultiSelect = pIDCarburanteMultiSelect;
    }

    public int getpCilindrataMin() {
        return pCilindrataMin;
    }

    public void setpCilindrataMin(int pCilindrataMin) {
        this.pCilindrataMin = pCilindrataMin;
    }

    public int getpCilindrataMax() {
        return pCilindrataMax;
    }

    public void setpCilindrataMax(int pCilindrataMax) {
        this.pCilindrataMax = pCilindrataMax;
    }

    public int getpIDTipoMoto() {
        return pIDTipoMoto;
    }

    public void setpIDTipoMoto(int pIDTipoMoto) {
        this.pIDTipoMoto = pIDTipoMoto;
    }

    public int getpIDTipoImmobile() {
        return pIDTipoImmobile;
    }

    public void setpIDTipoImmobile(int pIDTipoImmobile) {
        this.pIDTipoImmobile = pIDTipoImmobile;
    }

    public int getpIDTipoLocale() {
        return pIDTipoLocale;
    }

    public void setpIDTipoLocale(int pIDTipoLocale) {
        this.pIDTipoLocale = pIDTipoLocale;
    }

    public int getpIDTipoTerreno() {
        return pIDTipoTerreno;
    }

    public void setpIDTipoTerreno(int pIDTipoTerreno) {
        this.pIDTipoTerreno = pIDTipoTerreno;
    }

    public int getpIDMarcaMoto() {
        return pIDMarcaMoto;
    }

    public void setpIDMarcaMoto(int pIDMarcaMoto) {
        this.pIDMarcaMoto = pIDMarcaMoto;
    }

    public int getpIDModelloMoto() {
        return pIDModelloMoto;
    }

    public void setpIDModelloMoto(int pIDModelloMoto) {
        this.pIDModelloMoto = pIDModelloMoto;
    }

    public Boolean getPrezzoAsc() {
        return prezzoAsc;
    }

    /**
     * Accepts null, as the constructor does.
     */
    public void setPrezzoAsc(Boolean prezzoAsc) {
        this.prezzoAsc = prezzoAsc;
    }

    public Boolean getCertificato() {
        return certificato;
    }

    /**
     * Replaces whatever Boolean the filter list supplied, including a null one.
     */
    public void setCertificato(Boolean certificato) {
        this.certificato = certificato;
    }
}
