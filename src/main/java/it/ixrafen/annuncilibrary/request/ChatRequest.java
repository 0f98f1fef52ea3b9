/*
 * Holds three integer IDs for a SOAP request, serialized in constructor order: sender, IDAnnuncio,
 * then parent contact. Values are fixed at construction, because the class has no setters.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class ChatRequest {

    @JSoapReqField(order = 0)
    private int IDInserzionistaMittente;

    @JSoapReqField(order = 1)
    private int IDAnnuncio;

    @JSoapReqField(order = 2)
    private int IDContattoPadre;

    public ChatRequest(int inserzionista, int idAnnuncio, int idContattoPadre) {
        this.IDInserzionistaMittente = inserzionista;
        this.IDAnnuncio = idAnnuncio;
        this.IDContattoPadre = idContattoPadre;
    }
}
