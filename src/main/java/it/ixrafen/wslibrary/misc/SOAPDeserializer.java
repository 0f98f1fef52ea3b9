/*
 * Turns a ksoap2 response tree into model objects by reflection. fromSoapObject creates the target
 * and fills its annotated fields, recursing into nested SoapObjects and passing repeated elements
 * to listfromSoapObject, which calls back into fromSoapObject for complex items. Both turn
 * primitive text into field values through convert, and no state is kept between calls.
 */
package it.ixrafen.wslibrary.misc;

import it.ixrafen.wslibrary.annotations.JSoapResField;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Maps a response SoapObject onto the @JSoapResField fields of a class (its superclasses
 * included), matching the element name case-sensitively. A missing element keeps the field's
 * default; an empty one gives a String field the text "anyType{}" (as the callers expect) and
 * leaves other fields at their default.
 */
public class SOAPDeserializer {

    /**
     * The class needs a no-argument constructor, private allowed. Any reflection, constructor or
     * number-parsing failure reaches the caller as the thrown Exception.
     */
    public static Object fromSoapObject(Class outputClass, SoapObject soapObject) throws Exception {
        java.lang.reflect.Constructor constructor = outputClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object result = constructor.newInstance();

        // Subclass fields are handled before those of each superclass, up to but not including
        // Object.
        for (Class c = outputClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JSoapResField annotation = field.getAnnotation(JSoapResField.class);
                if (annotation == null) {
                    continue;
                }
                // A field titolo with no name given reads the element titolo.
                String name = annotation.name().equals("JSOAP_DEFAULT_FIELDNAME") ? field.getName() : annotation.name();
                int index = indexOf(soapObject, name);
                if (index < 0) {
                    continue;
                }
                field.setAccessible(true);
                Object value = soapObject.getProperty(index);
                Class type = field.getType();

                // The checks run in this order, so an ArrayList field takes a complex element as a
                // list even when it is empty. With outputPropertyClass left at Object.class,
                // primitive items stay as text.
                if (value instanceof SoapObject && ArrayList.class.isAssignableFrom(type)) {
                    field.set(result, listfromSoapObject(annotation.outputPropertyClass(), (SoapObject) value));
                } else if (value instanceof SoapObject && type == String.class) {
                    field.set(result, value.toString());
                } else if (value instanceof SoapObject && ((SoapObject) value).getPropertyCount() > 0) {
                    // Recursion uses the field's declared type, which therefore needs its own
                    // no-argument constructor.
                    field.set(result, fromSoapObject(type, (SoapObject) value));
                } else if (value instanceof SoapPrimitive) {
                    // Primitive text goes through convert. A value of neither kind, such as null,
                    // matches no branch and the field keeps its default.
                    field.set(result, convert(type, ((SoapPrimitive) value).getValue().toString()));
                }
            }
        }

        return result;
    }

    /**
     * Items keep document order. Unlike in fromSoapObject, an empty SoapObject item still becomes
     * a new instance, and other item kinds are dropped.
     */
    public static ArrayList listfromSoapObject(Class outputClass, SoapObject soapObject) throws Exception {
        ArrayList list = new ArrayList();

        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object item = soapObject.getProperty(i);
            if (item instanceof SoapObject) {
                list.add(fromSoapObject(outputClass, (SoapObject) item));
            } else if (item instanceof SoapPrimitive) {
                list.add(convert(outputClass, ((SoapPrimitive) item).getValue().toString()));
            }
        }

        return list;
    }

    private static int indexOf(SoapObject soapObject, String name) {
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            PropertyInfo info = soapObject.getPropertyInfo(i);
            // Returns the first match, so a later element with the same name is never read.
            if (name.equals(info.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The text " 42 " for an int field gives 42 after trimming. Boolean.valueOf yields true only
     * for the text true in any case, so "1" becomes false.
     */
    private static Object convert(Class type, String text) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text.trim());
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text.trim());
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text.trim());
        }
        // Other types, String included, get the text untrimmed.
        return text;
    }
}
