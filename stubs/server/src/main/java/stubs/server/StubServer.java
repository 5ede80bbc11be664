package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the v2.5 JSON:API paths of the app's Retrofit interfaces (and the content platform's
 * articles under content/api/v1/) from in-memory state seeded by seed.json. It does the work for
 * real: the catalogue is filtered, sorted, paged and searched; carts per X-Cart-Token add, change
 * and remove lines, recompute totals and take coupons; accounts sign up and sign in; addresses,
 * wishlist, waitlist, reviews, orders from the cart and loyalty points are kept while it runs.
 * The UGC gallery provider (Gallery) is served under "cybelia/" and its beacons under
 * "cybelia-analytics/".
 * The shop's pictures that seed.json names are served under "images/" as plain squares.
 *
 * Tests and the start command run it on this machine: {@code StubServer.start(0)} picks a free
 * port, {@link #baseUrl()} gives the base URL the app's settings point at.
 * From the command line: {@code mvn -q -pl stubs/server compile exec:java -Dexec.args=8080}.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Api api;

    private StubServer(HttpServer server, ExecutorService executor, Api api) {
        this.server = server;
        this.executor = executor;
        this.api = api;
    }

    /** Starts a server with fresh state from seed.json on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(server, executor, new Api(Store.load()));
        server.createContext("/", stub::exchange);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for the app's Retrofit, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The token of the last password reset link mailed to the account's email, or null. */
    public String mailedResetToken(String email) {
        return api.mailedResetToken(email);
    }

    /** Publishes a Remote Config value, as the console does; the app's next fetch brings it. */
    public void publishRemoteConfig(String key, String value) {
        api.publishRemoteConfig(key, value);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            Http.Request req = new Http.Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body, base);
            Http.Reply reply;
            try {
                reply = api.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Http.Reply.error(new ApiError(500, "server_error", null, "Something went wrong: " + e));
            }
            byte[] out = reply.bytes;
            if (out == null) {
                String text = reply.contentType.startsWith("text/") ? reply.body.getAsString() : GSON.toJson(reply.body);
                out = text.getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType + (reply.bytes == null ? "; charset=utf-8" : ""));
            if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
            ex.sendResponseHeaders(reply.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** Runs the server until the process ends; the port is the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        StubServer stub = start(port);
        System.out.println("stub-server: serving " + stub.baseUrl() + " (stand-in for the app's REST backend)");
    }
}
