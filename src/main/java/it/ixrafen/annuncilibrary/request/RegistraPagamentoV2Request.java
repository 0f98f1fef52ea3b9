/*
 * Carries the extended payment registration at orders 0 to 7. It adds a custom string, a second
 * transaction ID, a price as text and a voice-listing flag to the fields of the first version.
 * Unlike that version, the row ID list is placed inside a ListaIDListinoRigaRequest wrapper built
 * in the constructor.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class RegistraPagamentoV2Request {
    @JSoapReqField(order = 0)
    private int IDAnnuncio;
    @JSoapReqField(order = 1)
    private ListaIDListinoRigaRequest ListaIDListinoRiga;
    @JSoapReqField(order = 2)
    private String IDTransazione;
    @JSoapReqField(order = 3)
    private String EmailCliente;
    @JSoapReqField(order = 4)
    private String custom;
    @JSoapReqField(order = 5)
    private String IDTransazioneBraintree;
    @JSoapReqField(order = 6)
    private String prezzo;
    @JSoapReqField(order = 7)
    private boolean isAnnuncioVocale;

    public RegistraPagamentoV2Request(
            int pIDAnnuncio,
            ArrayList<Integer> pListaIDListinoRiga,
            String pIDTransazione,
            String pEmailCliente,
            String custom,
            String pIDTransazioneBraintree,
            String pPrezzo,
            boolean isAnnuncioVocale) {
        this.IDAnnuncio = pIDAnnuncio;

        // The wrapper is created for every request, even when the given list is null. What
        // setListino then does with null is up to that class.
        ListaIDListinoRigaRequest listaListinoRigaReq = new ListaIDListinoRigaRequest();
        listaListinoRigaReq.setListino(pListaIDListinoRiga);
        this.ListaIDListinoRiga = listaListinoRigaReq;

        this.IDTransazione = pIDTransazione;
        this.EmailCliente = pEmailCliente;
        this.custom = custom;
        // The second transaction ID gets a fixed prefix: "abc123" becomes "Android:abc123", and a
        // null argument becomes "Android:null" through Java string concatenation.
        this.IDTransazioneBraintree = "Android:" + pIDTransazioneBraintree;
        this.prezzo = pPrezzo;
        this.isAnnuncioVocale = isAnnuncioVocale;
    }
}
