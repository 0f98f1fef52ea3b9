package it.ixrafen.wslibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request field sent as a child element; SOAPManager sorts the elements by order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSoapReqField {
    int order();

    String fieldName() default "JSOAP_DEFAULT_FIELDNAME";

    String namespace() default "JSOAP_DEFAULT_NAMESPACE";
}
