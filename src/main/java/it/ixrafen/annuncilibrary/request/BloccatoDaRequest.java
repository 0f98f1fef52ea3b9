/*
 * Holds two advertiser IDs for a SOAP request. Unlike BloccaSbloccaRequest, the blocking ID is
 * both the first constructor argument and the first serialized field, at order 0.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class BloccatoDaRequest {
    @JSoapReqField(order = 0)
    private int IDInserzionistaBloccante;
    @JSoapReqField(order = 1)
    private int IDInserzionistaBloccato;

    public BloccatoDaRequest(int idInsBloccante, int idInsBloccato) {
        IDInserzionistaBloccante = idInsBloccante;
        IDInserzionistaBloccato = idInsBloccato;
    }
}
