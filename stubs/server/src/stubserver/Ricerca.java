// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx lists, search and count.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home, RicercaAvanzata_v1 and RicercaAvanzataCount over the ads table AnnuncioListaWS. Every criterion the
 * request carries filters (0, "" or absent = no filter); lists are ordered (newest first, or by price with
 * prezzoAsc) and cut to [offset, offset + range); the count applies the same filter. Attributes that
 * AnnuncioListaWS lacks (brand, model, district...) are read from extra elements of the ad row, named as in
 * the detail DTOs (IDMarca, IDModello, IDQuartiere...); list items carry only the AnnuncioListaWS elements.
 */
final class Ricerca {
    static final String ADS = "AnnuncioListaWS";

    /** The elements of AnnuncioListaWS, in the order they are emitted. */
    static final List<String> LIST_FIELDS = Arrays.asList("IDAnnuncio", "IDRubrica", "NomeRubrica", "IDSottocategoria",
            "Titolo", "Testo", "Prezzo", "DataInserimento", "NomefotoPrincipale", "NomeFotoPrincipale", "NumeroFoto",
            "Fila", "Certificato", "Sicuro", "Confermato", "IDFormatoAnnuncio", "NumeroVisite", "NomeCitta", "IDCitta",
            "NomeProvincia", "SiglaProvinca", "Anno", "Km", "IDTipoAlimentazione", "IDTipologiaCambio", "IDTipoImmobile",
            "Piano", "Mq", "NumeroBagni", "NumeroLocali", "TotalCountRicerca", "IDFonte", "UrlFileAnnuncio");

    /** Id criteria: request element -> ad row elements holding the value (first present wins). */
    private static final String[][] IDS = {
            {"pIDClasseEnergetica", "IDClasseEnergetica"},
            {"pIDMarca", "IDMarca"},
            {"pIDModello", "IDModello"},
            {"pIDClasseEmissione", "IDClasseEmissione"},
            {"pIDCambio", "IDTipologiaCambio", "IDCambio"},
            {"pIDSettore", "IDSettore"},
            {"pIDTipoMoto", "IDTipoMoto"},
            {"pIDTipoImmobile", "IDTipoImmobile"},
            {"pIDTipoLocale", "IDTipoLocaleCommerciale", "IDTipoLocale"},
            {"pIDTipoTerreno", "IDTipoTerreno"},
            {"pIDMarcaMoto", "IDMarcaMoto"},
            {"pIDModelloMoto", "IDModelloMoto"},
    };

    /** Multi-select criteria ("12" or "1,3"): request element -> ad row elements. */
    private static final String[][] MULTI = {
            {"pIDQuartiereMultiSelect", "IDQuartiere"},
            {"pIDCarrozzeriaMultiSelect", "IDCarrozzeria"},
            {"pIDCarburanteMultiSelect", "IDTipoAlimentazione"},
    };

    /** Range criteria: prefix of pXMin/pXMax -> ad row elements (Prezzo is parsed from the price text). */
    private static final String[][] RANGES = {
            {"pPrezzo", "Prezzo"},
            {"pMq", "Mq", "MetroQuadroTotale"},
            {"pStanze", "NumeroLocali", "NumeroCamere"},
            {"pAnno", "Anno"},
            {"pKm", "Km"},
            {"pCilindrata", "Cilindrata"},
    };

    private Ricerca() {
    }

    static void register(BackEnd backEnd) {
        backEnd.register("Home", call -> page(call, select(backEnd, call)));
        backEnd.register("RicercaAvanzata_v1", call -> page(call, select(backEnd, call)));
        backEnd.register("RicercaAvanzataCount", call -> BackEnd.primitiveResult(call.method, select(backEnd, call).size()));
    }

    /** The ads matching every criterion of the call, in the order prezzoAsc asks for. */
    static List<Map<String, String>> select(BackEnd b, BackEnd.Call call) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> ad : b.rows(ADS)) if (matches(b, call, ad)) found.add(ad);
        Comparator<Map<String, String>> byId = Comparator.comparingInt(ad -> num(ad, "IDAnnuncio"));
        Comparator<Map<String, String>> order;
        if (!call.has("prezzoAsc")) {
            order = Comparator.comparing((Map<String, String> ad) -> ad.getOrDefault("DataInserimento", "")).thenComparing(byId).reversed();
        } else {
            // ads without a price come last either way
            boolean asc = call.getBool("prezzoAsc", true);
            Comparator<Map<String, String>> byPrice = Comparator.comparingDouble(ad -> price(ad.get("Prezzo")));
            order = Comparator.comparing((Map<String, String> ad) -> price(ad.get("Prezzo")) <= 0)
                    .thenComparing(asc ? byPrice : byPrice.reversed()).thenComparing(byId);
        }
        found.sort(order);
        return found;
    }

    private static boolean matches(BackEnd b, BackEnd.Call call, Map<String, String> ad) {
        String word = call.get("Ricerca");
        if (word != null && !word.isEmpty()) {
            String text = (ad.getOrDefault("Titolo", "") + " " + ad.getOrDefault("Testo", "")).toLowerCase(Locale.ROOT);
            if (!text.contains(word.toLowerCase(Locale.ROOT))) return false;
        }
        // place: the most specific level the request sets
        int comune = call.getInt("pIDComune", 0), provincia = call.getInt("pIDProvincia", 0), regione = call.getInt("pIDRegione", 0);
        if (comune != 0 || provincia != 0 || regione != 0) {
            int city = num(ad, "IDCitta");
            int prov = num(ad, "IDProvincia");
            if (prov == 0) prov = num(b.find("CittaWS", "IDCitta", String.valueOf(city)), "IDProvincia");
            int reg = num(b.find("ProvinciaWS", "IDProvincia", String.valueOf(prov)), "IDRegione");
            if (comune != 0 ? city != comune : provincia != 0 ? prov != provincia : reg != regione) return false;
        }
        // category: the ad's rubrica or its parent category
        int rubrica = call.getInt("pIDRubrica", 0);
        if (rubrica != 0) {
            int own = num(ad, "IDRubrica");
            int parent = num(b.find("FiltroCategoriaWS", "ID", String.valueOf(own)), "IDPadre");
            if (own != rubrica && parent != rubrica) return false;
        }
        for (String[] c : IDS) {
            int wanted = call.getInt(c[0], 0);
            if (wanted != 0 && num(ad, Arrays.copyOfRange(c, 1, c.length)) != wanted) return false;
        }
        for (String[] c : MULTI) {
            String wanted = call.get(c[0]);
            if (wanted == null || wanted.isEmpty()) continue;
            String value = String.valueOf(num(ad, Arrays.copyOfRange(c, 1, c.length)));
            if (!Arrays.asList(wanted.replace(" ", "").split(",")).contains(value)) return false;
        }
        for (String[] c : RANGES) {
            int min = call.getInt(c[0] + "Min", 0), max = call.getInt(c[0] + "Max", 0);
            if (min == 0 && max == 0) continue;
            double value = c[1].equals("Prezzo") ? price(ad.get("Prezzo")) : num(ad, Arrays.copyOfRange(c, 1, c.length));
            // a bound set leaves out the ads that do not state the value
            if (value <= 0 || value < min || (max != 0 && value > max)) return false;
        }
        return !call.getBool("certificato", false) || Boolean.parseBoolean(ad.get("Certificato"));
    }

    /** The page [offset, offset + range) as a list of AnnuncioListaWS, each with the total count. */
    private static String page(BackEnd.Call call, List<Map<String, String>> ads) {
        int offset = Math.max(0, call.getInt("offset", 0));
        int range = call.getInt("range", 24);
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> ad : ads.subList(Math.min(offset, ads.size()), Math.min(offset + range, ads.size()))) {
            Map<String, String> item = new LinkedHashMap<>();
            for (String field : LIST_FIELDS) if (ad.containsKey(field)) item.put(field, ad.get(field));
            item.put("TotalCountRicerca", String.valueOf(ads.size()));
            items.add(item);
        }
        return BackEnd.listResult(call.method, ADS, items);
    }

    /** The first of the elements that holds an integer, else 0 (also for a null row). */
    static int num(Map<String, String> row, String... names) {
        if (row == null) return 0;
        for (String name : names) {
            String v = row.get(name);
            if (v != null && v.trim().matches("-?\\d{1,9}")) return Integer.parseInt(v.trim());
        }
        return 0;
    }

    /** An Italian price text ("1.500,00", "1500", "1500.5") as a number; none or unreadable = 0. */
    static double price(String text) {
        if (text == null) return 0;
        String t = text.replace("€", "").replace(" ", "");
        if (t.contains(",")) t = t.replace(".", "").replace(',', '.');
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
