// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element with child elements ("properties", kept in order) and attributes.
 * Used both for requests (the method element and nested objects) and for parsed responses,
 * where each property value is a SoapPrimitive, a SoapObject or null.
 */
public class SoapObject {

    protected final String namespace;
    protected final String name;
    protected final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    protected final List<AttributeInfo> attributes = new ArrayList<AttributeInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    /** Appends a child element. The PropertyInfo itself is kept, not a copy. */
    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /** Appends a nested object as a child element named after the object itself. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        PropertyInfo info = new PropertyInfo();
        info.namespace = soapObject.getNamespace();
        info.name = soapObject.getName();
        info.value = soapObject;
        info.type = SoapObject.class;
        return addProperty(info);
    }

    public SoapObject addAttribute(AttributeInfo attributeInfo) {
        attributes.add(attributeInfo);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The value of the child at index: a SoapPrimitive, a SoapObject, null, or a request value. */
    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The PropertyInfo of the child at index (its name, namespace and value). */
    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    /** Copies name, namespace, value and type of the child at index into target. */
    public void getPropertyInfo(int index, PropertyInfo target) {
        PropertyInfo info = properties.get(index);
        target.name = info.name;
        target.namespace = info.namespace;
        target.value = info.value;
        target.type = info.type;
    }

    public boolean hasProperty(String name) {
        return indexOf(name) >= 0;
    }

    /** The value of the first child with that name, or null when there is none. */
    public Object getProperty(String name) {
        int index = indexOf(name);
        return index < 0 ? null : properties.get(index).value;
    }

    private int indexOf(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (name.equals(properties.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /** Readable form, e.g. {@code Item{ID=7; Name=Ada; }}; an empty object gives {@code Item{}}, never "". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name != null ? name : "anyType").append('{');
        for (PropertyInfo info : properties) {
            sb.append(info.name).append('=').append(info.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
