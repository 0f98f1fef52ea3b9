/*
 * Declares three callbacks that implementers must provide, two returning a boolean and one with no
 * result.
 */
package it.ixrafen.annuncilibrary.util;

public interface CheckAnnuncioInterface
{
    public boolean controlla();
    public boolean canClose();
    public void indietro();
}
