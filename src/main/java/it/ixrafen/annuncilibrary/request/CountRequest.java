/*
 * Builds a SOAP request of search criteria by turning free text, a place, a category and a map of
 * filter lists into flat integer and string fields. Each field is sent at the position given by
 * its JSoapReqField order. The constructor resolves place and category into IDs, then readFilters
 * picks one filter list from the map and copies its positional values into the matching fields.
 * Every field starts at 0 or an empty string (certificato at null), and anything the inputs do not
 * supply keeps that default. Getters and setters let callers read or override values after
 * construction.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.Categoria;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.Provincia;
import it.ixrafen.annuncilibrary.model.Regione;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.HashMap;
import java.util.List;

@JSoapClass(namespace = "http://tempuri.org/")
public class CountRequest {

    /**
     * A Boolean object rather than a primitive, so it stays null unless a readFilters branch
     * assigns it. Unlike the other fields, it has no getter or setter.
     */
    @JSoapReqField(order = 31)
    private Boolean certificato;

    /**
     * Defaults to an empty string. The constructor replaces it only when the ricerca argument is
     * non-null.
     */
    @JSoapReqField(order = 0)
    private String Ricerca = "";

    /**
     * The location IDs stay 0 unless the constructor receives a luogo. A region-level place fills
     * only this one, while deeper levels also fill their parent IDs.
     */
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
    private int pMqMin = 0;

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

    /**
     * Although it is a string, readFilters only ever stores a single key here, rendered as text
     * with String.valueOf.
     */
    @JSoapReqField(order = 15)
    private String pIDQuartiereMultiSelect = "";

    @JSoapReqField(order = 16)
    private int pIDClasseEnergetica = 0;

    @JSoapReqField(order = 17)
    private int pIDMarca = 0;

    @JSoapReqField(order = 18)
    private int pIDModello = 0;

    @JSoapReqField(order = 19)
    private  int pIDClasseEmissione = 0;

    @JSoapReqField(order = 20)
    private int pIDCambio = 0;

    @JSoapReqField(order = 21)
    private int pIDSettore = 0;

    /**
     * The two multi-select strings are filled only by the key 5 branch of readFilters, from
     * Util.safeMultiSelectParser.
     */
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
     * All four arguments are optional. Null ricerca, luogo or categoria leave their fields at
     * defaults, and a null or empty filtri sets no filter fields.
     */
    public CountRequest(String ricerca, Luogo luogo, FiltroCategoria categoria, HashMap filtri) {
        if(ricerca != null)
            Ricerca = ricerca;
        if(luogo != null) {
            // Dispatches on the description string, so getDescrizione must not return null or a
            // NullPointerException is thrown. Only "regione" and "provincia" are matched exactly;
            // any other text falls to the Citta branch.
            if(luogo.getDescrizione().equals("regione"))
                pIDRegione = ((Regione)luogo.getEntity()).getId();
            else if(luogo.getDescrizione().equals("provincia")) {
                // A province fills its own ID and its parent region's ID, while pIDComune stays 0.
                pIDProvincia = ((Provincia)luogo.getEntity()).getId();
                pIDRegione = ((Provincia)luogo.getEntity()).getRegione().getId();
            } else {
                // Any description other than the two above is cast to Citta, so a non-Citta entity
                // throws ClassCastException. All three levels are filled by walking up the
                // hierarchy: a comune 15 in provincia 4 of regione 2 yields 15, 4 and 2.
                pIDComune = ((Citta)luogo.getEntity()).getId();
                pIDProvincia = ((Citta)luogo.getEntity()).getProvincia().getId();
                pIDRegione = ((Citta)luogo.getEntity()).getProvincia().getRegione().getId();
            }
        }
        if(categoria != null) {
            // All three entity types feed the same pIDRubrica. An entity that is neither Categoria
            // nor Rubrica is cast to RubricaLite, so any other type throws ClassCastException.
            if(categoria.getEntity() instanceof Categoria) {
                pIDRubrica = ((Categoria)categoria.getEntity()).getId();
            } else if(categoria.getEntity() instanceof Rubrica) {
                pIDRubrica = ((Rubrica)categoria.getEntity()).getId();
            } else {
                pIDRubrica = ((RubricaLite)categoria.getEntity()).getId();
            }
        }
        // Runs last and touches only filter fields, never Ricerca, location or rubrica.
        this.readFilters(filtri);
    }

    // Filter values are stored as positional lists keyed by filter type; 99 is the generic fallback.
    private void readFilters(HashMap filtri) {
        // Stays null until one branch assigns it. With a null or empty map, no branch runs, every
        // filter field keeps its default, and certificato stays null.
        List objects = null;
        if(filtri != null && filtri.size() != 0) {
            // Keys are tested in the fixed order 1, 3, 2, 5, 19, 8, and only the first one present
            // is read. For example, a map holding both 1 and 5 fills only the key 1 fields. The
            // literals autobox to Integer, so keys of another type, such as Long or String, never
            // match.
            if (filtri.get(1) != null) {
                // The key 1 list needs at least 10 elements. Indices 0 to 5 are the price, area
                // and room ranges, 6 and 7 are type and energy-class keys, 8 is the certificato
                // flag and 9 is an optional quartiere.
                objects = (List) filtri.get(1);
                pPrezzoMin = Util.safeParser(objects.get(0));
                pPrezzoMax = Util.safeParser(objects.get(1));
                pMqMin = Util.safeParser(objects.get(2));
                pMqMax = Util.safeParser(objects.get(3));
                pStanzeMin = Util.safeParser(objects.get(4));
                pStanzeMax = Util.safeParser(objects.get(5));
                pIDTipoImmobile = Util.safeGetObjectKey(objects.get(6));
                pIDClasseEnergetica = Util.safeGetObjectKey(objects.get(7));
                // Element 8 must be a Boolean or null, otherwise the cast throws
                // ClassCastException. The same holds for every certificato cast below.
                certificato = (Boolean) objects.get(8);
                // The quartiere is replaced only when its element is non-null. For example, if
                // safeGetObjectKey yields 7, the field becomes "7"; otherwise it stays "".
                if(objects.get(9) != null)
                    pIDQuartiereMultiSelect = String.valueOf(Util.safeGetObjectKey(objects.get(9)));
            } else if (filtri.get(3) != null) {
                // Same layout as key 1, but with a single type key at index 6. The flag and
                // quartiere therefore shift to 7 and 8, and the list needs at least 9 elements.
                objects = (List) filtri.get(3);
                pPrezzoMin = Util.safeParser(objects.get(0));
                pPrezzoMax = Util.safeParser(objects.get(1));
                pMqMin = Util.safeParser(objects.get(2));
                pMqMax = Util.safeParser(objects.get(3));
                pStanzeMin = Util.safeParser(objects.get(4));
                pStanzeMax = Util.safeParser(objects.get(5));
                pIDTipoLocale = Util.safeGetObjectKey(objects.get(6));
                certificato = (Boolean) objects.get(7);
                if(objects.get(8) != null)
                    pIDQuartiereMultiSelect = String.valueOf(Util.safeGetObjectKey(objects.get(8)));
            } else if (filtri.get(2) != null) {
                // Needs 4 elements: the price range, a terrain-type key and the flag. There is no
                // quartiere in this list.
                objects = (List) filtri.get(2);
                pPrezzoMin = Util.safeParser(objects.get(0));
                pPrezzoMax = Util.safeParser(objects.get(1));
                pIDTipoTerreno = Util.safeGetObjectKey(objects.get(2));
                certificato = (Boolean) objects.get(3);
            } else if (filtri.get(5) != null) {
                // Needs 12 elements: brand and model keys first, then the price, year and km
                // ranges, two multi-select values at 8 and 9, a cambio key at 10 and the flag at
                // 11.
                objects = (List) filtri.get(5);
                pIDMarca = Util.safeGetObjectKey(objects.get(0));
                pIDModello = Util.safeGetObjectKey(objects.get(1));
                pPrezzoMin = Util.safeParser(objects.get(2));
                pPrezzoMax = Util.safeParser(objects.get(3));
                pAnnoMin = Util.safeParser(objects.get(4));
                pAnnoMax = Util.safeParser(objects.get(5));
                pKmMin = Util.safeParser(objects.get(6));
                pKmMax = Util.safeParser(objects.get(7));
                // safeMultiSelectParser is called twice for each element, once to test and once to
                // store. A null result leaves the default empty string.
                if(Util.safeMultiSelectParser(objects.get(8)) != null)
                    pIDCarrozzeriaMultiSelect = Util.safeMultiSelectParser(objects.get(8));
                if(Util.safeMultiSelectParser(objects.get(9)) != null)
                    pIDCarburanteMultiSelect = Util.safeMultiSelectParser(objects.get(9));
                pIDCambio = Util.safeGetObjectKey(objects.get(10));
                certificato = (Boolean) objects.get(11);
            } else if (filtri.get(19) != null) {
                // Also 12 elements, but indices 0 and 1 fill the moto brand and model fields
                // rather than pIDMarca and pIDModello. Indices 8 and 9 hold a cilindrata range
                // instead of multi-selects.
                objects = (List) filtri.get(19);
                pIDMarcaMoto = Util.safeGetObjectKey(objects.get(0));
                pIDModelloMoto = Util.safeGetObjectKey(objects.get(1));
                pPrezzoMin = Util.safeParser(objects.get(2));
                pPrezzoMax = Util.safeParser(objects.get(3));
                pAnnoMin = Util.safeParser(objects.get(4));
                pAnnoMax = Util.safeParser(objects.get(5));
                pKmMin = Util.safeParser(objects.get(6));
                pKmMax = Util.safeParser(objects.get(7));
                pCilindrataMin = Util.safeParser(objects.get(8));
                pCilindrataMax = Util.safeParser(objects.get(9));
                pIDTipoMoto = Util.safeGetObjectKey(objects.get(10));
                certificato = (Boolean) objects.get(11);
            } else if (filtri.get(8) != null) {
                // Needs 2 elements: a settore key and the flag.
                objects = (List) filtri.get(8);
                pIDSettore = Util.safeGetObjectKey(objects.get(0));
                certificato = (Boolean) objects.get(1);
            } else {
                // Reached whenever none of the earlier keys is present. If key 99 is absent too,
                // objects is null and the next line throws NullPointerException. The list needs 4
                // elements: the price range, the flag and an optional quartiere.
                objects = (List)filtri.get(99);
                pPrezzoMin = Util.safeParser(objects.get(0));
                pPrezzoMax = Util.safeParser(objects.get(1));
                certificato = (Boolean) objects.get(2);
                if(objects.get(3) != null)
                    pIDQuartiereMultiSelect = String.valueOf(Util.safeGetObjectKey(objects.get(3)));
            }
        }
    }

    /**
     * The accessors are plain reads and writes with no validation. Setters can leave location IDs
     * inconsistent, for example a new comune with the old provincia. setRicerca accepts null,
     * which the constructor never stores.
     */
    public String getRicerca() {
        return Ricerca;
    }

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

    /**
     * No constructor path assigns pIDClasseEmissione, so it stays 0 unless this setter is called.
     */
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

    /**
     * The moto brand and model are filled only by the key 19 branch, just as pIDMarca and
     * pIDModello are filled only by key 5. A single request therefore never gets both pairs from
     * the constructor.
     */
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
}
