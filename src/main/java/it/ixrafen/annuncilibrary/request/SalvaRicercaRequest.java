/*
 * Builds the SOAP request that saves a search. It flattens a keyword, a place, a category and one
 * positional filter list into 34 annotated fields whose order values run from 0 to 33. The
 * no-argument constructor only sets defaults. The five-argument constructor resets the same
 * defaults, copies the user id and keyword, and walks the place up its parent chain to fill the
 * comune, provincia and regione ids. It then hands the filter map to readFilters, which overwrites
 * only the fields tied to the first list key it finds.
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
public class SalvaRicercaRequest
{

    /**
     * These seventeen fields take order values 17 to 33, while the block below takes 0 to 16, so
     * declaration order and order value differ.
     */
    @JSoapReqField(order=17) private int IDClasseEnergetica;
    @JSoapReqField(order=18) private int IDMarca;
    @JSoapReqField(order=19) private int IDModello;
    @JSoapReqField(order=20) private int IDClasseEmissione;
    @JSoapReqField(order=21) private int IDCambio;
    @JSoapReqField(order=22) private int IDSettore;
    @JSoapReqField(order=23) private String IDCarrozzeriaMultiSelect;
    /**
     * Neither constructor sets this field, so it stays null unless the key 5 filter list fills it.
     */
    @JSoapReqField(order=24) private String IDCarburanteMultiSelect;
    @JSoapReqField(order=25) private int CilindrataMin;
    @JSoapReqField(order=26) private int CilindrataMax;
    @JSoapReqField(order=27) private int IDTipoMoto;
    @JSoapReqField(order=28) private int IDTipoImmobile;
    @JSoapReqField(order=29) private int IDTipoLocale;
    @JSoapReqField(order=30) private int IDTipoTerreno;
    @JSoapReqField(order=31) private int IDMarcaMoto;
    @JSoapReqField(order=32) private int IDModelloMoto;
    /**
     * This field is boxed and neither constructor sets it, so it stays null unless a filter list
     * supplies a value.
     */
    @JSoapReqField(order=33) private Boolean certificato;

    @JSoapReqField(order=4) private int IDComune;
    @JSoapReqField(order=0) private int IDInserzionista;
    @JSoapReqField(order=1) private String ParolaChiave;
    @JSoapReqField(order=2) private int IDRegione;
    @JSoapReqField(order=3) private int IDProvincia;
    @JSoapReqField(order=5) private int IDRubrica;
    @JSoapReqField(order=6) private int PrezzoMin;
    @JSoapReqField(order=7) private int PrezzoMax;
    @JSoapReqField(order=8) private int MqMin;
    @JSoapReqField(order=9) private int MqMax;
    @JSoapReqField(order=10) private int StanzeMin;
    @JSoapReqField(order=11) private int StanzeMax;
    @JSoapReqField(order=12) private int AnnoMin;
    @JSoapReqField(order=13) private int AnnoMax;
    @JSoapReqField(order=14) private int KmMin;
    @JSoapReqField(order=15) private int KmMax;
    @JSoapReqField(order=16) private String IDQuartiereMultiSelect;

    /**
     * Numeric fields start at 0 and text fields at the empty string, except the two fields noted
     * above, which keep null.
     */
    public SalvaRicercaRequest()
    {
        IDInserzionista = 0;
        ParolaChiave = "";
        IDRegione = 0;
        IDProvincia = 0;
        IDComune = 0;
        IDRubrica = 0;
        PrezzoMin = 0;
        PrezzoMax = 0;
        MqMin = 0;
        MqMax = 0;
        StanzeMin = 0;
        StanzeMax = 0;
        AnnoMin = 0;
        AnnoMax = 0;
        KmMin = 0;
        KmMax = 0;
        IDQuartiereMultiSelect = "";
        IDClasseEnergetica = 0;
        IDMarca = 0;
        IDModello = 0;
        IDClasseEmissione = 0;
        IDCambio = 0;
        IDSettore = 0;
        IDCarrozzeriaMultiSelect = "";
        CilindrataMin = 0;
        CilindrataMax = 0;
        IDTipoMoto = 0;
        IDTipoImmobile = 0;
        IDTipoLocale = 0;
        IDTipoTerreno = 0;
        IDMarcaMoto = 0;
        IDModelloMoto = 0;
    }

    /**
     * filtroNormale maps integer keys to positional lists; only one list is read, chosen as
     * described in readFilters.
     */
    public SalvaRicercaRequest(int userId, String keyword, Luogo luogo, FiltroCategoria filtroCategoria, HashMap filtroNormale)
    {
        ParolaChiave = "";
        IDRegione = 0;
        IDProvincia = 0;
        IDComune = 0;
        IDRubrica = 0;
        PrezzoMin = 0;
        PrezzoMax = 0;
        MqMin = 0;
        MqMax = 0;
        StanzeMin = 0;
        StanzeMax = 0;
        AnnoMin = 0;
        AnnoMax = 0;
        KmMin = 0;
        KmMax = 0;
        IDQuartiereMultiSelect = "";
        IDClasseEnergetica = 0;
        IDMarca = 0;
        IDModello = 0;
        IDClasseEmissione = 0;
        IDCambio = 0;
        IDSettore = 0;
        IDCarrozzeriaMultiSelect = "";
        CilindrataMin = 0;
        CilindrataMax = 0;
        IDTipoMoto = 0;
        IDTipoImmobile = 0;
        IDTipoLocale = 0;
        IDTipoTerreno = 0;
        IDMarcaMoto = 0;
        IDModelloMoto = 0;
        // Unlike the other fields, this one gets no reset; it is taken from userId as is.
        this.IDInserzionista = userId;

        if(keyword!=null)
        {
            ParolaChiave = keyword;
        }

        // The description string picks the entity's type. "regione" fills only IDRegione, and
        // "provincia" fills the province and its region. Any other value is cast to Citta and
        // fills all three levels from the city's parent chain.
        if(luogo!=null)
        {
            if(luogo.getDescrizione().equals("regione")) IDRegione = ((Regione)luogo.getEntity()).getId();
            else if(luogo.getDescrizione().equals("provincia"))
            {
                IDProvincia = ((Provincia)luogo.getEntity()).getId();
                IDRegione = ((Provincia)luogo.getEntity()).getRegione().getId();
            }
            else
            {
                IDComune = ((Citta)luogo.getEntity()).getId();
                IDProvincia = ((Citta)luogo.getEntity()).getProvincia().getId();
                IDRegione = ((Citta)luogo.getEntity()).getProvincia().getRegione().getId();
            }
        }

        // A null category leaves IDRubrica at 0; otherwise the entity must be a Rubrica.
        if(filtroCategoria!=null) this.IDRubrica = ((Rubrica)filtroCategoria.getEntity()).getId();
        // This runs last, so filter values land on top of the defaults set above.
        readFilters(filtroNormale);
    }

    /**
     * Keys are tried in a fixed order (1, 3, 2, 5, 19, 8), and only the first one present is read;
     * if none is present, the list under 99 is used. Each list is positional, so an element's
     * index decides which field it fills. A list shorter than the highest index read makes
     * List.get throw IndexOutOfBoundsException.
     */
    private void readFilters(HashMap h)
    {
        // A null or empty map keeps every default and never reaches the fallback to key 99.
        if(h==null ||h.size()==0) return;
        // The int key autoboxes to Integer, so the map's keys must be Integer for any branch to
        // match.
        if(h.get(1)!=null)
        {
            List lista = (List)h.get(1);
            // Range bounds go through safeParser, while selector entries go through
            // safeGetObjectKey.
            this.PrezzoMin = Util.safeParser(lista.get(0));
            this.PrezzoMax = Util.safeParser(lista.get(1));
            this.MqMin = Util.safeParser(lista.get(2));
            this.MqMax = Util.safeParser(lista.get(3));
            this.StanzeMin = Util.safeParser(lista.get(4));
            this.StanzeMax = Util.safeParser(lista.get(5));
            this.IDTipoImmobile = Util.safeGetObjectKey(lista.get(6));
            this.IDClasseEnergetica = Util.safeGetObjectKey(lista.get(7));
            // The cast accepts null but throws ClassCastException for any element that is not a
            // Boolean.
            this.certificato = (Boolean)lista.get(8);
            // The field is written only when the element is non-null, so a null entry keeps the
            // empty string; the key is stored as its decimal text.
            if(lista.get(9)!=null) this.IDQuartiereMultiSelect = String.valueOf(Util.safeGetObjectKey(lista.get(9)));
        }
        else if(h.get(3)!=null)
        {
            List lista = (List)h.get(3);
            this.PrezzoMin = Util.safeParser(lista.get(0));
            this.PrezzoMax = Util.safeParser(lista.get(1));
            this.MqMin = Util.safeParser(lista.get(2));
            this.MqMax = Util.safeParser(lista.get(3));
            this.StanzeMin = Util.safeParser(lista.get(4));
            this.StanzeMax = Util.safeParser(lista.get(5));
            this.IDTipoLocale = Util.safeGetObjectKey(lista.get(6));
            this.certificato = (Boolean)lista.get(7);
            if(lista.get(8)!=null) this.IDQuartiereMultiSelect =  String.valueOf(Util.safeGetObjectKey(lista.get(8)));

        }
        else if(h.get(2)!=null)
        {
            // This list holds only price bounds, one selector and the flag, so the area and room
            // fields stay 0.
            List lista = (List)h.get(2);
            this.PrezzoMin = Util.safeParser(lista.get(0));
            this.PrezzoMax = Util.safeParser(lista.get(1));
            this.IDTipoTerreno = Util.safeGetObjectKey(lista.get(2));
            this.certificato = (Boolean)lista.get(3);
        }
        else if(h.get(5)!=null)
        {
            List lista = (List)h.get(5);
            this.IDMarca = Util.safeGetObjectKey(lista.get(0));
            this.IDModello = Util.safeGetObjectKey(lista.get(1));
            this.PrezzoMin = Util.safeParser(lista.get(2));
            this.PrezzoMax = Util.safeParser(lista.get(3));
            this.AnnoMin = Util.safeParser(lista.get(4));
            this.AnnoMax = Util.safeParser(lista.get(5));
            this.KmMin = Util.safeParser(lista.get(6));
            this.KmMax = Util.safeParser(lista.get(7));
            // safeMultiSelectParser is called twice per entry. A null result keeps the previous
            // value, which is the empty string for IDCarrozzeriaMultiSelect and null for
            // IDCarburanteMultiSelect.
            if(Util.safeMultiSelectParser(lista.get(8))!=null) this.IDCarrozzeriaMultiSelect = Util.safeMultiSelectParser(lista.get(8));
            if(Util.safeMultiSelectParser(lista.get(9))!=null) this.IDCarburanteMultiSelect = Util.safeMultiSelectParser(lista.get(9));
            this.IDCambio = Util.safeGetObjectKey(lista.get(10));
            this.certificato = (Boolean)lista.get(11);
        }
        else if(h.get(19)!=null)
        {
            // The first eight positions match key 5 but fill the Moto ids. The Cilindrata bounds
            // follow at 8 and 9, a selector at 10 and the flag at 11.
            List lista = (List)h.get(19);
            this.IDMarcaMoto = Util.safeGetObjectKey(lista.get(0));
            this.IDModelloMoto = Util.safeGetObjectKey(lista.get(1));
            this.PrezzoMin = Util.safeParser(lista.get(2));
            this.PrezzoMax = Util.safeParser(lista.get(3));
            this.AnnoMin = Util.safeParser(lista.get(4));
            this.AnnoMax = Util.safeParser(lista.get(5));
            this.KmMin = Util.safeParser(lista.get(6));
            this.KmMax = Util.safeParser(lista.get(7));
            this.CilindrataMin = Util.safeParser(lista.get(8));
            this.CilindrataMax = Util.safeParser(lista.get(9));
            this.IDTipoMoto = Util.safeGetObjectKey(lista.get(10));
            this.certificato = (Boolean)lista.get(11);
        }
        else if(h.get(8)!=null)
        {
            // This is the shortest list: a selector at index 0 and the flag at index 1.
            List lista = (List)h.get(8);
            IDSettore = Util.safeGetObjectKey(lista.get(0));
            certificato= (Boolean)lista.get(1);
        }
        else //Generico
        {
            // This branch is reached when no earlier key holds a list, so a non-empty map must
            // then hold a list under 99. Without one, lista is null and the next get throws
            // NullPointerException.
            List lista = (List)h.get(99);
            this.PrezzoMin = Util.safeParser(lista.get(0));
            this.PrezzoMax =  Util.safeParser(lista.get(1));
            this.certificato = (Boolean)lista.get(2);
            if(lista.get(3)!=null) this.IDQuartiereMultiSelect = String.valueOf(Util.safeGetObjectKey(lista.get(3)));
        }
    }
}
