/*
 * Declares a distinct type with exactly the fields of VediAbitazioniWS and adds none.
 */
package it.ixrafen.annuncilibrary.model.ws.detail.immobiliare;

public class VediCaseVacanzaWS extends VediAbitazioniWS {
}
