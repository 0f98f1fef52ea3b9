package it.ixrafen.wslibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request field sent as an attribute of the method element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSoapAttribute {
    String name() default "JSOAP_DEFAULT_ATTRIBUTE_NAME";

    String namespace() default "JSOAP_DEFAULT_ATTRIBUTE_NAMESPACE";
}
