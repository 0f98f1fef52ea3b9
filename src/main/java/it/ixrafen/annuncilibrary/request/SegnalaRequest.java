/*
 * Carries the three values the report call sends, an ad id and two texts, each stored exactly as
 * passed to the constructor, with order values 0 to 2.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class SegnalaRequest
{
    @JSoapReqField(order=0) private int IDAnnuncio;
    @JSoapReqField(order=1) private String txtMittente;
    @JSoapReqField(order=2) private String txtTesto;

    public SegnalaRequest(int IDAnnuncio,String txtMittente,String txtTesto)
    {
        this.IDAnnuncio = IDAnnuncio;
        this.txtMittente = txtMittente;
        this.txtTesto = txtTesto;
    }
}
