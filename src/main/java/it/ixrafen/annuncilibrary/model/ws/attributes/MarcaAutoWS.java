package it.ixrafen.annuncilibrary.model.ws.attributes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.ixrafen.wslibrary.annotations.JSoapResField;
import it.ixrafen.wslibrary.misc.SOAPDeserializable;

/**
 * Field names differ from the response keys, so the names given on the annotations do the mapping.
 * There are no accessors, so fields are set only by reflection. The id is what the IDMarcaAuto
 * column of Modello_Auto points at.
 */
@DatabaseTable(tableName = "Marca_Auto")
public class MarcaAutoWS extends SOAPDeserializable {
    @DatabaseField(id = true)
    @JSoapResField(name = "IDMarcaAuto")
    private int id;

    @DatabaseField
    @JSoapResField(name = "NomeMarcaAuto")
    private String nome;
}
