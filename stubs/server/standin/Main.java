// Stand-in for the app's remote services, run on this machine: SOAP 1.1 (dispatched on the first Body element) and
// file downloads over HTTPS :443 and HTTP :80, Solr select on :8983. Data lives in memory, loaded from a JSON file.
// Usage: java standin.Main <data.json> <keystore.p12> <storepass> [<files dir>]
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class Main {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static Ops ops;
    private static Path files;

    @SuppressWarnings("unchecked")
    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Map<String, Object> db = (Map<String, Object>) Json.parse(Files.readString(Paths.get(a[0])));
        // Each area of the app keeps its starting data in a data-<area>.json beside data.json.
        try (var areas = Files.newDirectoryStream(Paths.get(a[0]).toAbsolutePath().getParent(), "data-*.json")) {
            for (Path area : areas) db.putAll((Map<String, Object>) Json.parse(Files.readString(area)));
        }
        ops = new Ops(db);
        files = Paths.get(a.length > 3 ? a[3] : Paths.get(a[0]).resolveSibling("files").toString()).toAbsolutePath().normalize();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[1])) {
            ks.load(in, a[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, a[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(Integer.getInteger("standin.https", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(Integer.getInteger("standin.http", 80)), 0);
        HttpServer solr = HttpServer.create(new InetSocketAddress(Integer.getInteger("standin.solr", 8983)), 0);
        for (HttpServer s : new HttpServer[]{https, http, solr}) {
            s.createContext("/", s == solr ? Main::solr : Main::web);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("standin: listening");
    }

    private static void web(HttpExchange x) throws IOException {
        try {
            if (x.getRequestMethod().equals("POST") && String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).contains("json")) json(x);
            else if (x.getRequestMethod().equals("POST") && String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) upload(x);
            else if (x.getRequestMethod().equals("POST")) soap(x);
            else if (!page(x)) file(x);
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void soap(HttpExchange x) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = child(f.newDocumentBuilder().parse(x.getRequestBody()).getDocumentElement(), "Body");
        Element call = body == null ? null : child(body, null);
        if (call == null) {
            fault(x, "Client", "no operation in SOAP Body");
            return;
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) {
                Element e = (Element) n;
                p.put(e.getLocalName().trim(), "true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
            }
        String op = call.getLocalName();
        String r;
        try {
            r = ops.call(op, p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            fault(x, "Server", op + ": " + e);
            return;
        }
        System.out.println("standin: " + op + (r == null ? " -> unknown operation" : ""));
        if (r == null) {
            fault(x, "Client", "unknown operation " + op);
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:ns1=\"urn:standin\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"" + XSI + "\"><SOAP-ENV:Body><ns1:" + op
                + "Response><return xsi:type=\"xsd:string\">" + esc(r) + "</return></ns1:" + op + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>";
        send(x, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // A multipart form (the faculty's file upload): each file part is kept in ops.uploads as <folder of the path>/uploads/<file name>.
    private static void upload(HttpExchange x) throws IOException {
        String ct = x.getRequestHeaders().getFirst("Content-Type"), path = x.getRequestURI().getPath(), names = "";
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]+)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) continue;
            String name = path.substring(0, path.lastIndexOf('/')) + "/uploads/" + m.group(1);
            ops.uploads.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            names += name + "\n";
        }
        System.out.println("standin: upload " + names.trim());
        send(x, names.isEmpty() ? 400 : 200, "text/plain", names.getBytes(StandardCharsets.UTF_8));
    }

    // A JSON service (the attendance module's Retrofit calls): the path's last segment names the function, the body is its input.
    private static void json(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), op = path.substring(path.lastIndexOf('/') + 1);
        String r = ops.json(op, Ops.m(Json.parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
        System.out.println("standin: json " + op + (r == null ? " -> unknown function" : ""));
        send(x, r == null ? 404 : 200, "application/json; charset=utf-8", (r == null ? "{\"message\":\"unknown function\"}" : r).getBytes(StandardCharsets.UTF_8));
    }

    private static void fault(HttpExchange x, String code, String msg) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
                + "<SOAP-ENV:Fault><faultcode>SOAP-ENV:" + code + "</faultcode><faultstring>" + esc(msg) + "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
        send(x, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange x) throws IOException {
        String path = URLDecoder.decode(x.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        Path f = files.resolve(path.replaceFirst("^/+", "")).normalize();
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "pdf", "application/pdf",
                "epub", "application/epub+zip", "zip", "application/zip", "json", "application/json", "html", "text/html").getOrDefault(ext, "application/octet-stream");
        if (ops.uploads.containsKey(path)) send(x, 200, type, ops.uploads.get(path));
        else if (f.startsWith(files) && Files.isRegularFile(f)) send(x, 200, type, Files.readAllBytes(f));
        else if (type.startsWith("image/")) send(x, 200, type, picture(path, ext));
        else send(x, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    // Pictures the data names but the files directory lacks (profile photos, logos) are drawn from their path.
    private static byte[] picture(String path, String ext) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(24, 12, 48, 48);
        g.fillOval(12, 64, 72, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, ext.equals("png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    // A page that an area's operations serve answers with a redirect (the payment gateway stand-in), or with the HTML, XML
    // or JSON body it returns (the help and contact pages, the job and course services).
    private static boolean page(HttpExchange x) throws IOException {
        String to = ops.page(x.getRequestURI().getPath(), params(x));
        if (to == null) return false;
        if (to.startsWith("<") || to.startsWith("{")) {
            send(x, 200, to.startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : to.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8", to.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        x.getResponseHeaders().set("Location", to);
        send(x, 302, "text/plain", to.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static Map<String, String> params(HttpExchange x) {
        Map<String, String> params = new LinkedHashMap<>();
        String q = x.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) params.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void solr(HttpExchange x) throws IOException {
        String[] seg = x.getRequestURI().getPath().split("/");
        Map<String, String> params = params(x);
        String r = seg.length == 4 && seg[1].equals("solr") && seg[3].equals("select") ? ops.solr(seg[2], params) : null;
        if (r == null) send(x, 404, "text/plain", "no such core".getBytes(StandardCharsets.UTF_8));
        else send(x, 200, "application/json; charset=utf-8", r.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        // Closed after each answer: a client reusing a connection the server has dropped meanwhile gets "Connection reset".
        x.getResponseHeaders().set("Connection", "close");
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream os = x.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
