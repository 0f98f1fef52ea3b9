// Stand-in of the app's SOAP back end (ASMX services), under stubs/, for development and tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * In-memory SOAP 1.1 server answering the client's ASMX calls (the contract the client code implies).
 * Any POST path is accepted; the method is the local name of the SOAP Body's first element and is
 * looked up in {@link #handlers}. Data lives in named tables of rows (element name -> text), seeded
 * from the plain-text files of a folder: {@code Table|Elem=value|Elem=value}, '#' starts a comment line.
 */
public final class BackEnd {

    public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String APP_NS = "http://tempuri.org/";
    public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /** A method implementation: returns the SOAP Body content built with the result helpers below. */
    @FunctionalInterface
    public interface Handler {
        String handle(Call call) throws Fault;
    }

    /** Thrown by a handler to answer with a soap:Fault (HTTP 500). */
    public static final class Fault extends Exception {
        private static final long serialVersionUID = 1L;
        final String extraChild;
        final String extraText;

        public Fault(String faultstring) {
            this(faultstring, null, null);
        }

        /** extraChild: name of an additional Fault child (e.g. "details"), emitted after detail. */
        public Fault(String faultstring, String extraChild, String extraText) {
            super(faultstring);
            this.extraChild = extraChild;
            this.extraText = extraText;
        }
    }

    /** One parsed request: method name, endpoint path and the parameters (by local name). */
    public static final class Call {
        public final String method;
        /** Lower-case path without query, e.g. "/utente_new.asmx". */
        public final String service;
        public final Element element;
        private final Map<String, List<Element>> params = new HashMap<>();

        Call(String method, String service, Element element) {
            this.method = method;
            this.service = service;
            this.element = element;
            for (Element child : children(element)) {
                if ("true".equalsIgnoreCase(child.getAttributeNS(XSI_NS, "null"))) continue; // = absent
                params.computeIfAbsent(child.getLocalName(), k -> new ArrayList<>()).add(child);
            }
        }

        /** All non-null occurrences of a parameter (repeated list items, repeated wrappers). */
        public List<Element> all(String name) {
            return params.getOrDefault(name, List.of());
        }

        /** The last occurrence (the current one when the client repeats an element), or null. */
        public Element last(String name) {
            List<Element> list = all(name);
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }

        public boolean has(String name) {
            return last(name) != null;
        }

        /** Text of the parameter (trimmed), or null when absent or i:null. */
        public String get(String name) {
            Element e = last(name);
            return e == null ? null : e.getTextContent().trim();
        }

        public int getInt(String name, int def) {
            String s = get(name);
            try {
                return s == null || s.isEmpty() ? def : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean getBool(String name, boolean def) {
            String s = get(name);
            return s == null || s.isEmpty() ? def : Boolean.parseBoolean(s);
        }
    }

    /** Tables of rows, keyed by table name (the result DTO); each row maps element name -> text. */
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer server;

    private BackEnd() {
        registerDefaults();
    }

    // ------------------------------------------------------------------ method table

    private void registerDefaults() {
        // rubrica.asmx (section 1)
        lookup("ElencoRegione", "RegioneWS");
        lookup("ElencoDelleProvince", "ProvinciaWS");
        lookup("ElencoCitta", "CittaWS");
        lookup("ElencoQuartiere", "QuartiereWS");
        lookup("ElencoCategorieERubrichePrimoSecondoLivello", "FiltroCategoriaWS");
        // annuncio.asmx lookup tables via TipoFiltriCall (section 2.1)
        lookup("TipoImmobile", "TipoImmobileWS");
        lookup("TipoAlimentazione", "TipoCarburanteWS");
        lookup("TipoCambio", "TipoCambioWS");
        lookup("TipoColoreAuto", "ColoreWS");
        lookup("getListGaranziaMesiAuto", "GaranziaMesiAutoWS");
        lookup("getListCilindriAuto", "CilindriWS");
        lookup("getListTipoAuto", "TipoAutoWS");
        lookup("TipoClasseEmissione", "ClasseEmissioneWS");
        lookup("TipoCarrozzeria", "TipoCarrozzeriaWS");
        lookup("TipoMoto", "TipoMotoWS");
        lookup("TipoCamper", "TipoCamperWS");
        lookup("TipoLocale", "TipoLocaleWS");
        lookup("TipoClasseEnergetica", "ClasseEnergeticaWS");
        lookup("TipoTerreno", "TipoTerrenoWS");
        lookup("TipoSettore", "TipoSettoreWS");
        lookup("TipoNautica", "TipoNauticaWS");
        lookup("TipoMotoreNautica", "TipoMotoreNauticaWS");
        lookup("TipoPrezzoImmobiliare", "TipoPrezzoWS");
        lookup("TipoPagamentoImmobiliare", "TipoPagamentoWS");
        lookup("TipoMarcaAuto", "MarcaAutoWS");
        lookup("TipoModelloAuto", "ModelloAutoWS");
        lookup("TipoMarcaMoto", "MarcaMotoWS");
        lookup("TipoModelloMoto", "ModelloMotoWS");
        // the other services, one class per area
        Ricerca.register(this);
        Dettaglio.register(this);
        Utenti.register(this);
        Inserimento.register(this);
        Vocali.register(this);
        Chat.register(this);
        Pagamenti.register(this);
        // Utente_new.asmx favourites (section 3.2): the user's Preferito rows joined with the ads
        register("GetPreferiti", call -> {
            List<Map<String, String>> ads = new ArrayList<>();
            for (Map<String, String> p : rows("Preferito")) {
                Map<String, String> ad = find("AnnuncioListaWS", "IDAnnuncio", p.get("IDAnnuncio"));
                if (p.get("IDInserzionista").equals(call.get("IDInserzionista")) && ad != null) ads.add(ad);
            }
            return listResult(call.method, "AnnuncioListaWS", ads);
        });
    }

    /** Registers (or replaces) the handler of a SOAP method. */
    public synchronized void register(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Registers a method answering with every row of a table as a list (items named after the table). */
    public void lookup(String method, String table) {
        register(method, call -> listResult(call.method, table, rows(table)));
    }

    // ------------------------------------------------------------------ data

    /** The live, mutable row list of a table (created empty when missing). Use under synchronized(this). */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** First row of a table whose element {@code key} has text {@code value}, or null. */
    public synchronized Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : rows(table)) if (value.equals(row.get(key))) return row;
        return null;
    }

    /** 1 + the highest integer id found in element {@code key} of a table. */
    public synchronized int nextId(String table, String key) {
        int max = 0;
        for (Map<String, String> row : rows(table)) {
            String v = row.getOrDefault(key, "");
            if (v.matches("\\d{1,9}")) max = Math.max(max, Integer.parseInt(v));
        }
        return max + 1;
    }

    /** Reads {@code Table|Elem=value|...} lines of a file, or of every *.txt of a folder in name order. */
    synchronized void load(Path file) throws IOException {
        if (Files.isDirectory(file)) {
            try (java.util.stream.Stream<Path> files = Files.list(file)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".txt")).sorted()::iterator) load(p);
            }
            return;
        }
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            List<String> parts = splitUnescaped(line);
            Map<String, String> row = new LinkedHashMap<>();
            for (String part : parts.subList(1, parts.size())) {
                int eq = part.indexOf('=');
                if (eq <= 0) throw new IOException(file + ":" + lineNo + ": expected Elem=value, got '" + part + "'");
                row.put(part.substring(0, eq).strip(), part.substring(eq + 1).strip());
            }
            rows(parts.get(0).strip()).add(row);
        }
    }

    private static List<String> splitUnescaped(String line) {
        List<String> parts = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                cur.append(n == 'n' ? '\n' : n);
            } else if (c == '|') {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        parts.add(cur.toString());
        return parts;
    }

    // ------------------------------------------------------------------ result helpers (Body content)

    /** {@code <XResponse><XResult>inner</XResult></XResponse>}; null/empty inner gives {@code <XResult/>}. */
    public static String result(String method, String innerXml) {
        String r = method + "Result";
        String res = innerXml == null || innerXml.isEmpty() ? "<" + r + "/>" : "<" + r + ">" + innerXml + "</" + r + ">";
        return "<" + method + "Response xmlns=\"" + APP_NS + "\">" + res + "</" + method + "Response>";
    }

    /** List result: one {@code <itemName>} child per row. */
    public static String listResult(String method, String itemName, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> row : rows) sb.append(element(itemName, null, fields(row)));
        return result(method, sb.toString());
    }

    /** Single object result: one element per field inside {@code <XResult>}. */
    public static String objectResult(String method, Map<String, String> fields) {
        return result(method, fields(fields));
    }

    /** Primitive result ({@code String}, {@code int}, {@code boolean}); the text must be non-empty. */
    public static String primitiveResult(String method, Object value) {
        String text = String.valueOf(value);
        if (value == null || text.isEmpty()) throw new IllegalArgumentException("empty primitive result for " + method);
        return result(method, escape(text));
    }

    /** Void result: {@code <XResponse/>} with no child. */
    public static String voidResult(String method) {
        return "<" + method + "Response xmlns=\"" + APP_NS + "\"/>";
    }

    /** One element per map entry; a null value is omitted (client reads null), an empty one is an empty element (as .NET sends "").  */
    public static String fields(Map<String, String> row) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (e.getValue() != null) sb.append(element(e.getKey(), e.getValue(), null));
        }
        return sb.toString();
    }

    /** {@code <name>escaped text</name>}, or {@code <name>rawXml</name>} when text is null. */
    public static String element(String name, String text, String rawXml) {
        String inner = text != null ? escape(text) : rawXml == null ? "" : rawXml;
        return inner.isEmpty() ? "<" + name + "/>" : "<" + name + ">" + inner + "</" + name + ">";
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String envelope(String bodyContent) {
        return "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>" + bodyContent + "</soap:Body></soap:Envelope>";
    }

    static String faultBody(Fault f) {
        String extra = f.extraChild == null ? "" : element(f.extraChild, f.extraText == null ? "" : f.extraText, null);
        return "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(f.getMessage()))
                + "</faultstring><detail/>" + extra + "</soap:Fault>";
    }

    // ------------------------------------------------------------------ HTTP / SOAP plumbing

    /** HTTP status and SOAP envelope of one answer. */
    record Reply(int status, String xml) {}

    /** Parses a SOAP request and runs its handler. */
    synchronized Reply dispatch(String path, byte[] body) {
        try {
            Element method = methodElement(body);
            String service = path.toLowerCase(java.util.Locale.ROOT).replaceFirst("\\?.*$", "");
            Call call = new Call(method.getLocalName(), service, method);
            Handler h = handlers.get(call.method);
            if (h == null) throw new Fault("Metodo sconosciuto: " + call.method);
            return new Reply(200, envelope(h.handle(call)));
        } catch (Fault f) {
            return new Reply(500, envelope(faultBody(f)));
        } catch (Exception e) {
            return new Reply(500, envelope(faultBody(new Fault("Errore del server: " + e))));
        }
    }

    private static Element methodElement(byte[] body) throws Fault {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()); // no stderr noise
            doc = b.parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            throw new Fault("Richiesta non valida: " + e.getMessage());
        }
        Element env = doc.getDocumentElement();
        if (!"Envelope".equals(env.getLocalName())) throw new Fault("Richiesta non valida: manca soap:Envelope");
        for (Element part : children(env)) {
            if (!"Body".equals(part.getLocalName())) continue; // Header (WsAuthentication) is not checked
            List<Element> content = children(part);
            if (content.isEmpty()) break;
            return content.get(0);
        }
        throw new Fault("Richiesta non valida: soap:Body vuoto o mancante");
    }

    /** Child elements of an element (e.g. the items of a wrapper parameter such as pListaFoto). */
    public static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) list.add((Element) n);
        }
        return list;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] out;
            int status;
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Reply r;
                try (InputStream is = ex.getRequestBody()) {
                    r = dispatch(ex.getRequestURI().toString(), is.readAllBytes());
                }
                status = r.status();
                out = r.xml().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            } else {
                status = 405;
                out = "Solo POST (SOAP 1.1)\n".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            }
            // one answer per connection, said so, so that clients do not reuse a closed connection
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ public lifecycle API

    /** Loads the data file and listens on port (loopback; 0 = any free port, see {@link #port()}). */
    public static BackEnd start(int port, Path dataFile) throws IOException {
        BackEnd b = new BackEnd();
        b.load(dataFile);
        b.server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::exchange);
        b.server.setExecutor(null); // one dispatcher thread; dispatch() is synchronized anyway
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        BackEnd b = start(port, data);
        System.out.println("BackEnd listening on http://localhost:" + b.port() + "/");
    }
}
