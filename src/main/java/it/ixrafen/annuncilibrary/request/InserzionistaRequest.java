package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

/**
 * SOAP request for one advertiser's data, keyed by the advertiser id.
 */
@JSoapClass(namespace = "http://tempuri.org/")
public class InserzionistaRequest {

    @JSoapReqField(order = 0)
    private int IDInserzionista;

    public InserzionistaRequest(int idInserzionista) {
        this.IDInserzionista = idInserzionista;
    }

}
