/*
 * Carries a payment registration made of the listing ID, a list of price-list row IDs, a
 * transaction ID and the customer email, at orders 0 to 3.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class RegistraPagamentoRequest {
    @JSoapReqField(order = 0)
    private int IDAnnuncio;
    @JSoapReqField(order = 1)
    private ArrayList<Integer> ListaIDListinoRiga;
    @JSoapReqField(order = 2)
    private String IDTransazione;
    @JSoapReqField(order = 3)
    private String EmailCliente;

    public RegistraPagamentoRequest(int pIDAnnuncio, ArrayList<Integer> pListaIDListinoRiga, String pIDTransazione, String pEmailCliente) {
        this.IDAnnuncio = pIDAnnuncio;
        // The caller's list reference is stored, not copied, so later changes the caller makes to
        // that list show up in this request.
        this.ListaIDListinoRiga = pListaIDListinoRiga;
        this.IDTransazione = pIDTransazione;
        this.EmailCliente = pEmailCliente;
    }
}
