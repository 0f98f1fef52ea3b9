/*
 * Holds two advertiser IDs for a SOAP request. The constructor takes the blocking ID first, but
 * serialization sends the blocked ID first, at order 0.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class BloccaSbloccaRequest {
    @JSoapReqField(order = 0)
    private int IDInserzionistaBloccato;
    @JSoapReqField(order = 1)
    private int IDInserzionistaBloccante;

    public BloccaSbloccaRequest(int idInsBloccante, int idInsBloccato) {
        IDInserzionistaBloccante = idInsBloccante;
        IDInserzionistaBloccato = idInsBloccato;
    }
}
