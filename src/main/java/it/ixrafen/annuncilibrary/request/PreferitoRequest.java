/*
 * Carries the advertiser ID and listing ID for a favourites request. The order values put the
 * advertiser at 0 and the listing at 1, the reverse of the declaration order.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class PreferitoRequest {
    @JSoapReqField(order = 1)
    private int IDAnnuncio;
    @JSoapReqField(order = 0)
    private int IDInserzionista;

    /**
     * The advertiser ID comes first and the listing ID second, matching the order values rather
     * than the field declarations.
     */
    public PreferitoRequest(int idInserzionista, int idAnnuncio){
        this.IDAnnuncio = idAnnuncio;
        this.IDInserzionista = idInserzionista;
    }
}
