package it.ixrafen.wslibrary.misc;

/**
 * Base of the response models; their @JSoapResField fields are filled by SOAPDeserializer.
 */
public class SOAPDeserializable {
    public SOAPDeserializable() {
    }
}
