/*
 * Kinds of failure passed to JSoapCallback.onError with a message.
 */
package it.ixrafen.wslibrary.misc;

public enum JSoapError {
    NETWORK_ERROR,
    PARSE_ERROR,
    OTHER_ERROR,
    SERVER_ERROR,
    SOAP_FAULT
}
