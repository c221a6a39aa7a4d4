/*
 * Stand-in for the app's three servers (the mall's news API, the shops API and the movies API)
 * and the pictures that their answers name. It answers from the data file it is given
 * (stubs/data.json holds the app's) and serves the pictures from stubs/images. The JVM hosts
 * file stubs/hosts points the app's host names at this server on 127.0.0.1:80.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    private static final Path IMAGES = Paths.get("stubs", "images");

    private final JsonObject data;

    private StubServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Starts a server on 127.0.0.1:80 that answers from the given data file. */
    public static HttpServer start(Path dataFile) throws IOException {
        StubServer stub = new StubServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/getNews")) {
            JsonObject answer = new JsonObject();
            answer.add("news", data.get("news"));
            send(exchange, 200, "application/json", answer.toString());
        } else if (path.equals("/api/getShops") && exchange.getRequestMethod().equals("POST")) {
            String category = formField(exchange, "category_id");
            JsonArray shops = new JsonArray();
            for (JsonElement shop : data.getAsJsonArray("shops")) {
                if (shop.getAsJsonObject().get("category_id").getAsString().equals(category)) {
                    shops.add(shop);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("shops", shops);
            send(exchange, 200, "application/json", answer.toString());
        } else if (path.equals("/api/getAndroidMovies")) {
            send(exchange, 200, "application/json", data.get("movies").toString());
        } else if (path.startsWith("/images/") && Files.isRegularFile(IMAGES.resolve(path.substring(8)))) {
            send(exchange, 200, "image/png", Files.readAllBytes(IMAGES.resolve(path.substring(8))));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(name)) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
