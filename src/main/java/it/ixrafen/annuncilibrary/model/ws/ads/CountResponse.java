/*
 * Wraps a single integer taken from the RicercaAvanzataCountResult key of a SOAP response through
 * @JSoapResField. A new instance holds 0 until the field is filled or set.
 */
package it.ixrafen.annuncilibrary.model.ws.ads;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

public class CountResponse extends SOAPDeserializable {
    @JSoapResField
    private int RicercaAvanzataCountResult;

    public int getRicercaAvanzataCountResult() {
        return RicercaAvanzataCountResult;
    }

    public void setRicercaAvanzataCountResult(int ricercaAvanzataCountResult) {
        RicercaAvanzataCountResult = ricercaAvanzataCountResult;
    }
}
