/*
 * Wraps a list of integer listino row ids at order 0; the list stays null until setListino is
 * called.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class ListaIDListinoRigaRequest {

    /**
     * fieldName gives the annotation the name int in place of the Java field name listino.
     */
    @JSoapReqField(order = 0, fieldName = "int")
    private ArrayList<Integer> listino;

    public ArrayList<Integer> getListino() {
        return listino;
    }

    public void setListino(ArrayList<Integer> listino) {
        this.listino = listino;
    }
}
