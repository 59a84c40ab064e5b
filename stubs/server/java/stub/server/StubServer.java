/*
 * Stand-in for the shop's own servers: one in-memory server on the JDK's
 * com.sun.net.httpserver, HTTP on port 80 and HTTPS on port 443 of the loopback address in -Dstub.ip.
 * The hosts file of -Djdk.net.hosts.file sends every host name the app calls here. Routes by path;
 * each area registers its handlers in ROUTES below. All state lives in Store.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** A route's work: computes the reply body from the request and the store. */
    public interface Handler {
        String handle(Request req) throws Exception;
    }

    /** A reply that starts with this is a base64-coded PNG image. */
    public static final String IMAGE = "image/png;base64,";

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();

    /** A password's name as a query parameter or as a JSON key inside one. */
    private static final Pattern SECRET = Pattern.compile("(^|[&\"])(pwd|password|payPassword|mPayPwd|loginPassword)[\"=]");

    static {
        AccountHandlers.register();
        ShopHandlers.register();
        CartHandlers.register();
        OrderHandlers.register();
        UserHandlers.register();
        UserLoginHandlers.register();
        PayGatewayHandlers.register();
        ShopOrderHandlers.register();
        FrameHandlers.register();
        RebateJspHandlers.register();
    }

    /** Registers a handler for an exact path (without host), e.g. "/api/user/login_app.jsp"; one handler a path. */
    public static void route(String path, Handler handler) {
        if (ROUTES.putIfAbsent(path, handler) != null) {
            throw new IllegalStateException("a second route for " + path);
        }
    }

    private StubServer() {
    }

    /** Starts the server once per JVM. */
    public static synchronized void start() {
        if (System.getProperty("stub.server.started") != null) {
            return;
        }
        try {
            String ip = System.getProperty("stub.ip", "127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();

            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::serve);
            https.setExecutor(Executors.newFixedThreadPool(4));
            https.start();
            System.setProperty("stub.server.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Request req = new Request(ex);
            Handler h = ROUTES.get(req.path);
            if (h == null) {
                status = 404;
                body = "{\"error\":\"no route " + req.path + "\"}";
            } else if (!(ex instanceof HttpsExchange) && req.header("A-SID") != null) {
                // Like a server that takes a session only over TLS.
                status = 403;
                body = "{\"error\":\"session over plain http\"}";
            } else if (ex.getRequestURI().getQuery() != null && SECRET.matcher(ex.getRequestURI().getQuery()).find()) {
                // Passwords are taken from the body only, never from the URL.
                status = 400;
                body = "{\"error\":\"password in the url\"}";
            } else {
                synchronized (Store.get()) {
                    body = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "{\"error\":\"" + e + "\"}";
        }
        boolean image = body.startsWith(IMAGE);
        byte[] bytes = image ? Base64.getDecoder().decode(body.substring(IMAGE.length())) : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
