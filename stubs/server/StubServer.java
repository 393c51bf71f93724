// Stand-in for the course platform's web service and the central directory: a small HTTP(S)
// server for tests and runs on this machine, answering the app's requests from an in-memory store.
package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start: java -cp classes:gson.jar server.StubServer data.json stateDir
 * Listens on 127.0.0.1, https on 443 and http on 80 (-Dstub.https.port, -Dstub.http.port), writes
 * stateDir/ready once listening, and stops on SIGTERM, or when stdin closes if
 * -Dstub.stopOnStdinClose=true. Its key and certificate are made at start with the JDK's keytool
 * (stateDir/server.jks); stateDir/truststore.jks holds the certificate for the clients.
 */
public class StubServer {
    /** Host names the app's code and the example data use; all are pointed here by a hosts file. */
    static final String[] HOSTS = {"lms-central.example", "central.portal.example", "central.lms.example",
            "central.example", "central.sync-host.example", "sync.example", "assets.example",
            "app-host.example", "lms.example", "portal.example", "localhost"};

    /** One request: query and form/multipart fields together, plus uploaded files by field name. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public String range;
        /** scheme://host of the request, for the links in answers. */
        public String base;

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    public static class Upload {
        public String filename;
        public byte[] bytes;
    }

    /** An answer: a JSON body (with its md5 in the "checksum" header) or raw bytes. */
    public static class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        boolean checksum;
        /** Where a redirect sends the client. */
        String location;

        public static Res json(JsonElement e) {
            Res r = new Res();
            r.body = e.toString().getBytes(StandardCharsets.UTF_8);
            r.checksum = true;
            return r;
        }

        public static Res bytes(String type, byte[] body) {
            Res r = new Res();
            r.type = type;
            r.body = body;
            return r;
        }

        public static Res redirect(String location) {
            Res r = bytes("text/plain", new byte[0]);
            r.status = 303;
            r.location = location;
            return r;
        }

        public static Res notFound() {
            Res r = bytes("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            r.status = 404;
            return r;
        }
    }

    private final Store store;
    private final Directory directory;
    private final WebService webService;

    StubServer(Store store, Path stateDir) throws Exception {
        this.store = store;
        this.directory = new Directory(store);
        this.webService = new WebService(store, stateDir);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (args.length < 2) {
            System.err.println("usage: server.StubServer <data.json> <stateDir>");
            System.exit(2);
        }
        Path stateDir = Paths.get(args[1]);
        Files.createDirectories(stateDir);
        Files.deleteIfExists(stateDir.resolve("ready"));
        Store store = new Store(Paths.get(args[0]));
        StubServer stub = new StubServer(store, stateDir);

        Set<String> hosts = new LinkedHashSet<>(Arrays.asList(HOSTS));
        hosts.addAll(stub.directory.universityHosts());
        SSLContext ssl = makeTls(stateDir, hosts);

        int httpsPort = Integer.getInteger("stub.https.port", 443);
        int httpPort = Integer.getInteger("stub.http.port", 80);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", stub::handle);
            s.setExecutor(Executors.newFixedThreadPool(16));
            s.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            https.stop(0);
            http.stop(0);
        }));
        Files.write(stateDir.resolve("ready"), ("https=" + httpsPort + "\nhttp=" + httpPort + "\n")
                .getBytes(StandardCharsets.UTF_8));
        System.out.println("stub server listening: https " + httpsPort + ", http " + httpPort);
        if (Boolean.getBoolean("stub.stopOnStdinClose")) {
            while (System.in.read() != -1) {
                // wait for the end of stdin
            }
            System.exit(0);
        }
    }

    /** Makes a fresh key pair and certificate naming every host, and the clients' trust store. */
    static SSLContext makeTls(Path dir, Set<String> hosts) throws Exception {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Path ks = dir.resolve("server.jks"), cert = dir.resolve("server.cer"), ts = dir.resolve("truststore.jks");
        Files.deleteIfExists(ks);
        Files.deleteIfExists(cert);
        Files.deleteIfExists(ts);
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts)
            san.append(",dns:").append(h);
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-keystore", ks.toString(),
                "-storetype", "JKS", "-storepass", "changeit", "-keypass", "changeit");
        run(keytool, "-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.toString(), "-storepass", "changeit",
                "-file", cert.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(), "-keystore",
                ts.toString(), "-storetype", "JKS", "-storepass", "changeit");
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(ks.toFile())) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0)
            throw new IllegalStateException("keytool failed: " + out);
    }

    private void handle(HttpExchange ex) {
        try {
            Req req = read(ex);
            Res res = route(req);
            if (res.checksum)
                ex.getResponseHeaders().add("checksum", md5(res.body));
            ex.getResponseHeaders().add("Content-Type", res.type);
            if (res.location != null)
                ex.getResponseHeaders().add("Location", res.location);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            ex.close();
        }
    }

    private Res route(Req r) throws Exception {
        String path = r.path.toLowerCase();
        System.out.println("stub server: " + r.path + " " + r.params.getOrDefault("wsfunction", ""));
        if (path.endsWith("/webservice/rest/server.php"))
            return webService.rest(r);
        if (path.startsWith("/login/token"))
            return webService.login(r);
        Res res = directory.handle(r, path);
        return res != null ? res : webService.other(r, path);
    }

    private static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        r.range = ex.getRequestHeaders().getFirst("Range");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + (host == null ? "localhost" : host);
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String boundary = null;
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        if (types != null)
            for (String t : types)
                for (String part : t.split(";"))
                    if (part.trim().startsWith("boundary="))
                        boundary = part.trim().substring(9).replace("\"", "");
        if (boundary != null)
            multipart(body, boundary, r);
        else if (body.length > 0)
            form(new String(body, StandardCharsets.UTF_8), r.params);
        return r;
    }

    static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty())
            return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty())
                into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body into text fields and files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length))
            marks.add(i);
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length + 2;
            int end = marks.get(m + 1) - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end)
                continue;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null)
                continue;
            if (filename != null) {
                Upload u = new Upload();
                u.filename = filename;
                u.bytes = content;
                r.files.put(name, u);
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        // Only quoted values are matched, so a part whose Content-Disposition has an unquoted
        // name=field (a token form that multipart/form-data allows and common parsers accept) is
        // skipped by multipart().
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++)
                if (a[i + j] != b[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b))
            s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Serves a byte range when asked ("bytes=a-b"), else the whole file. */
    static Res file(Req r, String type, byte[] all) {
        Res res = Res.bytes(type, all);
        // Only a single "bytes=a-b" or "bytes=a-" range is honoured. A suffix range such as
        // "bytes=-500" fails parseInt on its empty start, and a list such as "bytes=0-1,5-6" fails
        // on its end. A start past the end (a=1000 with 100 bytes gives b=99, so a > b) is also
        // answered with the whole file and status 200. A standard HTTP server instead answers the
        // last 500 bytes, or 416 for an unsatisfiable range.
        if (r.range != null && r.range.startsWith("bytes=")) {
            String[] ab = r.range.substring(6).split("-", 2);
            try {
                int a = Integer.parseInt(ab[0].trim());
                int b = ab.length > 1 && !ab[1].trim().isEmpty() ? Integer.parseInt(ab[1].trim()) : all.length - 1;
                b = Math.min(b, all.length - 1);
                if (a <= b) {
                    res.body = Arrays.copyOfRange(all, a, b + 1);
                    // This 206 answer goes out without a Content-Range header, which a standard
                    // HTTP server sends with every single-range partial response.
                    res.status = 206;
                }
            } catch (NumberFormatException ignored) {
                // whole file
            }
        }
        return res;
    }
}
