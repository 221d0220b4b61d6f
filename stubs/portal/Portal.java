/*
 * Replacement of the division portal's orders API, a server that can't be had here; JDK only.
 * Run from the project's root: java stubs/portal/Portal.java PORT
 * It serves /comappapis/latest_orders_api.php as the JSON array that the Circulars screen reads,
 * built from stubs/portal/orders.tsv, with each order's url pointing back at this server, and any
 * other path from stubs/portal/files/ by its last name. The app's URLs name fixed hosts on port 80:
 * a run maps them here with -Djdk.net.hosts.file=stubs/portal/hosts.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Portal {

    static final Path DIR = Path.of("stubs", "portal");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/comappapis/latest_orders_api.php", Portal::orders);
        server.createContext("/", Portal::file);
        server.start();
        System.out.println("Portal replacement listening on port " + port);
    }

    static void orders(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(DIR.resolve("orders.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] order = line.split("\t");
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"title\":%s,\"cr_no\":%s,\"date\":%s,\"url\":%s}",
                    quote(order[0]), quote(order[1]), quote(order[2]), quote(base + order[3])));
        }
        send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = DIR.resolve("files").resolve(path.substring(path.lastIndexOf('/') + 1));
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
