/*
 * Carries a client's contact data for a SOAP request under the tempuri.org namespace. The
 * constructor copies ID, email, nome, cognome and telefono from a UtenteWS, and the JSoapReqField
 * orders 0 to 4 fix the order in which they are serialized.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class AggiornaContattiInserzionistaRequest {
    @JSoapReqField(order = 0)
    private int IDCliente;
    @JSoapReqField(order = 1)
    private String email;
    @JSoapReqField(order = 2)
    private String nome;
    @JSoapReqField(order = 3)
    private String cognome;
    @JSoapReqField(order = 4)
    private String telefono;

    /**
     * The UtenteWS must be non-null. Values are copied once here, so later changes to that user
     * object do not reach this request.
     */
    public AggiornaContattiInserzionistaRequest(UtenteWS utente) {
        IDCliente = utente.getIdCliente();
        email = utente.getEmail();
        nome = utente.getNome();
        cognome = utente.getCognome();
        telefono = utente.getTelefono();
    }
}
