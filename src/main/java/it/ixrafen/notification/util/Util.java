/*
 * Declares an empty utility class for the notification package.
 */
package it.ixrafen.notification.util;

public class Util {
}
