/*
 * Wraps a list of base64 photo strings at order 0, used as the photo field of the Crea requests.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class FotoRequest {

    @JSoapReqField(order = 0)
    private ArrayList<String> base64Binary;

    public ArrayList<String> getBase64Binary() {
        return base64Binary;
    }

    /**
     * Stores the given reference without copying; the getter returns that same list.
     */
    public void setBase64Binary(ArrayList<String> base64Binary) {
        this.base64Binary = base64Binary;
    }
}
