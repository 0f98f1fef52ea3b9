// Part of the stand-in of the app's SOAP back end under stubs/: pagamento.asmx price list and payments (5) and the payment service (6).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * pagamento.asmx (price list ListinoWS, payments recorded in table Pagamento) and a plain stand-in of the
 * Braintree billing service behind AnnunciPaymentWSService (namespace http://ws/, path /payment): it hands out
 * a sandbox tokenization key and declines every checkout, unless a test sets {@link #pagato}.
 */
public final class Pagamenti {

    /** Only tests set this: while true, checkout settles the payment and answers a transaction id. */
    public static volatile boolean pagato = false;

    static final String RIFIUTATA = "Transazione rifiutata: il servizio di pagamento non ha autorizzato l'importo.";
    private static final String WS_NS = "http://ws/";
    private static final String TOKEN = "sandbox_annunci_standin";

    private Pagamenti() {
    }

    static void register(BackEnd backEnd) {
        // 5. ElencoListino_v1: the promotion options of an existing ad (none for an unknown ad)
        backEnd.register("ElencoListino_v1", call -> {
            String idAnnuncio = String.valueOf(call.getInt("idAnnuncio", 0));
            if (backEnd.find("AnnuncioListaWS", "IDAnnuncio", idAnnuncio) == null) {
                return BackEnd.listResult(call.method, "ListinoWS", List.of());
            }
            return BackEnd.listResult(call.method, "ListinoWS", backEnd.rows("ListinoWS"));
        });

        // 5. RegistraPagamento_v1: records a payment settled by checkout, once per Braintree transaction
        backEnd.register("RegistraPagamento_v1", call -> {
            String idAnnuncio = String.valueOf(call.getInt("IDAnnuncio", 0));
            Map<String, String> ad = backEnd.find("AnnuncioListaWS", "IDAnnuncio", idAnnuncio);
            if (ad == null) throw new BackEnd.Fault("Annuncio inesistente: " + idAnnuncio);
            boolean vocale = call.getBool("isAnnuncioVocale", false);
            if (vocale && !"5".equals(ad.get("IDFonte"))) throw new BackEnd.Fault("L'annuncio non è un annuncio vocale");
            String braintree = call.get("IDTransazioneBraintree");
            String txId = braintree == null ? "" : braintree.replaceFirst("^Android:", "");
            Map<String, String> tx = backEnd.find("TransazioneBraintree", "ID", txId);
            if (tx == null) throw new BackEnd.Fault("Transazione inesistente: " + braintree);
            if (backEnd.find("Pagamento", "IDTransazioneBraintree", braintree) != null) return BackEnd.voidResult(call.method);

            List<String> righe = items(call.last("ListaIDListinoRiga"));
            if (righe.isEmpty()) throw new BackEnd.Fault("Nessuna riga di listino");
            if (!vocale) {
                for (String riga : righe) {
                    if (backEnd.find("ListinoWS", "IDListinoRiga", riga) == null) throw new BackEnd.Fault("Riga di listino inesistente: " + riga);
                }
            }
            double prezzo = parse(call.get("prezzo") == null ? "" : call.get("prezzo").replace(",", "."));
            if (Math.abs(prezzo - parse(tx.get("Importo"))) > 0.005) throw new BackEnd.Fault("Importo diverso da quello pagato");

            Map<String, String> row = new LinkedHashMap<>();
            row.put("IDPagamento", String.valueOf(backEnd.nextId("Pagamento", "IDPagamento")));
            row.put("IDAnnuncio", idAnnuncio);
            row.put("IDTransazione", call.get("IDTransazione"));
            row.put("EmailCliente", call.get("EmailCliente"));
            row.put("custom", call.get("custom"));
            row.put("IDTransazioneBraintree", braintree);
            row.put("prezzo", call.get("prezzo"));
            row.put("isAnnuncioVocale", String.valueOf(vocale));
            row.put("ListaIDListinoRiga", String.join(",", righe));
            backEnd.rows("Pagamento").add(row);
            return BackEnd.voidResult(call.method);
        });

        // 6. getAccessToken: the client authorization for the Drop-in
        backEnd.register("getAccessToken", call -> wsResult(call.method, TOKEN));

        // 6. checkout: declines (unpaid) unless a test has set pagato; a settled payment gets a transaction id
        backEnd.register("checkout", call -> {
            String nonce = call.get("paymentMethodNonce");
            double importo = parse(call.get("amount"));
            if (!pagato || nonce == null || nonce.isEmpty() || !(importo > 0)) return wsResult(call.method, RIFIUTATA);
            Map<String, String> tx = new LinkedHashMap<>();
            int numero = backEnd.nextId("TransazioneBraintree", "Numero");
            tx.put("ID", "bt" + numero);
            tx.put("Numero", String.valueOf(numero));
            tx.put("Nonce", nonce);
            tx.put("clientID", call.get("clientID"));
            tx.put("Importo", String.valueOf(importo));
            tx.put("Righe", String.join(",", items(call.last("idListinoRiga"))));
            backEnd.rows("TransazioneBraintree").add(tx);
            return wsResult(call.method, tx.get("ID"));
        });
    }

    /** JAX-WS style primitive answer: {@code <ns2:methodResponse xmlns:ns2="http://ws/"><return>text</return>...}. */
    private static String wsResult(String method, String text) {
        return "<ns2:" + method + "Response xmlns:ns2=\"" + WS_NS + "\">" + BackEnd.element("return", text, null)
                + "</ns2:" + method + "Response>";
    }

    /** Texts of the children of a wrapper element (e.g. the int items of ListaIDListinoRiga). */
    private static List<String> items(Element wrapper) {
        List<String> list = new ArrayList<>();
        if (wrapper != null) {
            for (Element item : BackEnd.children(wrapper)) list.add(item.getTextContent().trim());
        }
        return list;
    }

    private static double parse(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
