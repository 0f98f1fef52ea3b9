/*
 * Shared counter that reports when a set number of completions has been reached: callers set
 * nCall, then call onFinish once per finished call.
 */
package it.ixrafen.annuncilibrary.util;

public class CallListener
{

    private int nCall;
    private int contatore=0;
    private static CallListener instance;

    public static CallListener getInstance()
    {
        if(instance==null) instance = new CallListener();
        return instance;
    }

    /**
     * Returns true only on the call that brings the count to nCall, and resets the count to 0
     * then. With nCall 3, the calls return false, false, true, and the next round starts over.
     */
    public boolean onFinish()
    {
        contatore++;
        if(contatore==nCall)
        {
            contatore=0;
            return true;
        }
        else return false;
    }

    public void setnCall(int nCall) {
        this.nCall = nCall;
    }

    public void setContatore(int contatore) {
        this.contatore = contatore;
    }
}
