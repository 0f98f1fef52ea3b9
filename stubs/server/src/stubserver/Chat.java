// Part of the stand-in of the app's SOAP back end under stubs/: Utente_new.asmx chat (3.5).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations ("contatto padre") between the owner of an ad and one other user, keyed by ad and
 * sender; messages ("contatti") with sender, text, date, time and read flag; per-user delete and
 * directional blocks. Tables (seeded from chat.txt): ChatProprietario (ad -> owner), ChatInserzionista
 * (user names), ChatConversazione, ChatContatto, ChatBlocco.
 */
final class Chat {
    private Chat() {
    }

    static void register(BackEnd backEnd) {
        backEnd.register("ElencoConversazioniInserzionista", call -> {
            String me = call.get("IDInserzionista");
            List<Map<String, String>> items = new ArrayList<>();
            for (Map<String, String> conv : backEnd.rows("ChatConversazione")) {
                if (!partecipa(conv, me) || "true".equals(conv.get(eliminata(conv, me)))) continue;
                List<Map<String, String>> messaggi = messaggi(backEnd, conv);
                if (messaggi.isEmpty()) continue;
                String altro = altro(conv, me);
                int nonLetti = 0;
                for (Map<String, String> m : messaggi) {
                    if (!me.equals(m.get("IDInserzionista")) && !"true".equals(m.get("Letto"))) nonLetti++;
                }
                Map<String, String> item = new LinkedHashMap<>();
                item.put("IDContattoPadre", conv.get("IDContattoPadre"));
                item.put("IDAnnuncio", conv.get("IDAnnuncio"));
                item.put("Nome", nome(backEnd, altro));
                item.put("TitoloAnnuncio", titolo(backEnd, conv.get("IDAnnuncio")));
                item.put("TestoUltimoMessaggio", messaggi.get(messaggi.size() - 1).get("Messaggio"));
                item.put("NonLetti", String.valueOf(nonLetti));
                item.put("Bloccato", String.valueOf(bloccato(backEnd, me, altro)));
                item.put("IDAltroInserzionista", altro);
                item.put("ultimo", messaggi.get(messaggi.size() - 1).get("IDContatto"));
                items.add(item);
            }
            // most recent first, by the id of the last message
            items.sort((a, b) -> Integer.parseInt(b.get("ultimo")) - Integer.parseInt(a.get("ultimo")));
            for (Map<String, String> item : items) item.remove("ultimo");
            return BackEnd.listResult(call.method, "ChatWS", items);
        });

        backEnd.register("ConversazioneInserzionistaDaAnnuncioODaIDContattoPadre", call -> {
            String me = call.get("IDInserzionistaMittente");
            Map<String, String> conv = conversazione(backEnd, call, me);
            String idAnnuncio = conv != null ? conv.get("IDAnnuncio") : call.get("IDAnnuncio");
            Map<String, String> ad = backEnd.find("AnnuncioListaWS", "IDAnnuncio", idAnnuncio);
            String altro;
            if (conv != null) {
                altro = altro(conv, me);
            } else {
                altro = proprietario(backEnd, idAnnuncio);
                if (altro == null) throw new BackEnd.Fault("Annuncio non trovato: " + idAnnuncio);
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("IDContattoPadre", conv != null ? conv.get("IDContattoPadre") : "0");
            out.put("IDAnnuncio", idAnnuncio);
            out.put("IDAltroInserzionista", altro);
            out.put("NomeAltroInserzionista", nome(backEnd, altro));
            out.put("AnnuncioValido", String.valueOf(ad != null));
            if (ad != null) {
                out.put("TitoloAnnuncio", ad.get("Titolo"));
                out.put("FotoPrincipale", ad.get("NomeFotoPrincipale"));
                out.put("IDRubricaAnnuncio", ad.get("IDRubrica"));
                out.put("IDSottoCategoriaAnnuncio", ad.get("IDSottocategoria"));
                out.put("DataInserimentoAnnuncio", ad.get("DataInserimento"));
            }
            out.put("EBloccato", String.valueOf(bloccato(backEnd, altro, me)));
            out.put("HaBloccato", String.valueOf(bloccato(backEnd, me, altro)));
            StringBuilder items = new StringBuilder();
            if (conv != null) {
                for (Map<String, String> m : messaggi(backEnd, conv)) {
                    items.append(BackEnd.element("MessaggioWS", null, BackEnd.fields(m)));
                    if (!me.equals(m.get("IDInserzionista"))) m.put("Letto", "true");
                }
            }
            String inner = BackEnd.fields(out) + (conv != null ? BackEnd.element("messaggi", null, items.toString()) : "");
            return BackEnd.result(call.method, inner);
        });

        backEnd.register("NuoviContattiConversazioneInserzionistaDaAnnuncioODaIDContattoPadre", call -> {
            String me = call.get("IDInserzionistaMittente");
            Map<String, String> conv = conversazione(backEnd, call, me);
            List<Map<String, String>> nuovi = new ArrayList<>();
            if (conv != null) {
                for (Map<String, String> m : messaggi(backEnd, conv)) {
                    if (me.equals(m.get("IDInserzionista")) || "true".equals(m.get("Letto"))) continue;
                    nuovi.add(new LinkedHashMap<>(m));
                    m.put("Letto", "true");
                }
            }
            return BackEnd.listResult(call.method, "MessaggioWS", nuovi);
        });

        backEnd.register("InserisciContatto", call -> {
            if (!"/utente_new.asmx".equals(call.service)) {
                throw new BackEnd.Fault("Metodo sconosciuto: " + call.method + " su " + call.service);
            }
            String me = call.get("IDInserzionista");
            String testo = call.get("Testo");
            if (testo == null || testo.isEmpty()) throw new BackEnd.Fault("Messaggio vuoto");
            String idAnnuncio = call.get("IDAnnuncio");
            Map<String, String> conv;
            if (call.getInt("IDContattoPadre", 0) != 0) {
                conv = backEnd.find("ChatConversazione", "IDContattoPadre", call.get("IDContattoPadre"));
                if (conv == null || !partecipa(conv, me)) throw new BackEnd.Fault("Conversazione non trovata");
            } else {
                String owner = proprietario(backEnd, idAnnuncio);
                if (owner == null) throw new BackEnd.Fault("Annuncio non trovato: " + idAnnuncio);
                if (owner.equals(me)) throw new BackEnd.Fault("Non puoi scrivere al tuo annuncio");
                conv = perAnnuncio(backEnd, idAnnuncio, me);
                if (conv == null) {
                    conv = new LinkedHashMap<>();
                    conv.put("IDContattoPadre", "0");
                    conv.put("IDAnnuncio", idAnnuncio);
                    conv.put("IDProprietario", owner);
                    conv.put("IDMittente", me);
                }
            }
            String altro = altro(conv, me);
            if (bloccato(backEnd, me, altro) || bloccato(backEnd, altro, me)) {
                throw new BackEnd.Fault("Utente bloccato");
            }
            String id = String.valueOf(backEnd.nextId("ChatContatto", "IDContatto"));
            if ("0".equals(conv.get("IDContattoPadre"))) {
                conv.put("IDContattoPadre", id);
                backEnd.rows("ChatConversazione").add(conv);
            }
            // a new message brings the conversation back for whoever had deleted it
            conv.put("EliminataDaProprietario", "false");
            conv.put("EliminataDaMittente", "false");
            Date now = new Date();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("IDContatto", id);
            m.put("IDContattoPadre", conv.get("IDContattoPadre"));
            m.put("IDInserzionista", me);
            m.put("Messaggio", testo);
            m.put("DataRegistrazione", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now));
            m.put("OraRegistrazione", new SimpleDateFormat("HH:mm:ss").format(now));
            m.put("Letto", "false");
            m.put("NomeContatto", call.get("Nome"));
            m.put("Email", call.get("Email"));
            backEnd.rows("ChatContatto").add(m);
            Map<String, String> ad = backEnd.find("AnnuncioListaWS", "IDAnnuncio", conv.get("IDAnnuncio"));
            Map<String, String> out = new LinkedHashMap<>(m);
            out.remove("IDContattoPadre");
            out.put("Annuncio", ad != null ? ad.get("Titolo") : null);
            out.put("AnnuncioTesto", ad != null ? ad.get("Testo") : null);
            out.put("AnnuncioCodice", conv.get("IDAnnuncio"));
            return BackEnd.objectResult(call.method, out);
        });

        backEnd.register("EliminaConversazione", call -> {
            String me = call.get("EliminatoDa");
            Map<String, String> conv = backEnd.find("ChatConversazione", "IDContattoPadre", String.valueOf(call.get("IDContattoPadre")));
            if (conv == null || !partecipa(conv, me)) throw new BackEnd.Fault("Conversazione non trovata");
            conv.put(eliminata(conv, me), "true");
            return BackEnd.voidResult(call.method);
        });

        backEnd.register("BloccaInserzionista", call -> {
            String bloccante = call.get("IDInserzionistaBloccante");
            String bloccato = call.get("IDInserzionistaBloccato");
            if (!bloccato(backEnd, bloccante, bloccato)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("IDInserzionistaBloccante", bloccante);
                row.put("IDInserzionistaBloccato", bloccato);
                backEnd.rows("ChatBlocco").add(row);
            }
            return BackEnd.voidResult(call.method);
        });

        backEnd.register("SbloccaInserzionista", call -> {
            String bloccante = call.get("IDInserzionistaBloccante");
            String bloccato = call.get("IDInserzionistaBloccato");
            for (Iterator<Map<String, String>> it = backEnd.rows("ChatBlocco").iterator(); it.hasNext(); ) {
                Map<String, String> row = it.next();
                if (row.get("IDInserzionistaBloccante").equals(bloccante) && row.get("IDInserzionistaBloccato").equals(bloccato)) it.remove();
            }
            return BackEnd.voidResult(call.method);
        });

        backEnd.register("BloccatoDa", call -> BackEnd.primitiveResult(call.method,
                bloccato(backEnd, call.get("IDInserzionistaBloccante"), call.get("IDInserzionistaBloccato"))));
    }

    /** The conversation a ChatRequest names: by IDContattoPadre, else by ad and sender; null when none. */
    private static Map<String, String> conversazione(BackEnd backEnd, BackEnd.Call call, String me) throws BackEnd.Fault {
        if (call.getInt("IDContattoPadre", 0) != 0) {
            Map<String, String> conv = backEnd.find("ChatConversazione", "IDContattoPadre", call.get("IDContattoPadre"));
            if (conv == null || !partecipa(conv, me)) throw new BackEnd.Fault("Conversazione non trovata");
            return conv;
        }
        return perAnnuncio(backEnd, call.get("IDAnnuncio"), me);
    }

    private static Map<String, String> perAnnuncio(BackEnd backEnd, String idAnnuncio, String mittente) {
        for (Map<String, String> conv : backEnd.rows("ChatConversazione")) {
            if (conv.get("IDAnnuncio").equals(idAnnuncio) && conv.get("IDMittente").equals(mittente)) return conv;
        }
        return null;
    }

    /** The messages of a conversation, oldest first (live rows). */
    private static List<Map<String, String>> messaggi(BackEnd backEnd, Map<String, String> conv) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : backEnd.rows("ChatContatto")) {
            if (m.get("IDContattoPadre").equals(conv.get("IDContattoPadre"))) list.add(m);
        }
        list.sort((a, b) -> Integer.parseInt(a.get("IDContatto")) - Integer.parseInt(b.get("IDContatto")));
        return list;
    }

    private static boolean partecipa(Map<String, String> conv, String user) {
        return conv.get("IDProprietario").equals(user) || conv.get("IDMittente").equals(user);
    }

    private static String altro(Map<String, String> conv, String me) {
        return conv.get("IDProprietario").equals(me) ? conv.get("IDMittente") : conv.get("IDProprietario");
    }

    private static String eliminata(Map<String, String> conv, String user) {
        return conv.get("IDProprietario").equals(user) ? "EliminataDaProprietario" : "EliminataDaMittente";
    }

    private static boolean bloccato(BackEnd backEnd, String bloccante, String bloccato) {
        for (Map<String, String> row : backEnd.rows("ChatBlocco")) {
            if (row.get("IDInserzionistaBloccante").equals(bloccante) && row.get("IDInserzionistaBloccato").equals(bloccato)) return true;
        }
        return false;
    }

    private static String proprietario(BackEnd backEnd, String idAnnuncio) {
        Map<String, String> row = idAnnuncio == null ? null : backEnd.find("ChatProprietario", "IDAnnuncio", idAnnuncio);
        return row == null ? null : row.get("IDInserzionista");
    }

    private static String nome(BackEnd backEnd, String id) {
        Map<String, String> row = backEnd.find("ChatInserzionista", "IDInserzionista", id);
        return row == null ? "Utente " + id : row.get("Nome");
    }

    private static String titolo(BackEnd backEnd, String idAnnuncio) {
        Map<String, String> ad = backEnd.find("AnnuncioListaWS", "IDAnnuncio", idAnnuncio);
        return ad == null ? "Annuncio non disponibile" : ad.get("Titolo");
    }
}
