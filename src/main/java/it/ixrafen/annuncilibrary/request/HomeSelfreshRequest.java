package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

/**
 * SOAP request for the audio (selfresh) home listing, 25 items per call starting at offset 0. The
 * offset is moved forward by the caller.
 */
@JSoapClass(namespace = "http://tempuri.org/")
public class HomeSelfreshRequest {

    @JSoapReqField(order = 0)
    private int range;
    @JSoapReqField(order = 1)
    private int offset;

    public HomeSelfreshRequest() {
        this.range = 25;
        this.offset = 0;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
