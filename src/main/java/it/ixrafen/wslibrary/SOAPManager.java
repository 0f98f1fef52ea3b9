/*
 * Builds a SOAP 1.1 request from an annotated Java object by reflection, sends it with ksoap2 on
 * an AsyncTask and reports the parsed result or an error to a JSoapCallback. call(WsCallInterface,
 * JSoapCallback) picks the route: with an Activity it either registers with a ConnectionPoolHandle
 * or checks the network first and offers a retry dialog, while other contexts go straight to the
 * seven-argument call. That method gathers parameters on the caller's thread through
 * extractProperties, which also fills the shared properties field with nested elements. The task
 * then assembles the body, adds a WsAuthentication header and posts it, with settings read from an
 * application implementing WSApplication.
 */
package it.ixrafen.wslibrary;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import it.ixrafen.wslibrary.annotations.JSoapAttribute;
import it.ixrafen.wslibrary.annotations.JSoapClass;
import it.ixrafen.wslibrary.annotations.JSoapReqField;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;
import it.ixrafen.wslibrary.misc.SOAPDeserializer;
import it.ixrafen.wslibrary.misc.WsCallInterface;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/** Questa classe si occupa di effettuare la chiamata al WebService. Viene invocata in modo diverso a seconda
 * se chiamiamo da una activity (quindi ci sarà il relativo controllo della rete) oppure no.
 */
public class SOAPManager {
    private static final String TAG = "SOAPManager";
    /**
     * Names of the header elements that setHeader builds: a WsAuthentication block holding
     * Username and Password, all created in the service namespace.
     */
    private static final String ELEMENT_WSAUTHENTICATION = "WsAuthentication";
	private static final String ELEMENT_USERNAME = "Username";
	private static final String ELEMENT_PASSWORD = "Password";

    /**
     * Holds the task of the latest seven-argument call and is exposed by getAsyncTask; the task's
     * IOException handler asks this field whether it was cancelled.
     */
    private AsyncTask<String, Void, String> asyncTask = null;
    /**
     * Set only by call(WsCallInterface, JSoapCallback). recall and the seven-argument call leave it
     * unchanged; the background task works with its own method name.
     */
    private WsCallInterface call;
    /**
     * Holds the nested request objects that extractProperties builds for one object. Each call
     * starts it empty and keeps its own list.
     */
    private ArrayList<SoapObject> properties;

    /**
     * Leaves ctx null, so the getters that read the application context throw
     * NullPointerException; inside the task that turns each request into onError with OTHER_ERROR.
     */
    protected SOAPManager() {
        connectionPoolHandle = null;
    }

    /**
     * Without a ConnectionPoolHandle, calls made from an Activity check connectivity first and
     * fall back to the UtilityWS dialogs on network or server failure.
     */
    public SOAPManager(Context ctx) {
        this.ctx = ctx;
        this.connectionPoolHandle=null;
    }

    private Context ctx;
    private ConnectionPoolHandle connectionPoolHandle;

    /**
     * With a handle, call registers each WsCallInterface with it and skips the connectivity check;
     * the task then reports success or an IOException to the handle by method name.
     */
    public SOAPManager(Context ctx, ConnectionPoolHandle connectionPoolHandle) {
        this.ctx = ctx;
        this.connectionPoolHandle = connectionPoolHandle;
    }

    /**
     * Re-parses an XML string with DOM and writes it back indented with a UTF-8 declaration. The
     * builder is appended to only after transform returns, so any parse or transform exception
     * prints its stack trace and yields the empty string.
     */
    private static String prettyXML(String toStr){

        StringBuilder sb = new StringBuilder();

            try {
                // Initialize an instance of Document object
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().
                        parse(new InputSource(new StringReader(toStr)));

                // Initialize a Transformer instance to use
                Transformer transformer = TransformerFactory.newInstance().newTransformer();


                // Set required transformer property to beautify the soap response
                transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                // This Apache-namespaced output property sets the indent width to two spaces; the
                // standard OutputKeys have no such setting.
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

                // Transform the given document into StringWriter
                StringWriter stringWriter = new StringWriter();
                StreamResult streamResult = new StreamResult(stringWriter);
                DOMSource source = new DOMSource(document);
                transformer.transform(source, streamResult);

                // Convert the string writer to string and define output component
                sb.append(stringWriter.toString());

            } catch (TransformerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }

        return sb.toString();
    }

    private static void addAttributes(SoapObject object, Object request) {
        if (object != null && request != null) {
            Class c = request.getClass();
            // getDeclaredFields skips inherited fields and Java fixes no order for the rest, so
            // attribute order follows whatever reflection returns.
            Field[] fields = c.getDeclaredFields();

            for (Field field : fields) {
                if (field.isAnnotationPresent(JSoapAttribute.class)) {
                    // Needed so that field.get below can read private fields.
                    field.setAccessible(true);

                    String jSoapAttributeName;
                    String jSoapAttributeNamespace;

                    // Example: a field named lang with the default annotation name becomes
                    // attribute lang; with name set to code it becomes code.
                    if (field.getAnnotation(JSoapAttribute.class).name().equals("JSOAP_DEFAULT_ATTRIBUTE_NAME")) {
                        jSoapAttributeName = field.getName();
                    } else {
                        jSoapAttributeName = field.getAnnotation(JSoapAttribute.class).name();
                    }

                    if (field.getAnnotation(JSoapAttribute.class).namespace().equals("JSOAP_DEFAULT_ATTRIBUTE_NAMESPACE")) {
                        if (request.getClass().getAnnotation(JSoapClass.class) != null) {
                            jSoapAttributeNamespace =  request.getClass().getAnnotation(JSoapClass.class).namespace();

                            if (jSoapAttributeNamespace == null) {
                                Log.e("JSoap", "Missing namespace in field " + field.getName() + " in class " + request.getClass() +
								". Either declare it at the field SoapRequestAttribute annotation or at the class SoapRequestClass annotation");
                            }

                        } else {
                            Log.e("JSoap", "Missing namespace in field " + field.getName() + " in class " + request.getClass() +
							". Either declare it at the field SoapRequestAttribute annotation or at the class SoapRequestClass annotation");
                            jSoapAttributeNamespace = null;
                        }
                    } else {
                        jSoapAttributeNamespace = field.getAnnotation(JSoapAttribute.class).namespace();
                    }

                    AttributeInfo attributeInfo = new AttributeInfo();
                    // The type recorded is the request's class, not the field's type.
                    attributeInfo.type = request.getClass();
                    attributeInfo.name = jSoapAttributeName;
                    attributeInfo.namespace = jSoapAttributeNamespace;

                    try {
                        attributeInfo.setValue(field.get(request));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        attributeInfo.setValue(null);
                    }

                    object.addAttribute(attributeInfo);
                }
            }
        }
    }

	private ArrayList<ComparableProperty> extractProperties(Object request) {
        ArrayList<ComparableProperty> propertiesList = null;

        if (request != null) {
            propertiesList = new ArrayList<ComparableProperty>();
            Class c = request.getClass();
            Field[] fields = c.getDeclaredFields();
            PropertyInfo propertyInfo;
            String jSoapFieldName;
            String jSoapNamespace;
            int jSoapOrder;

            for (Field field : fields) {
                if (field.isAnnotationPresent(JSoapReqField.class)) {
                    field.setAccessible(true);
                    // Same naming rule as in addAttributes: the sentinel JSOAP_DEFAULT_FIELDNAME
                    // selects the Java field name.
                    if (field.getAnnotation(JSoapReqField.class).fieldName().equals("JSOAP_DEFAULT_FIELDNAME")) {
                        jSoapFieldName = field.getName();
                    } else {
                        jSoapFieldName = field.getAnnotation(JSoapReqField.class).fieldName();
                    }

                    jSoapNamespace = field.getAnnotation(JSoapReqField.class).namespace();

                    // The class-level namespace replaces the sentinel; a class without @JSoapClass
                    // gets a null namespace and an error log.
                    if (jSoapNamespace.equals("JSOAP_DEFAULT_NAMESPACE")) {
                        if (request.getClass().getAnnotation(JSoapClass.class) != null) {
                            jSoapNamespace =  request.getClass().getAnnotation(JSoapClass.class).namespace();

                            if (jSoapNamespace == null) {
                                Log.e("JSoap", "Missing namespace in field " + field.getName() + " in class " + request.getClass() +
								". Either declare it at the field SoapRequestElement annotation or at the class SoapRequestClass annotation");
                            }

                        } else {
                            Log.e("JSoap", "Missing namespace in field " + field.getName() + " in class " + request.getClass() +
							". Either declare it at the field SoapRequestElement annotation or at the class SoapRequestClass annotation");
                            jSoapNamespace = null;
                        }
                    }
                    // Equal orders are allowed; the sort at the end keeps such fields in
                    // reflection order.
                    jSoapOrder = field.getAnnotation(JSoapReqField.class).order();


                    // The check uses the declared type, so a field declared as Object or as an
                    // interface stays a plain property even when its value's class carries
                    // @JSoapClass.
                    if (field.getType().getAnnotation(JSoapClass.class) != null) {
                        // The nested element takes its namespace from its type's @JSoapClass, not
                        // from the field's annotation, and its name from the field name resolved
                        // above.
                        String nestedNamespace = field.getType().getAnnotation(JSoapClass.class).namespace();
                        ArrayList<ComparableProperty> subproperties = null;
                        // The nested object's own nested objects are collected apart, to go
                        // inside it rather than beside it.
                        ArrayList<SoapObject> outerProperties = properties;
                        properties = null;
                        try {
                            subproperties = extractProperties(field.get(request));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Whatever the recursion gathered is kept as innerProperties and the outer
                        // list is put back, so nested elements met earlier at this level stay in
                        // it.
                        ArrayList<SoapObject> innerProperties = properties;
                        properties = outerProperties;

                        // subproperties is null when the field value is null or could not be read,
                        // and then no element is sent; a nested object with no plain annotated
                        // fields still gives an element, empty apart from its own nested children.
                        if (subproperties != null) {
                            if (properties == null) {
                                properties = new ArrayList<SoapObject>();
                            }
                            SoapObject nestedObject = new SoapObject(nestedNamespace, jSoapFieldName);
                            for (ComparableProperty property: subproperties) {
                                nestedObject.addProperty(property.property);
                            }
                            // Inside the nested element its plain properties come before its own
                            // nested elements, whatever their orders.
                            if (innerProperties != null) {
                                for (SoapObject inner : innerProperties) {
                                    nestedObject.addSoapObject(inner);
                                }
                            }
                            properties.add(nestedObject);
                        }
                    } else {
                        try {
                            // An ArrayList value is sent as repeated elements with the same name,
                            // namespace and order, one per item, and an empty list sends nothing.
                            // A null value, or any other collection type, takes the else branch as
                            // a single property.
                            if (field.get(request) != null && field.get(request) instanceof ArrayList) {

                                if (((ArrayList) field.get(request)).size() != 0) {
                                    for (int i = 0; i < ((ArrayList <?>) field.get(request)).size(); i++) {
                                        // Each item is given the field's declared type, not the
                                        // item's own class.
                                        propertyInfo = createPropertyInfo(((ArrayList <?>) field.get(request)).get(i), jSoapNamespace, jSoapFieldName, field.getType());
                                        propertiesList.add(new ComparableProperty(propertyInfo, jSoapOrder));
                                    }
                                }
                            } else {
                                propertyInfo = createPropertyInfo(field.get(request), jSoapNamespace, jSoapFieldName, field.getType());
                                propertiesList.add(new ComparableProperty(propertyInfo, jSoapOrder));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Collections.sort is stable, so fields sharing an order keep the order reflection
            // gave them.
            Collections.sort(propertiesList, new ComparablePropertyComparator());
        }

        return propertiesList;
    }
	
	/**
	 * Sorts ascending by order: orders 3, 1, 2 come out as 1, 2, 3.
	 */
	private static class ComparablePropertyComparator implements Comparator<ComparableProperty> {
        @Override
        public int compare(ComparableProperty o1, ComparableProperty o2) {
            return (o1.order - o2.order);
        }
    }
	
	/**
	 * Pairs a PropertyInfo with its annotation order only long enough to sort; the PropertyInfo
	 * alone goes into the SoapObject.
	 */
	private static class ComparableProperty {
        public PropertyInfo property;
        public int order;

        private ComparableProperty(PropertyInfo property, int order) {
            this.property = property;
            this.order = order;
        }
    }

    /**
     * type is handed to setType as given; extractProperties passes the field's declared Class.
     */
    private static PropertyInfo createPropertyInfo(Object value, String namespace, String name, Object type) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.namespace = namespace;
        propertyInfo.setName(name);
        propertyInfo.setValue(value);
        propertyInfo.setType(type);

        return propertyInfo;
    }

    /**
     * Unpacks a WsCallInterface and picks a route. With an Activity and a handle, the call is
     * registered and sent with no connectivity check; with an Activity and no handle, a missing
     * network shows networkErrorDialog and sends nothing, and its positive button calls this
     * method again. Any other context, null included, sends directly. The stored call is what
     * serverErrorDialog later retries.
     */
    public void call(final WsCallInterface call, JSoapCallback callback) {
        this.call=call;
        if (ctx instanceof Activity) {
            if (connectionPoolHandle != null) {
                connectionPoolHandle.registra(call, callback, this);
                    // The call is registered before sending; the task later reports back to the
                    // handle only by methodName, through annullaRegistrazione or gestisciErrore.
                    call(call.getWsName(), call.getMethodName(), call.getRequestObject(), call.getResultClass(), call.getSingleResult(), callback, connectionPoolHandle);
            } else {
                // The check uses the application context, and only an active network that reports
                // itself connected counts.
                if (!isNetworkAvailable(ctx.getApplicationContext())){
                    UtilityWS.networkErrorDialog(this, (Activity)ctx, this.call, callback);
                } else{
                    call(call.getWsName(), call.getMethodName(), call.getRequestObject(), call.getResultClass(), call.getSingleResult(), callback, null);
                }
            }
        } else {
            call(call.getWsName(), call.getMethodName(), call.getRequestObject(), call.getResultClass(), call.getSingleResult(), callback, null);
        }
    }

    /**
     * Sends the call again through the stored handle without registering it, checking the network
     * or updating the call field.
     */
    public void recall(WsCallInterface call,JSoapCallback callback) {
        call(call.getWsName(), call.getMethodName(), call.getRequestObject(), call.getResultClass(), call.getSingleResult(), callback, connectionPoolHandle);
    }

    /**
     * Reads the request object now, on the calling thread, and sends it later in the background.
     * properties is cleared first so nested elements of an earlier call do not leak in, and is
     * copied into nestedObjects at once so the task keeps this call's list even if another call on
     * the same manager resets the field.
     */
    public void call(final String wsName, final String methodName, final Object requestObj, final Class outputClass, final boolean singleResult,  final JSoapCallback callback, final ConnectionPoolHandle connectionPoolHandle) {
        properties = null;
        final ArrayList<ComparableProperty> parameters = extractProperties(requestObj);
        final ArrayList<SoapObject> nestedObjects = properties;

        // METODO DI CHIAMATA AL SERVIZIO CON ASYNCTASK
        asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            protected void onPostExecute(String jsonError) {
                callback.onPostExecute();
            }

            @Override
            protected String doInBackground(String... requests) {
                try {
                    SoapObject request = new SoapObject(getNamespace(), methodName);

                    // Body order: sorted plain properties, then attributes on the method element,
                    // then nested elements in the order they were met.
                    if (parameters != null) {
                        for (ComparableProperty property: parameters) {
                            request.addProperty(property.property);
                        }
                    }

                    // Only the top-level request gets attributes; @JSoapAttribute fields of nested
                    // objects add nothing.
                    addAttributes(request, requestObj);

                    if (nestedObjects != null) {
                        for (SoapObject property : nestedObjects) {
                            request.addSoapObject(property);
                        }
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // implicitTypes and disabled adornments stop ksoap2 from adding type and id or
                    // root annotations to the body.
                    envelope.dotNet = false;
                    envelope.implicitTypes = true;
                    envelope.setAddAdornments(false);
                    envelope.setOutputSoapObject(request);
                    setHeader(envelope);

                    // The endpoint is getUrl() and wsName joined with no separator: base A/ and
                    // wsName B give A/B, so any slash has to come from one of them.
                    HttpTransportSE transport = new HttpTransportSE(getUrl() +
                            wsName, getTimeout());

                    // The SOAPAction is the namespace and method joined directly, so urn:shop/ and
                    // GetItems give urn:shop/GetItems.
                    transport.call(getNamespace() + methodName, envelope);

                    // The handle branch mirrors the one below but calls
                    // annullaRegistrazione(methodName) before each onSuccess; none of its onError
                    // outcomes do, so a failed result leaves the call registered.
                    if (connectionPoolHandle!=null){
                        // With no output class the response body is ignored: a SoapFault gives
                        // OTHER_ERROR, and anything else, null included, gives onSuccess with the
                        // empty string.
                        if (outputClass == null) {
                            if (envelope.getResponse() != null && (envelope.getResponse() instanceof SoapFault)) {
                                callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                return null;
                            }
                            connectionPoolHandle.annullaRegistrazione(methodName);
                            callback.onSuccess("");
                            return null;
                        } else {
                            Object response = envelope.getResponse();

                            // A null response is a success with a null result, unlike an empty one
                            // below.
                            if (response == null) {
                                connectionPoolHandle.annullaRegistrazione(methodName);
                                callback.onSuccess(null);
                                return null;
                            }

                            // A response that prints as empty text is treated as an error, not a
                            // success.
                            if (response.toString().equals("")) {
                                Log.e(TAG, "The " + methodName + " webservice returned empty");
                                callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                return null;
                            }

                            // singleResult chooses SOAPDeserializer.fromSoapObject, otherwise
                            // listfromSoapObject is used, both with outputClass.
                            if (response instanceof SoapObject) {

                                if (outputClass != null) {
                                    if (singleResult) {
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(SOAPDeserializer.fromSoapObject(outputClass, (SoapObject) response));
                                    } else {
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(SOAPDeserializer.listfromSoapObject(outputClass, (SoapObject) response));
                                    }
                                }
                            } else if (response instanceof SoapPrimitive) {
                                // Primitive text is parsed according to outputClass. Integer,
                                // Double and Float throw NumberFormatException on non-numeric
                                // text, which the generic catch reports as OTHER_ERROR.
                                // Boolean.valueOf never throws and gives false for anything but
                                // "true" in any letter case. Any other outputClass is reported
                                // as OTHER_ERROR.
                                if (outputClass != null) {
                                    if (outputClass.equals(String.class)) {
                                        String string = ((SoapPrimitive)response).getValue().toString();
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(string);
                                    } else if (outputClass.equals(Integer.class) || outputClass.equals(int.class)) {
                                        Integer integer = Integer.valueOf(((SoapPrimitive)response).getValue().toString());
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(integer);
                                    } else if (outputClass.equals(Double.class) || outputClass.equals(double.class)) {
                                        Double aDouble = Double.valueOf(((SoapPrimitive)response).getValue().toString());
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(aDouble);
                                    } else if (outputClass.equals(Float.class) || outputClass.equals(float.class)) {
                                        Float aFloat = Float.valueOf(((SoapPrimitive)response).getValue().toString());
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(aFloat);
                                    } else if (outputClass.equals(Boolean.class) || outputClass.equals(boolean.class)) {
                                        Boolean aBoolean = Boolean.valueOf(((SoapPrimitive)response).getValue().toString());
                                        connectionPoolHandle.annullaRegistrazione(methodName);
                                        callback.onSuccess(aBoolean);
                                    } else {
                                        callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                    }
                                } else {
                                    Log.e(TAG, "The " + methodName + " webservice returns a primitive object, but you didn't specify a valid primitive output class.");
                                    callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                }
                            } else {
                                callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                return null;
                            }
                        }
                    }else {
                        // Same outcomes as the handle branch, minus every report to a handle;
                        // primitive text is parsed the same way.
                        if (outputClass == null) {
                                if (envelope.getResponse() != null && (envelope.getResponse() instanceof SoapFault)) {
                                    callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                    return null;
                                }
                                callback.onSuccess("");
                                return null;
                        } else {
                            Object response = envelope.getResponse();

                            if (response == null) {
                                callback.onSuccess(null);
                                return null;
                            }

                            if (response.toString().equals("")) {
                                Log.e(TAG, "The " + methodName + " webservice returned empty");
                                callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                return null;
                            }

                            if (response instanceof SoapObject) {

                                if (outputClass != null) {
                                    if (singleResult) {
                                        callback.onSuccess(SOAPDeserializer.fromSoapObject(outputClass, (SoapObject) response));
                                    } else {
                                        callback.onSuccess(SOAPDeserializer.listfromSoapObject(outputClass, (SoapObject) response));
                                    }
                                }
                            } else if (response instanceof SoapPrimitive) {
                                if (outputClass != null) {
                                    if (outputClass.equals(String.class)) {
                                        String string = ((SoapPrimitive)response).getValue().toString();
                                        callback.onSuccess(string);
                                    } else if (outputClass.equals(Integer.class) || outputClass.equals(int.class)) {
                                        Integer integer = Integer.valueOf(((SoapPrimitive)response).getValue().toString());
                                        callback.onSuccess(integer);
                                    } else if (outputClass.equals(Double.class) || outputClass.equals(double.class)) {
                                        Double aDouble = Double.valueOf(((SoapPrimitive)response).getValue().toString());
                                        callback.onSuccess(aDouble);
                                    } else if (outputClass.equals(Float.class) || outputClass.equals(float.class)) {
                                        Float aFloat = Float.valueOf(((SoapPrimitive)response).getValue().toString());
                                        callback.onSuccess(aFloat);
                                    } else if (outputClass.equals(Boolean.class) || outputClass.equals(boolean.class)) {
                                        Boolean aBoolean = Boolean.valueOf(((SoapPrimitive)response).getValue().toString());
                                        callback.onSuccess(aBoolean);
                                    } else {
                                        callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                    }
                                } else {
                                    Log.e(TAG, "The " + methodName + " webservice returns a primitive object, but you didn't specify a valid primitive output class.");
                                    callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                }
                            } else {
                                callback.onError(JSoapError.OTHER_ERROR, ctx.getString(R.string.ops));
                                return null;
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e("WSLIBRARY",String.valueOf(e.getMessage()));
                    if (!asyncTask.isCancelled()) {
                        if (ctx instanceof Activity) {
                            if (!((Activity) ctx).isFinishing()) {
                                if(connectionPoolHandle!=null){
                                    callback.onError(JSoapError.SERVER_ERROR, e.toString());
                                    connectionPoolHandle.gestisciErrore(methodName);
                                }
                                else{
                                    if (e instanceof SoapFault) {
                                        callback.onError(JSoapError.SOAP_FAULT, e.getMessage());
                                    } else {
                                        // SERVER_ERROR is reported first, then the dialog is
                                        // posted to the main thread because this code runs on a
                                        // worker thread; its positive button retries the stored
                                        // call through call(WsCallInterface, JSoapCallback).
                                        callback.onError(JSoapError.SERVER_ERROR, e.toString());
                                        ((Activity) ctx).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                UtilityWS.serverErrorDialog(SOAPManager.this, (Activity) ctx, call, callback);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            callback.onError(JSoapError.OTHER_ERROR, e.toString());
                        }
                    } else {
                        callback.onError(JSoapError.OTHER_ERROR, e.toString());
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    callback.onError(JSoapError.PARSE_ERROR, e.toString());
                } catch (Exception e){
                    e.printStackTrace();
                    callback.onError(JSoapError.OTHER_ERROR, e.toString());

                }
                // doInBackground always returns null; onPostExecute ignores its argument and fires
                // once the task body has finished.
                return null;
            }
        };

        // execute has to be called on the main thread, and on current Android versions it queues
        // on one serial executor shared by all AsyncTasks, so a slow request delays later ones.
        asyncTask.execute();
    }


    /**
     * Check if the network is available.
     *
     * @return True if a network is available
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // Returns true only when an active network exists and reports itself connected, with a
        // null context giving false; this says nothing about whether the server can be reached.
        if (ctx == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }

        return false;
    }
	
	/**
	 * Replaces any outgoing header with a single WsAuthentication element holding Username and
	 * Password text, all in the service namespace; the values are read from WSApplication on every
	 * request, so changes apply to the next one.
	 */
	private void setHeader(SoapSerializationEnvelope envelope) {
		envelope.headerOut = new Element[1];
		Element wsAuthentication = new Element().createElement(getNamespace(), ELEMENT_WSAUTHENTICATION);
		Element username = new Element().createElement(getNamespace(), ELEMENT_USERNAME);
		username.addChild(Element.TEXT, getUsername());
		wsAuthentication.addChild(Element.ELEMENT, username);
		Element password = new Element().createElement(getNamespace(), ELEMENT_PASSWORD);
		password.addChild(Element.TEXT, getPassword());
		wsAuthentication.addChild(Element.ELEMENT, password);
		envelope.headerOut[0] = wsAuthentication;
	}

    public AsyncTask<String, Void, String> getAsyncTask() {
        return asyncTask;
    }

    /**
     * Each getter casts the application context to WSApplication and reads it fresh; an
     * application that does not implement it throws ClassCastException, which inside the task
     * becomes OTHER_ERROR.
     */
    public String getUrl() {
        return ((WSApplication)ctx.getApplicationContext()).getUrl();
    }

    public int getTimeout() {
        return ((WSApplication)ctx.getApplicationContext()).getTimeout();
    }

    public String getNamespace() {
        return ((WSApplication)ctx.getApplicationContext()).getNamespace();
    }

    public String getUsername() {
        return ((WSApplication)ctx.getApplicationContext()).getUsername();
    }

    public String getPassword() {
        return ((WSApplication)ctx.getApplicationContext()).getPassword();
    }
}
