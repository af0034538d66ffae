// Stand-in for the app's API server (the real one cannot be had): serves its two endpoints on loopback.
package com.zalbetor.pinxb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /product/category/sortList and GET /product/category/goods?id=&indexSize= on 127.0.0.1, from
 * the class-path resource /api-data.json.
 */
public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JsonObject data;
    /** The query of each goods request, oldest first, for a run to read. */
    public final List<Map<String, String>> goodsQueries = new CopyOnWriteArrayList<>();

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/product/category/sortList", exchange -> {
            JsonObject out = new JsonObject();
            out.add("data", data.get("categories"));
            reply(exchange, out);
        });
        server.createContext("/product/category/goods", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            goodsQueries.add(query);
            reply(exchange, goods(Integer.parseInt(query.get("id")), Integer.parseInt(query.get("indexSize"))));
        });
        server.start();
    }

    /** Starts on the given port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Up to ten products of category id from index from on; data is null past the end. */
    private JsonObject goods(int id, int from) {
        JsonArray all = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (item.remove("categoryId").getAsInt() == id) {
                all.add(item);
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
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            map.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in on http://127.0.0.1:" + api.getPort());
    }
}
