// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx ad detail, photos and report; Utente_new.asmx favourites (2.3, 2.5, 3.2).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail of an ad is its AnnuncioListaWS row combined with its DettaglioAnnuncio row (the extra
 * fields of each Vedi*WS, keyed by IDAnnuncio), with the advertiser nested as {@code <Inserzionista>}
 * from VediInserzionistaWS (keyed by IDInserzionista); each Vedi* method answers only for the ads of its sub-category
 * (a rubrica's when the ad has none), a missing ad is a fault. Photos are FotoWS rows (IDFoto, IDAnnuncio,
 * NomeFile, Principale); an ad with none shows its list row's main photo. Reports are kept in
 * Segnalazione, favourites in Preferito (IDInserzionista, IDAnnuncio), the table GetPreferiti reads.
 */
final class Dettaglio {
    /** The detail method of each sub-category; VediAltro serves every other one. */
    private static final Map<String, String> VEDI = Map.ofEntries(Map.entry("1", "VediAbitazione"), Map.entry("2", "VediTerreno"),
            Map.entry("3", "VediLocaleCommerciale"), Map.entry("4", "VediAziendaCessione"), Map.entry("5", "VediAutoMoto"),
            Map.entry("6", "VediNautico"), Map.entry("7", "VediCamperCaravan"), Map.entry("8", "VediAnnuncioLavoro"),
            Map.entry("19", "VediAnnuncioMoto"), Map.entry("21", "VediAnnuncioCaseVacanze"));

    private Dettaglio() {
    }

    static void register(BackEnd backEnd) {
        for (String method : VEDI.values()) {
            backEnd.register(method, call -> vedi(backEnd, call));
        }
        backEnd.register("VediAltro", call -> vedi(backEnd, call));
        backEnd.register("VediFoto_v1", call -> foto(backEnd, call));
        backEnd.register("SetPreferito", call -> {
            String idUtente = required(call, "IDInserzionista");
            String idAnnuncio = annuncio(backEnd, call.get("IDAnnuncio")).get("IDAnnuncio");
            if (preferito(backEnd, idUtente, idAnnuncio) == null) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("IDInserzionista", idUtente);
                row.put("IDAnnuncio", idAnnuncio);
                backEnd.rows("Preferito").add(row);
            }
            return BackEnd.primitiveResult(call.method, true);
        });
        backEnd.register("RemoveFromPreferiti", call -> {
            String idUtente = required(call, "IDInserzionista");
            String idAnnuncio = required(call, "IDAnnuncio");
            backEnd.rows("Preferito").removeIf(p -> idUtente.equals(p.get("IDInserzionista")) && idAnnuncio.equals(p.get("IDAnnuncio")));
            return BackEnd.primitiveResult(call.method, true);
        });
        backEnd.register("SegnalaAnnuncio", call -> {
            Map<String, String> ad = annuncio(backEnd, call.get("IDAnnuncio"));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("IDAnnuncio", ad.get("IDAnnuncio"));
            row.put("txtMittente", required(call, "txtMittente"));
            row.put("txtTesto", required(call, "txtTesto"));
            backEnd.rows("Segnalazione").add(row);
            return BackEnd.voidResult(call.method);
        });
    }

    /** The ad row of an id, or a fault when no such ad exists (any more). */
    private static Map<String, String> annuncio(BackEnd backEnd, String id) throws BackEnd.Fault {
        Map<String, String> ad = id == null ? null : backEnd.find("AnnuncioListaWS", "IDAnnuncio", id);
        if (ad == null) throw new BackEnd.Fault("Annuncio non trovato: " + id);
        return ad;
    }

    private static String required(BackEnd.Call call, String name) throws BackEnd.Fault {
        String value = call.get(name);
        if (value == null || value.isEmpty()) throw new BackEnd.Fault("Parametro mancante: " + name);
        return value;
    }

    private static Map<String, String> preferito(BackEnd backEnd, String idUtente, String idAnnuncio) {
        for (Map<String, String> p : backEnd.rows("Preferito")) {
            if (idUtente.equals(p.get("IDInserzionista")) && idAnnuncio.equals(p.get("IDAnnuncio"))) return p;
        }
        return null;
    }

    /** The combined detail object of an ad, with its advertiser nested. */
    private static String vedi(BackEnd backEnd, BackEnd.Call call) throws BackEnd.Fault {
        Map<String, String> ad = annuncio(backEnd, call.get("idannuncio"));
        String sottocategoria = ad.getOrDefault("IDSottocategoria", "0");
        if ("0".equals(sottocategoria)) { // as the client does: the sub-category of the ad's rubrica
            Map<String, String> rubrica = backEnd.find("FiltroCategoriaWS", "ID", ad.getOrDefault("IDRubrica", "0"));
            if (rubrica != null) sottocategoria = rubrica.get("IDSottocategoria");
        }
        if (!call.method.equals(VEDI.getOrDefault(sottocategoria, "VediAltro"))) {
            throw new BackEnd.Fault("L'annuncio " + ad.get("IDAnnuncio") + " non si legge con " + call.method);
        }
        Map<String, String> detail = new LinkedHashMap<>(ad);
        Map<String, String> extra = backEnd.find("DettaglioAnnuncio", "IDAnnuncio", ad.get("IDAnnuncio"));
        if (extra != null) detail.putAll(extra);
        detail.putIfAbsent("IDSottoCategoria", sottocategoria);
        detail.putIfAbsent("CodiceAnnuncio", ad.get("IDAnnuncio"));
        String idInserzionista = detail.getOrDefault("IDInserzionista", "0");
        Map<String, String> inserzionista = backEnd.find("VediInserzionistaWS", "IDInserzionista", idInserzionista);
        if (inserzionista == null) inserzionista = Map.of("IDInserzionista", idInserzionista);
        String inner = BackEnd.fields(detail) + BackEnd.element("Inserzionista", null, BackEnd.fields(inserzionista));
        return BackEnd.result(call.method, inner);
    }

    /** The ad's photos, the main one first. */
    private static String foto(BackEnd backEnd, BackEnd.Call call) throws BackEnd.Fault {
        Map<String, String> ad = annuncio(backEnd, call.get("idannuncio"));
        List<Map<String, String>> photos = new ArrayList<>();
        for (Map<String, String> f : backEnd.rows("FotoWS")) {
            if (!ad.get("IDAnnuncio").equals(f.get("IDAnnuncio"))) continue;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("IDFoto", f.get("IDFoto"));
            item.put("NomeFile", f.get("NomeFile"));
            item.put("Principale", f.getOrDefault("Principale", "false"));
            if ("true".equals(item.get("Principale"))) photos.add(0, item); else photos.add(item);
        }
        String principale = ad.get("NomefotoPrincipale");
        if (photos.isEmpty() && principale != null && !principale.isEmpty()) {
            photos.add(Map.of("IDFoto", "0", "NomeFile", principale, "Principale", "true"));
        }
        return BackEnd.listResult(call.method, "FotoWS", photos);
    }
}
