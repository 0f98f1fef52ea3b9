// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2.serialization;

/** An XML attribute of a SoapObject's element. A null value means the attribute is not written. */
public class AttributeInfo {

    public Object type;
    public String name;
    /** Attribute namespace; null or "" gives an unqualified attribute. */
    public String namespace;
    public Object value;

    public AttributeInfo() {
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
