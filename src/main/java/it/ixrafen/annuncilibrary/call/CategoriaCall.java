/*
 * Describes a call with no parameters and every value fixed: service "rubrica.asmx", method
 * "ElencoCategorieERubrichePrimoSecondoLivello", FiltroCategoriaWS as result class, and a result
 * that is not single.
 */
package it.ixrafen.annuncilibrary.call;

import it.ixrafen.annuncilibrary.model.ws.categories.FiltroCategoriaWS;
import it.ixrafen.wslibrary.misc.WsCallInterface;

public class CategoriaCall implements WsCallInterface {
    @Override
    public Class getResultClass() {
        return FiltroCategoriaWS.class;
    }

    @Override
    public String getMethodName() {
        return "ElencoCategorieERubrichePrimoSecondoLivello";
    }

    @Override
    public Object getRequestObject() {
        // No request object is sent, so callers need not build one.
        return null;
    }

    @Override
    public boolean getSingleResult() {
        // False marks the result as not single, unlike the calls here that return true.
        return false;
    }

    @Override
    public String getWsName() {
        return "rubrica.asmx";
    }
}
