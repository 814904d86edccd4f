/*
 * Stand-in for the game's backend server (https://backend.example/): an HTTPS server on 127.0.0.1 that binds devices,
 * keeps the requests it receives and serves the share text read from stubs/share-config.json. The app reaches it
 * through the JVM's proxy setting (https.proxyHost / https.proxyPort, see point()): a proxy port here that tunnels
 * the app's CONNECT to the HTTPS server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** A request as received: its path, its time and its fields. */
    public static final class Record {
        public final String path;
        public final long time = System.currentTimeMillis();
        public final Map<String, String> fields;

        Record(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    private static final Gson GSON = new Gson();
    private static final List<String> REPORTS =
            Arrays.asList("/v1/device/session/", "/v1/user/feedback/", "/v1/user/info/update/");
    /** One record per mid. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** Every request, in the order they came: sessions, feedback and user info are kept only here. */
    public final List<Record> requests = new CopyOnWriteArrayList<>();
    /** The share text for each package. */
    public final Map<String, Map<String, String>> shareConfigs;
    private final HttpsServer server;
    private final ServerSocket proxy;

    public BackendServer(int port, File shareConfigFile) throws IOException {
        shareConfigs = new ConcurrentHashMap<>(GSON.<Map<String, Map<String, String>>>fromJson(
                new String(Files.readAllBytes(shareConfigFile.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, String>>>() { }.getType()));
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "backend-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return proxy.getLocalPort();
    }

    /** Points the JVM's https proxy setting, and so the app's requests, at this server. */
    public BackendServer point() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /** The key and certificate for backend.example from the trust store that the tests' JVM is given (pom.xml). */
    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers the app's CONNECT request, then passes the TLS bytes both ways between the app and the https server. */
    private void tunnel(Socket client) {
        try (Socket app = client; Socket https = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            for (int last = 0, b = in.read(); b >= 0 && !(b == '\n' && last == '\n'); b = in.read()) {
                last = b == '\r' ? last : b;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(https.getOutputStream());
                    https.shutdownOutput();
                } catch (IOException e) {
                    // the app closed its end
                }
            });
            up.start();
            https.getInputStream().transferTo(app.getOutputStream());
            up.join();
        } catch (IOException | InterruptedException e) {
            // the connection ended
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Record record = new Record(path, readForm(exchange.getRequestBody()));
        Map<String, String> fields = record.fields;
        requests.add(record);
        System.out.println("backend: received " + record);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        if (isEmpty(fields.get("mid")) || isEmpty(fields.get("auth"))) {
            answer.put("code", 1);
            answer.put("msg", "mid and auth are required");
        } else if (path.equals("/v1/device/update/")) {
            devices.computeIfAbsent(fields.get("mid"), mid -> new ConcurrentHashMap<>()).putAll(fields);
        } else if (path.equals("/v1/get/config/share/")) {
            Map<String, String> shareConfig = shareConfigs.get(fields.get("pkg_name"));
            if (shareConfig == null) {
                answer.put("code", 1);
                answer.put("msg", "no share text for " + fields.get("pkg_name"));
            } else {
                answer.put("data", shareConfig);
            }
        } else if (!REPORTS.contains(path)) {
            answer.put("code", 1);
            answer.put("msg", "unknown call " + path);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The form fields of a body that is gzip or plain, whatever its Content-Encoding says. */
    private static Map<String, String> readForm(InputStream in) throws IOException {
        InputStream body = new BufferedInputStream(in);
        body.mark(2);
        boolean gzip = body.read() == 0x1f && body.read() == 0x8b;
        body.reset();
        String text = new String((gzip ? new GZIPInputStream(body) : body).readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new TreeMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
