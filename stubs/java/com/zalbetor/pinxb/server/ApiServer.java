// Stand-in for the app's API server: a small working replacement in stubs/, since the real server cannot be had.
package com.zalbetor.pinxb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves /product/category/sortList and /product/category/goods on 127.0.0.1 from the class-path
 * resource /api-data.json (plain JVM, Gson only).
 */
public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JsonArray categories;
    private final JsonArray products;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.categories = data.getAsJsonArray("categories");
        this.products = data.getAsJsonArray("products");
    }

    /** Starts on the given port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        JsonObject data;
        InputStream in = ApiServer.class.getResourceAsStream("/api-data.json");
        if (in == null) {
            throw new IOException("Missing class-path resource /api-data.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ApiServer api = new ApiServer(http, data);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            if (get && "/product/category/sortList".equals(path)) {
                JsonObject out = new JsonObject();
                out.add("data", categories);
                reply(ex, 200, out);
            } else if (get && "/product/category/goods".equals(path)) {
                reply(ex, 200, goods(query(ex.getRequestURI().getRawQuery())));
            } else {
                reply(ex, 404, error("Not found"));
            }
        } catch (IllegalArgumentException e) {
            reply(ex, 400, error("Bad query"));
        } finally {
            ex.close();
        }
    }

    /** One page of up to 10 products of category id from indexSize; data is null past the end. */
    private JsonObject goods(Map<String, String> query) {
        int id = Integer.parseInt(String.valueOf(query.get("id")));
        int from = Integer.parseInt(String.valueOf(query.get("indexSize")));
        if (from < 0) {
            throw new NumberFormatException("indexSize < 0");
        }
        JsonArray all = new JsonArray();
        for (JsonElement p : products) {
            JsonObject item = p.getAsJsonObject();
            if (item.get("categoryId").getAsInt() == id) {
                JsonObject copy = item.deepCopy();
                copy.remove("categoryId");
                all.add(copy);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            page.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pagetotal", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        out.addProperty("result", "success");
        out.add("data", page.size() == 0 ? JsonNull.INSTANCE : page);
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", message);
        return out;
    }

    private static void reply(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on http://127.0.0.1:" + api.getPort());
    }
}
