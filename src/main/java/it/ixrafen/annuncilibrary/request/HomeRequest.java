/*
 * Builds a home-listing request with a fixed range of 24, starting at offset 0, and an optional
 * price-ascending flag.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class HomeRequest {

    @JSoapReqField(order = 0)
    private int range;
    @JSoapReqField(order = 1)
    private int offset;
    @JSoapReqField(order = 2)
    private Boolean prezzoAsc;

    public HomeRequest(Boolean prezzoAsc) {
        this.range = 24;
        this.offset = 0;
        this.prezzoAsc = prezzoAsc;
    }

    /**
     * Unboxes the Boolean field, so a request built with null throws NullPointerException here.
     */
    public boolean isPrezzoAsc() {
        return prezzoAsc;
    }

    public void setPrezzoAsc(boolean prezzoAsc) {
        this.prezzoAsc = prezzoAsc;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Only this setter moves offset; unlike ElencoAnnunciRequest.nextPage, nothing advances it
     * automatically.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
