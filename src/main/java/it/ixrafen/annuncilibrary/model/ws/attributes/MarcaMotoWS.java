package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

/**
 * Field names differ from the response keys, so the names given on the annotations do the mapping.
 * There are no accessors, so fields are set only by reflection. The id is what the IDMarcaMoto
 * column of Modello_Moto points at.
 */
@DatabaseTable(tableName = "Marca_Moto")
public class MarcaMotoWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField(name = "IDMarcaMoto")
    private int id;

    @DatabaseField
    @JSoapResField(name = "NomeMarcaMoto")
    private String nome;
}
