// Part of the stand-in of the app's SOAP back end under stubs/: Utente_new.asmx account and saved searches (3.1, 3.4).
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users (table UtenteWS: the UtenteWS element names plus the columns password, Provider and
 * socialToken, which are never sent back), device tokens (Dispositivo), password resets
 * (RecuperoPassword) and saved searches (Ricerca: IDInserzionista, IDRicerca, Parametri as JSON).
 */
final class Utenti {
    /** Columns of a user row that stay on the server. */
    private static final List<String> PRIVATE = List.of("password", "Provider", "socialToken");

    /** Modifica's string elements and the UtenteWS element each one updates. */
    private static final String[][] PROFILO = {{"Nome", "nome"}, {"Cognome", "cognome"}, {"Telefono", "telefono"},
            {"Cellulare", "Cellulare"}, {"Fax", "Fax"}, {"Cap", "Cap"}, {"Indirizzo", "Indirizzo"},
            {"IDProvincia", "IDProvincia"}, {"IDCitta", "IDCitta"}, {"NascondiNome", "NascondiNome"},
            {"NascondiCognome", "NascondiCognome"}, {"NascondiTelefono", "NascondiTelefono"},
            {"NascondiCellulare", "NascondiCellulare"}, {"CodiceFiscale", "CodiceFiscale"},
            {"RagioneSociale", "RagioneSociale"}, {"PartitaIva", "PartitaIva"},
            {"AccettaTrattamento", "AccettaTrattamentoDati"}, {"RicevereInfoCommerciali", "RicevereInfoCommerciali"},
            {"AccettaCondizioniGenerali", "AccettaCondizioniGenerali"}};

    /** SalvaRicerca's int elements, under the same key in Parametri. */
    private static final String[] INTERI = {"IDRegione", "IDProvincia", "IDComune", "IDRubrica", "PrezzoMin",
            "PrezzoMax", "MqMin", "MqMax", "StanzeMin", "StanzeMax", "AnnoMin", "AnnoMax", "KmMin", "KmMax",
            "IDClasseEnergetica", "IDMarca", "IDModello", "IDClasseEmissione", "IDCambio", "IDSettore",
            "CilindrataMin", "CilindrataMax", "IDTipoMoto", "IDTipoImmobile", "IDTipoLocale", "IDTipoTerreno",
            "IDMarcaMoto", "IDModelloMoto"};

    private Utenti() {
    }

    static void register(BackEnd backEnd) {
        backEnd.register("Login", call -> {
            Map<String, String> u = utenteDaEmail(backEnd, call.get("user"));
            if (u == null || u.get("password") == null || !u.get("password").equals(call.get("password")))
                throw new BackEnd.Fault("Email e/o password errati");
            return BackEnd.objectResult(call.method, pubblico(u));
        });
        backEnd.register("LoginSocial", call -> {
            for (Map<String, String> u : backEnd.rows("UtenteWS")) {
                if (u.get("Provider") != null && u.get("Provider").equalsIgnoreCase(call.get("provider"))
                        && u.get("socialToken") != null && u.get("socialToken").equals(call.get("socialToken")))
                    return BackEnd.objectResult(call.method, pubblico(u));
            }
            throw new BackEnd.Fault("Utente social non registrato");
        });
        backEnd.register("Registrazione", call -> {
            nuovoUtente(backEnd, call).put("password", call.get("Password"));
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("RegistrazioneSocial", call -> {
            if (vuoto(call.get("Provider")) || vuoto(call.get("socialToken")))
                throw new BackEnd.Fault("Accesso social non valido");
            Map<String, String> u = nuovoUtente(backEnd, call);
            u.put("Provider", call.get("Provider"));
            u.put("socialToken", call.get("socialToken"));
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("RecuperaPassword", call -> {
            if (utenteDaEmail(backEnd, call.get("Email")) == null) throw new BackEnd.Fault("Email non registrata");
            Map<String, String> reset = new LinkedHashMap<>();
            reset.put("Email", call.get("Email"));
            backEnd.rows("RecuperoPassword").add(reset);
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("Modifica", call -> {
            Map<String, String> u = backEnd.find("UtenteWS", "idCliente", String.valueOf(call.getInt("IDCliente", 0)));
            if (u == null) throw new BackEnd.Fault("Utente inesistente");
            if (call.get("Password") != null && !call.get("Password").equals(u.get("password")))
                throw new BackEnd.Fault("Password errata");
            if (call.get("NuovaPassword") != null) {
                u.put("password", call.get("NuovaPassword"));
                return BackEnd.voidResult(call.method);
            }
            String nuova = call.get("EmailNuovo");
            if (!vuoto(nuova)) {
                Map<String, String> altro = utenteDaEmail(backEnd, nuova);
                if (altro != null && altro != u) throw new BackEnd.Fault("Email già in uso");
                u.put("email", nuova);
            }
            for (String[] campo : PROFILO) {
                String valore = call.get(campo[0]);
                if (!vuoto(valore)) u.put(campo[1], valore); // null never wipes a field
            }
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("RegistraDispositivo", call -> {
            rimuoviDispositivo(backEnd, call);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("IDInserzionista", String.valueOf(call.getInt("IDInserzionista", 0)));
            d.put("token", call.get("token"));
            d.put("platform", call.get("platform"));
            backEnd.rows("Dispositivo").add(d);
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("RimuoviDispositivo", call -> {
            rimuoviDispositivo(backEnd, call);
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("SalvaRicerca", call -> {
            String utente = String.valueOf(call.getInt("IDInserzionista", 0));
            if (backEnd.find("UtenteWS", "idCliente", utente) == null) throw new BackEnd.Fault("Utente inesistente");
            Map<String, String> r = new LinkedHashMap<>();
            r.put("IDInserzionista", utente);
            r.put("IDRicerca", String.valueOf(backEnd.nextId("Ricerca", "IDRicerca")));
            r.put("Parametri", parametri(call));
            backEnd.rows("Ricerca").add(r);
            return BackEnd.voidResult(call.method);
        });
        backEnd.register("ElencoRicerche", call -> {
            List<Map<String, String>> mie = new java.util.ArrayList<>();
            String utente = String.valueOf(call.getInt("IDInserzionista", 0));
            for (Map<String, String> r : backEnd.rows("Ricerca")) if (utente.equals(r.get("IDInserzionista"))) mie.add(r);
            return BackEnd.listResult(call.method, "Ricerca", mie);
        });
        backEnd.register("RimuoviRicerca", call -> {
            String utente = String.valueOf(call.getInt("IDInserzionista", 0));
            String id = String.valueOf(call.getInt("IDRicerca", 0));
            if (!backEnd.rows("Ricerca").removeIf(r -> utente.equals(r.get("IDInserzionista")) && id.equals(r.get("IDRicerca"))))
                throw new BackEnd.Fault("Ricerca inesistente");
            return BackEnd.voidResult(call.method);
        });
    }

    private static boolean vuoto(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> utenteDaEmail(BackEnd backEnd, String email) {
        if (vuoto(email)) return null;
        for (Map<String, String> u : backEnd.rows("UtenteWS")) if (email.equalsIgnoreCase(u.get("email"))) return u;
        return null;
    }

    /** The row as UtenteWS: without the server-only columns. */
    private static Map<String, String> pubblico(Map<String, String> u) {
        Map<String, String> out = new LinkedHashMap<>(u);
        out.keySet().removeAll(PRIVATE);
        return out;
    }

    /** Registrazione and RegistrazioneSocial: a new, confirmed user; a known e-mail is a fault. */
    private static Map<String, String> nuovoUtente(BackEnd backEnd, BackEnd.Call call) throws BackEnd.Fault {
        String email = call.get("Email");
        if (utenteDaEmail(backEnd, email) != null) throw new BackEnd.Fault("Email già in uso");
        Map<String, String> u = new LinkedHashMap<>();
        u.put("idCliente", String.valueOf(backEnd.nextId("UtenteWS", "idCliente")));
        if (!vuoto(email)) u.put("email", email);
        u.put("AccettaTrattamentoDati", String.valueOf(call.getBool("TrattamentoDati", false)));
        u.put("RicevereInfoCommerciali", String.valueOf(call.getBool("InfoCommerciali", false)));
        u.put("AccettaCondizioniGenerali", String.valueOf(call.getBool("InfoCommerciali", false)));
        u.put("AccettaAltroCondizioniGenerali", String.valueOf(call.getBool("DefinizioneProfilo", false)));
        backEnd.rows("UtenteWS").add(u);
        return u;
    }

    private static void rimuoviDispositivo(BackEnd backEnd, BackEnd.Call call) {
        String utente = String.valueOf(call.getInt("IDInserzionista", 0));
        String token = call.get("token");
        backEnd.rows("Dispositivo").removeIf(d -> utente.equals(d.get("IDInserzionista")) && String.valueOf(token).equals(d.get("token")));
    }

    /** Parametri: the saved criteria as the JSON object Gson reads into model.Ricerca (keys = its field names). */
    private static String parametri(BackEnd.Call call) {
        String parola = vuoto(call.get("ParolaChiave")) ? "Tutti i risultati" : call.get("ParolaChiave");
        StringBuilder json = new StringBuilder("{\"ParolaChiave\":").append(stringa(parola))
                .append(",\"Ricerca\":").append(stringa(parola));
        for (String k : INTERI) json.append(",\"").append(k).append("\":").append(call.getInt(k, 0));
        String quartiere = call.get("IDQuartiereMultiSelect");
        json.append(",\"IDQuartiere\":").append(stringa(quartiere != null && quartiere.matches("\\d+") ? quartiere : ""))
                .append(",\"IDCarrozzeria\":").append(stringa(call.get("IDCarrozzeriaMultiSelect")))
                .append(",\"IDCarburante\":").append(stringa(call.get("IDCarburanteMultiSelect")))
                .append(",\"Certificato\":").append(call.has("certificato") ? String.valueOf(call.getBool("certificato", false)) : "null")
                .append('}');
        return json.toString();
    }

    private static String stringa(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
