package it.ixrafen.annuncilibrary.model.ws.detail;

/**
 * The type Vedi accessori ws.
 */
public class VediAccessoriWS extends VediAltroWS {
}
