// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx create, modify, delete ads; Utente_new.asmx own ads (2.4, 2.5, 3.3).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * An ad is one AnnuncioListaWS row: the list elements, the owner in IDInserzionista and the request's
 * other values under the element names of the Vedi* details (pTitolo -> Titolo, idColore -> IDColore, ...).
 * Photos are FotoWS rows (IDFoto, NomeFile, Principale, IDAnnuncio); their bytes are kept in memory by name.
 * An ad listed in table AnnuncioConMessaggi (IDAnnuncio) has messages and cannot be deleted.
 */
final class Inserimento {
    private Inserimento() {
    }

    /** Request element (after the p/id prefix is normalised) -> further element names it fills. */
    private static final Map<String, String[]> ALIAS = new HashMap<>();

    static {
        ALIAS.put("IDSottocategoria", new String[] {"IDSottoCategoria"});
        ALIAS.put("MetroQuadroTotale", new String[] {"Mq"});
        ALIAS.put("NumeroCamere", new String[] {"NumeroLocali"});
        ALIAS.put("NumeroServizi", new String[] {"NumeroBagni"});
        ALIAS.put("IDCambio", new String[] {"IDTipologiaCambio"});
        ALIAS.put("AriaCondizionata", new String[] {"ConAriaCondizionata"});
        ALIAS.put("ArmadiAMuro", new String[] {"ConArmadiAMuro"});
        ALIAS.put("Box", new String[] {"ConBox"});
        ALIAS.put("Piscina", new String[] {"ConPiscina"});
        ALIAS.put("IDCilindriAuto", new String[] {"IDCilindri"});
        ALIAS.put("Idsettore", new String[] {"IDSettore"});
        ALIAS.put("IDModello", new String[] {"IDModelloMoto"});
    }

    private static final String[] CREA = {"CreaAbitazione_v3", "CreaTerreno_v3", "CreaLocaleCommerciale_v3",
        "CreaAziendaCessioneRilievo_v3", "CreaAutoMoto_v3", "CreaNautico_v1", "CreaCamperCaravan_v2",
        "CreaAnnuncioLavoro_v2", "CreaAnnuncioMoto_v1", "CreaAnnuncioCaseVacanze", "CreaAnnuncioAltro_v1"};
    private static final String[] MODIFICA = {"ModificaAbitazione_v2", "ModificaTerreno_v2",
        "ModificaLocaleCommerciale_v2", "ModificaAziendaCessioneRilievo_v2", "ModificaAutoMoto_v2", "ModificaNautico",
        "ModificaCamperCaravan_v1", "ModificaAnnuncioLavoro_v1", "ModificaAnnuncioMoto", "ModificaAnnuncioCaseVacanze",
        "ModificaAnnuncioAltro"};

    static void register(BackEnd backEnd) {
        Map<String, byte[]> fileFoto = new HashMap<>();
        for (String method : CREA) {
            backEnd.register(method, call -> {
                Map<String, String> ad = new LinkedHashMap<>();
                ad.put("IDAnnuncio", String.valueOf(backEnd.nextId("AnnuncioListaWS", "IDAnnuncio")));
                ad.put("DataInserimento", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
                fill(backEnd, ad, call, fileFoto);
                backEnd.rows("AnnuncioListaWS").add(ad);
                return BackEnd.voidResult(call.method);
            });
        }
        for (String method : MODIFICA) {
            backEnd.register(method, call -> {
                Map<String, String> ad = proprio(backEnd, call.get("pIDAnnuncio"));
                if (!String.valueOf(call.get("pIDInserzionista")).equals(ad.get("IDInserzionista")))
                    throw new BackEnd.Fault("L'annuncio non appartiene all'inserzionista");
                fill(backEnd, ad, call, fileFoto);
                return BackEnd.voidResult(call.method);
            });
        }
        backEnd.register("EliminaAnnuncio", call -> {
            String id = call.get("pIDAnnuncio");
            Map<String, String> ad = proprio(backEnd, id);
            if (!String.valueOf(call.get("pEmail")).equalsIgnoreCase(ad.get("Email")))
                throw new BackEnd.Fault("L'annuncio non appartiene all'inserzionista");
            if (backEnd.find("AnnuncioConMessaggi", "IDAnnuncio", id) != null)
                throw new BackEnd.Fault("L'annuncio ha dei messaggi collegati", "details", "messaggi");
            backEnd.rows("AnnuncioListaWS").remove(ad);
            backEnd.rows("Preferito").removeIf(p -> id.equals(p.get("IDAnnuncio")));
            backEnd.rows("FotoWS").removeIf(f -> id.equals(f.get("IDAnnuncio")));
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("ElencoAnnunciPaginato", call -> {
            String owner = call.get("idInserzionista");
            List<Map<String, String>> own = new ArrayList<>();
            for (Map<String, String> ad : backEnd.rows("AnnuncioListaWS"))
                if (ad.get("IDInserzionista") != null && ad.get("IDInserzionista").equals(owner)) own.add(ad);
            own.sort(Comparator.comparing((Map<String, String> ad) -> ad.getOrDefault("DataInserimento", ""))
                .thenComparing(ad -> Integer.parseInt(ad.get("IDAnnuncio"))).reversed());
            int range = call.getInt("range", 24), from = (call.getInt("pagina", 1) - 1) * range;
            return BackEnd.listResult(call.method, "AnnuncioListaWS",
                own.subList(Math.min(Math.max(from, 0), own.size()), Math.min(Math.max(from, 0) + range, own.size())));
        });
    }

    private static Map<String, String> proprio(BackEnd backEnd, String id) throws BackEnd.Fault {
        Map<String, String> ad = id == null ? null : backEnd.find("AnnuncioListaWS", "IDAnnuncio", id);
        if (ad == null) throw new BackEnd.Fault("Annuncio inesistente: " + id);
        return ad;
    }

    /** A typed price ("1500", "1.500,5", "1500.0", "null") as the lists show it: "1.500,00"; not a number gives "0,00". */
    static String prezzo(String testo) {
        String t = testo == null ? "" : testo.replace("€", "").replace(" ", "");
        if (t.contains(",") || t.matches("\\d{1,3}(\\.\\d{3})+")) t = t.replace(".", "").replace(",", ".");
        try {
            return String.format(java.util.Locale.ITALY, "%,.2f", new java.math.BigDecimal(t));
        } catch (NumberFormatException e) {
            return "0,00";
        }
    }

    /** Copies the request into the ad row (list and detail elements) and replaces its photos with the last pListaFoto. */
    private static void fill(BackEnd backEnd, Map<String, String> ad, BackEnd.Call call, Map<String, byte[]> fileFoto) {
        String id = ad.get("IDAnnuncio");
        for (String campo : new String[] {"Anno", "Km", "IDTipoAlimentazione", "IDTipologiaCambio", "IDTipoImmobile",
            "Piano", "Mq", "NumeroBagni", "NumeroLocali", "IDFormatoAnnuncio", "NumeroVisite"})
            ad.putIfAbsent(campo, "0");
        ad.putIfAbsent("Fila", "");
        for (Element e : BackEnd.children(call.element)) {
            String name = e.getLocalName();
            String text = e.getTextContent().trim();
            if (name.equals("pListaFoto") || name.equals("pIDAnnuncio") || text.isEmpty()) continue;
            if (name.matches("p[A-Z].*")) name = name.substring(1);
            if (name.startsWith("id") && !name.startsWith("ids")) name = "ID" + name.substring(2);
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            ad.put(name, text);
            for (String alias : ALIAS.getOrDefault(name, new String[0])) ad.put(alias, text);
        }
        ad.put("Prezzo", prezzo(ad.get("Prezzo")));
        // Terreni send the fixed type 35, which the lookup table the lists read does not hold.
        if (backEnd.find("TipoImmobileWS", "IDTipoImmobile", ad.get("IDTipoImmobile")) == null) ad.put("IDTipoImmobile", "0");
        Map<String, String> rubrica = backEnd.find("FiltroCategoriaWS", "ID", ad.getOrDefault("IDRubrica", "0"));
        Map<String, String> citta = backEnd.find("CittaWS", "IDCitta", ad.getOrDefault("IDCitta", "0"));
        Map<String, String> provincia = backEnd.find("ProvinciaWS", "IDProvincia", ad.getOrDefault("IDProvincia", "0"));
        if (rubrica != null) ad.put("NomeRubrica", rubrica.get("Nome"));
        if (citta != null) ad.put("NomeCitta", citta.get("Nome"));
        if (provincia != null) {
            ad.put("NomeProvincia", provincia.get("Nome"));
            ad.put("SiglaProvinca", provincia.get("Sigla"));
        }
        backEnd.rows("FotoWS").removeIf(f -> id.equals(f.get("IDAnnuncio")));
        Element lista = call.last("pListaFoto");
        List<Element> foto = lista == null ? List.of() : BackEnd.children(lista);
        for (int i = 0; i < foto.size(); i++) {
            int idFoto = backEnd.nextId("FotoWS", "IDFoto");
            String nome = id + "_" + idFoto + ".jpg";
            fileFoto.put(nome, Base64.getMimeDecoder().decode(foto.get(i).getTextContent().trim()));
            Map<String, String> riga = new LinkedHashMap<>();
            riga.put("IDFoto", String.valueOf(idFoto));
            riga.put("NomeFile", nome);
            riga.put("Principale", String.valueOf(i == 0));
            riga.put("IDAnnuncio", id);
            backEnd.rows("FotoWS").add(riga);
        }
        String principale = foto.isEmpty() ? "nofoto.jpg" : backEnd.find("FotoWS", "IDAnnuncio", id).get("NomeFile");
        ad.put("NomefotoPrincipale", principale);
        ad.put("NomeFotoPrincipale", principale);
        ad.put("NumeroFoto", String.valueOf(foto.size()));
        ad.put("CodiceAnnuncio", id);
        ad.put("UrlAnnuncio", "https://annunci.example/annuncio/" + id);
        ad.put("TotalCountRicerca", "1");
        ad.put("IDFonte", "1");
        ad.put("Certificato", "false");
        ad.put("Sicuro", "false");
        ad.put("Confermato", "true");
        ad.put("Validato", "true");
    }
}
