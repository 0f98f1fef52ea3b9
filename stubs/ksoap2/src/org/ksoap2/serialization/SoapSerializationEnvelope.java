// Part of the stand-in for ksoap2-android under stubs/ (written from its callers; not the original library).
package org.ksoap2.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP 1.1 envelope that writes a SoapObject request (document/literal, no xsi:type) and turns
 * the response body into SoapObject / SoapPrimitive values.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Elements written into the SOAP Header; null writes no Header. */
    public Element[] headerOut;
    /** Kept for callers; this stand-in writes the same request either way. */
    public boolean dotNet;
    /** Kept for callers; this stand-in never writes xsi:type attributes. */
    public boolean implicitTypes;

    private Object bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Kept for callers; no id/root adornments are ever written. */
    public void setAddAdornments(boolean addAdornments) {
    }

    /** The request: a SoapObject written as the single child of the Body. */
    public void setOutputSoapObject(Object soapObject) {
        this.bodyOut = soapObject;
    }

    /**
     * The parsed result of the last call: null (no result element), a SoapPrimitive or SoapObject
     * (one result element), or a Vector of them (several result elements).
     */
    public Object getResponse() throws SoapFault {
        return response;
    }

    // ----- request writing (used by HttpTransportSE) -----

    /** Serializes the request envelope as UTF-8 bytes. */
    public byte[] createRequestData() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer xw = new KXmlSerializer();
        xw.setOutput(out, "UTF-8");
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        if (headerOut != null) {
            xw.startTag(ENV, "Header");
            for (Element element : headerOut) {
                if (element != null) {
                    element.write(xw);
                }
            }
            xw.endTag(ENV, "Header");
        }
        xw.startTag(ENV, "Body");
        if (bodyOut instanceof SoapObject) {
            SoapObject request = (SoapObject) bodyOut;
            writeObject(xw, request.getNamespace(), request.getName(), request);
        } else if (bodyOut != null) {
            throw new IllegalStateException("output object must be a SoapObject: " + bodyOut.getClass());
        }
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
        xw.endDocument();
        return out.toByteArray();
    }

    private void writeObject(XmlSerializer xw, String namespace, String name, SoapObject object)
            throws IOException {
        xw.startTag(namespace, name);
        for (AttributeInfo attribute : object.attributes) {
            if (attribute.value != null) {
                String attributeNs = attribute.namespace != null ? attribute.namespace : "";
                xw.attribute(attributeNs, attribute.name, String.valueOf(attribute.value));
            }
        }
        for (PropertyInfo property : object.properties) {
            String childNs = property.namespace != null ? property.namespace : namespace;
            Object value = property.value;
            if (value instanceof SoapObject) {
                writeObject(xw, childNs, property.name, (SoapObject) value);
            } else {
                xw.startTag(childNs, property.name);
                if (value == null) {
                    xw.attribute(XSI, "null", "true");
                } else {
                    xw.text(String.valueOf(value));
                }
                xw.endTag(childNs, property.name);
            }
        }
        xw.endTag(namespace, name);
    }

    // ----- response parsing (used by HttpTransportSE) -----

    /**
     * Reads a response envelope and stores the result for getResponse().
     *
     * @throws SoapFault if the Body holds a Fault
     * @throws XmlPullParserException if the stream is not XML or has no SOAP Envelope/Body
     * @throws RuntimeException "unexpected tag:NAME" for a Fault child other than
     *         faultcode, faultstring, faultactor or detail
     */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        Document document = new Document();
        document.parse(parser);

        List<Element> roots = elementChildren(document);
        if (roots.isEmpty() || !"Envelope".equals(roots.get(0).getName())) {
            throw new XmlPullParserException("response is not a SOAP Envelope");
        }
        Element body = null;
        for (Element child : elementChildren(roots.get(0))) {
            if ("Body".equals(child.getName())) {
                body = child;
            }
        }
        if (body == null) {
            throw new XmlPullParserException("response has no SOAP Body");
        }
        List<Element> bodyChildren = elementChildren(body);
        if (bodyChildren.isEmpty()) {
            return;
        }
        Element first = bodyChildren.get(0);
        if ("Fault".equals(first.getName())) {
            throw readFault(first);
        }
        List<Element> results = elementChildren(first);
        if (results.size() == 1) {
            response = convert(results.get(0));
        } else if (results.size() > 1) {
            Vector<Object> vector = new Vector<Object>();
            for (Element result : results) {
                vector.add(convert(result));
            }
            response = vector;
        }
    }

    private static SoapFault readFault(Element fault) {
        SoapFault soapFault = new SoapFault();
        for (Element child : elementChildren(fault)) {
            String name = child.getName();
            if ("faultcode".equals(name)) {
                soapFault.faultcode = text(child);
            } else if ("faultstring".equals(name)) {
                soapFault.faultstring = text(child);
            } else if ("faultactor".equals(name)) {
                soapFault.faultactor = text(child);
            } else if ("detail".equals(name)) {
                soapFault.detail = child;
            } else {
                throw new RuntimeException("unexpected tag:" + name);
            }
        }
        return soapFault;
    }

    /** Element to value: null (xsi:nil/xsi:null), SoapObject (children or empty) or SoapPrimitive. */
    private static Object convert(Element element) {
        if ("true".equals(element.getAttributeValue(XSI, "nil"))
                || "true".equals(element.getAttributeValue(XSI, "null"))) {
            return null;
        }
        List<Element> children = elementChildren(element);
        String text = text(element);
        if (children.isEmpty() && text.trim().length() > 0) {
            return new SoapPrimitive(element.getNamespace(), element.getName(), text);
        }
        SoapObject object = new SoapObject(element.getNamespace(), "anyType");
        for (Element child : children) {
            PropertyInfo info = new PropertyInfo();
            info.namespace = child.getNamespace();
            info.name = child.getName();
            info.value = convert(child);
            object.addProperty(info);
        }
        return object;
    }

    private static List<Element> elementChildren(Node node) {
        List<Element> elements = new ArrayList<Element>();
        for (int i = 0; i < node.getChildCount(); i++) {
            if (node.getType(i) == Node.ELEMENT) {
                elements.add(node.getElement(i));
            }
        }
        return elements;
    }

    private static String text(Node node) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < node.getChildCount(); i++) {
            if (node.isText(i)) {
                sb.append(node.getText(i));
            }
        }
        return sb.toString();
    }
}
