/*
 * Declares an empty, package-private class with no fields, constructors or methods.
 */
package it.ixrafen.annuncilibrary.adapter.confronto;

class AdapterTestata{}
