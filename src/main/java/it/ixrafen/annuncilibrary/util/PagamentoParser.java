/*
 * Copies chosen fields of a payment JSON object into a DtoPagamento: the id, the state, the payer
 * details under payer.payer_info, and from the first transaction the total amount, the description
 * and the id of the first related resource's sale. Reading stops at the first missing key or wrong
 * type. The JSONException is printed and the partly filled DTO is still returned, with every later
 * field left null.
 */
package it.ixrafen.annuncilibrary.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagamentoParser {

    private JSONObject jSONObject;

    public PagamentoParser(JSONObject jSONObject) {
        this.jSONObject = jSONObject;
    }

    /**
     * The order of the setters matters, because values set before a failure are kept.
     */
    public DtoPagamento getDtoPagamento() {
        DtoPagamento dtoPagamento = new DtoPagamento();
        try {
            dtoPagamento.setIdPagamento(jSONObject.getString("id"));
            dtoPagamento.setState(jSONObject.getString("state"));
            JSONObject payerIformation = jSONObject.getJSONObject("payer").getJSONObject("payer_info");
            dtoPagamento.setEmailPaypal(payerIformation.getString("email"));
            dtoPagamento.setNome(payerIformation.getString("first_name"));
            dtoPagamento.setCognome(payerIformation.getString("last_name"));
            dtoPagamento.setPayerId(payerIformation.getString("payer_id"));
            JSONArray transactions = jSONObject.getJSONArray("transactions");
            // Only index 0 of transactions is used. An empty array makes get throw JSONException,
            // so the amount, description and sale id stay null.
            dtoPagamento.setImportoTotale(((JSONObject) transactions.get(0)).getJSONObject("amount").getString("total"));
            dtoPagamento.setDescrizione(((JSONObject) transactions.get(0)).getString("description"));
            dtoPagamento.setIdTransazione(((JSONObject) ((JSONObject) transactions.get(0)).getJSONArray("related_resources").get(0)).getJSONObject("sale").getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dtoPagamento;
    }

}
