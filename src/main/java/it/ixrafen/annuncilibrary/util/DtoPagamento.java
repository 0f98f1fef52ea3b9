/*
 * Holds the details of one payment as plain strings, with a getter and setter per field.
 * PagamentoParser fills it from a payment JSON object. No value is converted or checked, so the
 * amount keeps its JSON text form and any field is null when it was not set.
 */
package it.ixrafen.annuncilibrary.util;

public class DtoPagamento {

    private String idPagamento;

    /**
     * Total amount kept as the text read from JSON. Nothing here parses it as a number.
     */
    private String importoTotale;

    private String emailPaypal;

    private String nome;

    private String cognome;

    private String idTransazione;

    /**
     * Payment state string. It is read back through both getState and getVerificato.
     */
    private String state;

    private String descrizione;

    private String payerId;


    /**
     * Returns the same state field as getState. There is no separate field behind this getter, so
     * both always return the same value.
     */
    public String getVerificato() {
        return state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImportoTotale() {
        return importoTotale;
    }

    public void setImportoTotale(String importoTotale) {
        this.importoTotale = importoTotale;
    }

    public String getEmailPaypal() {
        return emailPaypal;
    }

    public void setEmailPaypal(String emailPaypal) {
        this.emailPaypal = emailPaypal;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getIdTransazione() {
        return idTransazione;
    }

    public void setIdTransazione(String idTransazione) {
        this.idTransazione = idTransazione;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getIdPagamento() {
        return idPagamento;
    }

    public void setIdPagamento(String idPagamento) {
        this.idPagamento = idPagamento;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

}
