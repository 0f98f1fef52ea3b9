package it.ixrafen.pagamenti.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

/**
 * Ids of the price-list rows being paid for, as strings. Sent as a nested element with one "item"
 * child per id.
 */
@JSoapClass(namespace = "http://ws/")
public class IdListinoRigaRequest {

    @JSoapReqField(order = 0)
    private ArrayList<String> item;

    public ArrayList<String> getItem() {
        return item;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setItem(ArrayList<String> item) {
        this.item = item;
    }
}
