// Stand-in for the try-on library's vendor server (licence check on /service/v2/authorize and the
// content calls under /service/v2/), which the project can't have. It is a licence server that
// always refuses: every request, whatever key it carries, gets 401 with the reason. It listens on
// 127.0.0.1, where src/main/assets/config.json ("DOMAINS") points the library.
// Start: java stubs/licence/stubs/licence/LicenceServer.java 8790
package stubs.licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LicenceServer {
    private final HttpServer server;
    private final List<String> refused = new CopyOnWriteArrayList<>();

    private LicenceServer(HttpServer server) {
        this.server = server;
    }

    public static LicenceServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LicenceServer stub = new LicenceServer(http);
        http.createContext("/", stub::refuse);
        http.start();
        return stub;
    }

    /** The method and path of each request refused so far. */
    public List<String> refusedRequests() {
        return refused;
    }

    public void stop() {
        server.stop(0);
    }

    private void refuse(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream ignored = new ByteArrayOutputStream();
            in.transferTo(ignored);
        }
        String path = exchange.getRequestURI().getPath();
        refused.add(exchange.getRequestMethod() + " " + path);
        byte[] body = ("{\"status\":\"unauthorized\",\"path\":\"" + path.replace("\"", "")
                + "\",\"reason\":\"no licence is granted for this key\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(401, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        start(port);
        System.out.println("Licence server stand-in refusing on http://127.0.0.1:" + port);
    }
}
