package it.ixrafen.wslibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a response field filled by SOAPDeserializer from the element called name (the field name
 * when not given). outputPropertyClass gives the item class of an ArrayList field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSoapResField {
    String name() default "JSOAP_DEFAULT_FIELDNAME";

    Class outputPropertyClass() default Object.class;
}
