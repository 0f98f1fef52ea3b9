package it.ixrafen.wslibrary.misc;

/**
 * One web method: the service (e.g. "annuncio.asmx"), the method, the request object (null for
 * none), the result class (null when the result is not read) and whether it is one object or a
 * list.
 */
public interface WsCallInterface {
    String getWsName();

    String getMethodName();

    Object getRequestObject();

    Class getResultClass();

    boolean getSingleResult();
}
