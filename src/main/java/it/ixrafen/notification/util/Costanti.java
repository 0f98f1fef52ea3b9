/*
 * Holds the string key used for notification parameters.
 */
package it.ixrafen.notification.util;

public class Costanti {
    // parametri notifiche
    public final static String NOTIFICA = "notifica";
}
