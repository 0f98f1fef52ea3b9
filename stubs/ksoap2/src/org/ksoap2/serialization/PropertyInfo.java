// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2.serialization;

/**
 * Name, namespace, value and declared type of one child element of a SoapObject.
 * The type is informational only: this stand-in never writes xsi:type.
 */
public class PropertyInfo {

    /** Element namespace; null means "the namespace of the enclosing SoapObject". */
    public String namespace;
    public String name;
    public Object value;
    public Object type;

    public PropertyInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
