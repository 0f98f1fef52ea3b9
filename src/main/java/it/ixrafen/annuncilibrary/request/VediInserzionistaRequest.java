/*
 * Wraps a single user id in a SOAP request object, stored exactly as passed to the constructor.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class VediInserzionistaRequest
{
    @JSoapReqField(order=0) private int idutente;

    public VediInserzionistaRequest(int idutente)
    {
        this.idutente = idutente;
    }

}
