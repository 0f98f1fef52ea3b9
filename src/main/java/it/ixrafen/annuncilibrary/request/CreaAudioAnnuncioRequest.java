/*
 * Builds the request for creating a voice listing from an AnnuncioVocale, sending only the
 * advertiser id, the price as text, an always-true privacy flag, a photo wrapper and the encoded
 * audio.
 */
package it.ixrafen.annuncilibrary.request;

import it.ixrafen.annuncilibrary.model.AnnuncioVocale;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;

import java.util.ArrayList;

@JSoapClass(namespace = "http://tempuri.org/")
public class CreaAudioAnnuncioRequest {

    @JSoapReqField(order = 0)
    private int idInserzionista;
    @JSoapReqField(order = 1)
    private String prezzo;
    @JSoapReqField(order = 2)
    private boolean accettataPrivacy;
    @JSoapReqField(order = 3)
    private FotoRequest listaFoto;
    @JSoapReqField(order = 4)
    private String fileAudio;

    public CreaAudioAnnuncioRequest(){}

    public CreaAudioAnnuncioRequest(AnnuncioVocale annuncio){
        this.idInserzionista = annuncio.getIdUtente();
        this.prezzo = String.valueOf(annuncio.getPrezzo());
        this.accettataPrivacy = true;
        this.listaFoto = new FotoRequest();
        // A null or empty photo list is replaced by a new empty ArrayList.
        if(annuncio.getListaFoto() != null &&
                annuncio.getListaFoto().size()!=0){
            this.listaFoto.setBase64Binary(annuncio.getListaFoto());
        }else{
            this.listaFoto.setBase64Binary(new ArrayList<String>());
        }
        // When getFileAudio is null or empty, no encoding is attempted and fileAudio stays null.
        if (annuncio.getFileAudio() != null && !annuncio.getFileAudio().equals(""))
            this.fileAudio = Util.encodeAudio(annuncio.getFileAudio());
    }
}
