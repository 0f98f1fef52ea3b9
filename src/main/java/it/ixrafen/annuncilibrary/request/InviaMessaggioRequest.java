/*
 * Carries a message about an ad: the ad id, the sender's name, email and text, the inserzionista
 * id and the parent contact id, at orders 0 to 5 in declaration order. All six fields can be read
 * and replaced through plain accessors after construction.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

@JSoapClass(namespace = "http://tempuri.org/")
public class InviaMessaggioRequest {

    @JSoapReqField(order = 0)
    private int IDAnnuncio;
    @JSoapReqField(order = 1)
    private String Nome;
    @JSoapReqField(order = 2)
    private String Email;
    @JSoapReqField(order = 3)
    private String Testo;
    @JSoapReqField(order = 4)
    private int IDInserzionista;
    @JSoapReqField(order = 5)
    private int IDContattoPadre;

    /**
     * Assigns every argument to the field of the same name, so the argument order must match the
     * parameter list.
     */
    public InviaMessaggioRequest(int IDAnnuncio, String Nome, String Email, String Testo, int IDInserzionista, int IDContattoPadre) {
        this.IDAnnuncio = IDAnnuncio;
        this.Nome = Nome;
        this.Email = Email;
        this.Testo = Testo;
        this.IDInserzionista = IDInserzionista;
        this.IDContattoPadre = IDContattoPadre;

    }

    public int getIDAnnuncio() {
        return IDAnnuncio;
    }

    public void setIDAnnuncio(int IDAnnuncio) {
        this.IDAnnuncio = IDAnnuncio;
    }

    public String getNome() {
        return Nome;
    }

    /**
     * The lowercase parameter differs from the capitalised field, so the bare name Nome already
     * refers to the field; setEmail and setTesto work the same way.
     */
    public void setNome(String nome) {
        Nome = nome;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTesto() {
        return Testo;
    }

    public void setTesto(String testo) {
        Testo = testo;
    }

    public int getIDInserzionista() {
        return IDInserzionista;
    }

    public void setIDInserzionista(int IDInserzionista) {
        this.IDInserzionista = IDInserzionista;
    }

    public int getIDContattoPadre() {
        return IDContattoPadre;
    }

    public void setIDContattoPadre(int IDContattoPadre) {
        this.IDContattoPadre = IDContattoPadre;
    }
}
