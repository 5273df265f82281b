/*
 * Stand-in for the app's PHP web service. It answers the app's unchanged URLs (hosts mapped to
 * 127.0.0.1 by stubs/hosts through -Djdk.net.hosts.file) on ports 80 (HTTP) and 443 (HTTPS) of the
 * address that file gives them,
 * routing by script name (last path segment without ".php"), whatever the host or folder; paths
 * ending in .png/.jpg get a placeholder picture. Data: stubs/data.json (-Dstub.data overrides);
 * the endpoints are in StubService. Only the JDK and org.json are used.
 */
package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.*;
import org.json.JSONObject;

public final class WebServiceStub {
    private static HttpServer http;
    private static StubService service;
    private static byte[] png, jpg;
    private static boolean elsewhere; // the ports are served by another copy of this class
    private static final Map<String, String> schemes = new HashMap<>(); // script -> scheme of its last request

    private WebServiceStub() {}

    /**
     * Starts the stand-in; later calls do nothing. HTTPS uses the PKCS12 file named by
     * javax.net.ssl.trustStore (password javax.net.ssl.trustStorePassword, default "changeit") as
     * its key store; without that property only HTTP starts. All its threads are daemons.
     */
    public static synchronized void start() {
        if (http != null || elsewhere) return;
        try {
            String data = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/data.json"))), UTF_8);
            service = new StubService(new JSONObject(data));
            png = image("png");
            jpg = image("jpg");
            // Server threads inherit the daemon flag of the thread that creates the server.
            Throwable[] failure = new Throwable[1];
            Thread t = new Thread(() -> { try { bind(); } catch (Throwable e) { failure[0] = e; } });
            t.setDaemon(true);
            t.start();
            t.join();
            if (failure[0] instanceof Exception) throw (Exception) failure[0];
            if (failure[0] != null) throw new IllegalStateException(failure[0]);
        } catch (Exception e) {
            if (http != null) http.stop(0);
            http = null;
            // Robolectric loads this class once per sandbox; another copy may serve the ports.
            if (e instanceof BindException && ask("") != null) { elsewhere = true; return; }
            throw new IllegalStateException("web service stub did not start", e);
        }
    }

    /** The last OTP made for the farmer whose fd_id (the app's "login_id") is given, or null. */
    public static synchronized String otpFor(String loginId) {
        if (http != null) return service.otpFor(loginId);
        JSONObject o = ask(loginId);
        return o == null ? null : o.optString("otp", null);
    }

    /** "http" or "https": how the app last asked for the script (e.g. "match_otp"), or null. */
    public static synchronized String schemeOf(String script) {
        return schemes.get(script);
    }

    /** Runs the stand-in alone (e.g. for curl) until killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.sleep(Long.MAX_VALUE);
    }

    /** The running stub's answer to its test hook stub_otp, or null if no stub answers. */
    private static JSONObject ask(String loginId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://services.example/stub_otp?login_id="
                    + URLEncoder.encode(String.valueOf(loginId), UTF_8)).openConnection();
            return c.getResponseCode() != 200 ? null : new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static void bind() throws Exception {
        Executor pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("services.example"), 80), 50);
        http.createContext("/", WebServiceStub::handle);
        http.setExecutor(pool);
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store != null) {
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) { ks.load(in, pw); }
            // The JDK's own TLS, even when another provider (Conscrypt) is installed first.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("services.example"), 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", WebServiceStub::handle);
            https.setExecutor(pool);
            https.start();
        } else {
            System.out.println("WebServiceStub: no javax.net.ssl.trustStore, no HTTPS");
        }
        http.start();
    }

    private static void handle(HttpExchange ex) {
        try {
            String name = ex.getRequestURI().getPath().replaceAll(".*/", ""), lower = name.toLowerCase();
            if (lower.endsWith(".png")) { send(ex, 200, "image/png", png); return; }
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) { send(ex, 200, "image/jpeg", jpg); return; }
            if (lower.endsWith(".php")) name = name.substring(0, name.length() - 4);
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(new String(body, ISO_8859_1), type, p);
            else form(new String(body, ISO_8859_1), p);
            JSONObject out;
            synchronized (WebServiceStub.class) {
                schemes.put(name, ex instanceof HttpsExchange ? "https" : "http");
                out = service.answer(name, p);
            }
            if (out == null) send(ex, 404, "text/plain", ("no script " + name).getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8)); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Adds the pairs of a form-encoded (UTF-8) string, values trimmed. */
    private static void form(String s, Map<String, String> p) {
        if (s != null) for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8).trim());
        }
    }

    /** Adds the plain fields of a multipart/form-data body (read as ISO-8859-1), trimmed; skips files. */
    private static void multipart(String body, String type, Map<String, String> p) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+).*", "$1").trim();
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (sep < 0 || n < 0 || n > sep || part.substring(0, sep).contains("filename=")) continue;
            String value = part.substring(sep + 4).replaceFirst("\r\n\\z", "");
            p.put(part.substring(n + 6, part.indexOf('"', n + 6)), new String(value.getBytes(ISO_8859_1), UTF_8).trim());
        }
    }

    /** A small solid green placeholder picture. */
    private static byte[] image(String format) throws Exception {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, 0x3A8F3A);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }
}
