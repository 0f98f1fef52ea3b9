// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx voice ads (HomeSelfresh, CreaAudioAnnuncio).
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Voice ads are AnnuncioListaWS rows with IDFonte=5 (so lists, detail and the owner's ads read them
 * too), plus NomeFileAudio. BackEnd answers only SOAP POSTs, so the audio of a new ad is written to
 * a file and its file: URL (which MediaPlayer.setDataSource opens) goes into NomeFileAudio and
 * UrlFileAnnuncio.
 */
final class Vocali {
    static final String TABLE = "AnnuncioListaWS";
    /** Folder of the stored audio files; the seed rows point here too. */
    static final Path AUDIO_DIR = Path.of(System.getProperty("java.io.tmpdir"), "annunci-vocali");

    private Vocali() {
    }

    static void register(BackEnd backEnd) {
        // The voice ads, newest first, paged by range/offset (25 from 0 when absent).
        // The search fields of RicercaAvanzataRequest, when sent, filter them (0, "" or absent = no filter).
        backEnd.register("HomeSelfresh", call -> {
            String parola = call.get("Ricerca");
            int rubrica = call.getInt("pIDRubrica", 0);
            int comune = call.getInt("pIDComune", 0);
            List<Map<String, String>> ads = new ArrayList<>();
            for (Map<String, String> row : backEnd.rows(TABLE)) {
                if (!"5".equals(row.get("IDFonte"))) continue;
                if (parola != null && !parola.isEmpty()
                        && !(text(row, "Titolo") + " " + text(row, "Testo")).toLowerCase(Locale.ROOT).contains(parola.toLowerCase(Locale.ROOT))) continue;
                if (rubrica != 0 && !String.valueOf(rubrica).equals(row.get("IDRubrica"))) continue;
                if (comune != 0 && !String.valueOf(comune).equals(row.get("IDCitta"))) continue;
                ads.add(row);
            }
            ads.sort(Comparator.comparing((Map<String, String> r) -> text(r, "DataInserimento"))
                    .thenComparing(r -> Integer.parseInt(r.get("IDAnnuncio"))).reversed());
            int offset = Math.max(0, call.getInt("offset", 0));
            int range = call.getInt("range", 25);
            List<Map<String, String>> page = new ArrayList<>();
            for (int i = offset; i < ads.size() && i < offset + range; i++) {
                Map<String, String> item = new LinkedHashMap<>(ads.get(i));
                item.put("TotalCountRicerca", String.valueOf(ads.size()));
                page.add(item);
            }
            return BackEnd.listResult(call.method, "DtoAudioAnnuncioLista", page);
        });

        // A new voice ad of the user, waiting for confirmation (Confermato=false).
        backEnd.register("CreaAudioAnnuncio", call -> {
            int utente = call.getInt("idInserzionista", 0);
            if (utente <= 0) throw new BackEnd.Fault("Inserzionista mancante");
            if (!call.getBool("accettataPrivacy", false)) throw new BackEnd.Fault("Privacy non accettata");
            String audio = call.get("fileAudio");
            if (audio == null || audio.isEmpty()) throw new BackEnd.Fault("File audio mancante");
            String prezzo = prezzo(call.get("prezzo"));
            int id = backEnd.nextId(TABLE, "IDAnnuncio");
            Path file = AUDIO_DIR.resolve(id + ".3gp");
            try {
                Files.createDirectories(AUDIO_DIR);
                Files.write(file, Base64.getMimeDecoder().decode(audio));
            } catch (IOException | IllegalArgumentException e) {
                throw new BackEnd.Fault("File audio non valido: " + e.getMessage());
            }
            List<Element> foto = call.has("listaFoto") ? BackEnd.children(call.last("listaFoto")) : List.of();
            String nomeFoto = foto.isEmpty() ? "nofoto.jpg" : id + "_1.jpg";
            Map<String, String> row = new LinkedHashMap<>();
            row.put("IDAnnuncio", String.valueOf(id));
            row.put("CodiceAnnuncio", "V" + id);
            row.put("IDInserzionista", String.valueOf(utente));
            row.put("IDRubrica", "178");
            row.put("NomeRubrica", "Accessori e ricambi");
            row.put("IDSottocategoria", "20");
            row.put("Titolo", "Annuncio vocale " + id);
            row.put("Prezzo", prezzo);
            row.put("DataInserimento", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            row.put("NomefotoPrincipale", nomeFoto);
            row.put("NomeFotoPrincipale", nomeFoto);
            row.put("NumeroFoto", String.valueOf(foto.size()));
            row.put("Confermato", "false");
            row.put("IDFonte", "5");
            row.put("IDCitta", "0");
            // empty elements (read as "anyType{}") for the list texts a voice ad has none of
            for (String vuoto : new String[]{"NomeCitta", "NomeProvincia", "SiglaProvinca", "Fila", "Testo"}) row.put(vuoto, "");
            row.put("NomeFileAudio", file.toUri().toString());
            row.put("UrlFileAnnuncio", file.toUri().toString());
            backEnd.rows(TABLE).add(row);
            return BackEnd.voidResult(call.method);
        });
    }

    private static String text(Map<String, String> row, String key) {
        return row.getOrDefault(key, "");
    }

    /** "1234,50", "1500" or "1.500,00 €" as typed -> "1234,50" (no thousands separator); empty = no price. */
    private static String prezzo(String typed) throws BackEnd.Fault {
        String digits = typed == null ? "" : typed.replaceAll("[^0-9,]", "");
        if (digits.isEmpty()) return "0,00";
        try {
            return String.format(Locale.ITALY, "%.2f", Double.parseDouble(digits.replace(',', '.')));
        } catch (NumberFormatException e) {
            throw new BackEnd.Fault("Prezzo non valido: " + typed);
        }
    }
}
