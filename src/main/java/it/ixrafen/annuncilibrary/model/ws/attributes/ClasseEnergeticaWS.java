/*
 * A lookup pair of an int key and a name. The class is read from a SOAP response through
 * @JSoapResField and stored by ORMLite in table Classe_Energetica, where IDClasseEnergetica is the
 * primary key. The two-argument constructor builds an entry directly in code.
 */
package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

@DatabaseTable(tableName = "Classe_Energetica")
public class ClasseEnergeticaWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField
    private int IDClasseEnergetica;

    public ClasseEnergeticaWS(int IDClasseEnergetica, String nomeClasseEnergetica) {
        this.IDClasseEnergetica = IDClasseEnergetica;
        NomeClasseEnergetica = nomeClasseEnergetica;
    }
    /**
     * Declaring the two-argument constructor removes Java's implicit one, so this empty
     * constructor is needed wherever an instance is created first and filled afterwards, as
     * ORMLite does when it reads rows.
     */
    public ClasseEnergeticaWS(){

    }
    public int getIDClasseEnergetica() {
        return IDClasseEnergetica;
    }

    public void setIDClasseEnergetica(int IDClasseEnergetica) {
        this.IDClasseEnergetica = IDClasseEnergetica;
    }


    public String getNomeClasseEnergetica() {
        return NomeClasseEnergetica;
    }

    public void setNomeClasseEnergetica(String nomeClasseEnergetica) {
        NomeClasseEnergetica = nomeClasseEnergetica;
    }

    @DatabaseField
    @JSoapResField
    private String NomeClasseEnergetica;
}
