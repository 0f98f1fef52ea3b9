package it.ixrafen.annuncilibrary.model.ws.attributes;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class TipoPagamentoWS extends SOAPDeserializable {
    /**
     * Reads 0 until it is set, so an unset id can't be told apart from 0.
     */
    @JSoapResField
    private int IDTipoPagamento;
    @JSoapResField
    private String Nome;

    public int getIDTipoPagamento() { return IDTipoPagamento; }
    public void setIDTipoPagamento(int IDTipoPagamento) { this.IDTipoPagamento = IDTipoPagamento; }
    public String getNome() { return Nome; }
    public void setNome(String nome) { Nome = nome; }
}
