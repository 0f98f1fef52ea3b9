/*
 * Wraps a single integer id, at order 0, as the only field of a SOAP request under the class
 * namespace.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class RecuperaMessaggioRequest {
    @JSoapReqField(order = 0)
    private int id;

    public RecuperaMessaggioRequest(int id) {
        this.id = id;
    }
}
