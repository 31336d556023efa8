// Stand-in for the app's backend server (the code names http://203.0.113.10/): answers POST api/queryConfigByKey
// and api/getPolicyInfo from a config file (default stubs/backend/config.json, relative to the working directory)
// and serves the policy page it names at m/<pageUrl> from the config's folder. Listens on 127.0.0.1 only.
package com.telrorex.backend;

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
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    public static final String DEFAULT_CONFIG = "stubs/backend/config.json";
    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_CONFIG));
    }

    public static BackendServer start(int port, Path configFile) throws IOException {
        JsonObject config = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
        Path dir = configFile.toAbsolutePath().getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", ex -> {
            JsonElement entry = config.getAsJsonObject("configs").get(form(ex).get("key"));
            JsonObject answer = entry == null ? new JsonObject() : entry.getAsJsonObject().deepCopy();
            answer.addProperty("code", entry == null ? 404 : 200);
            answer.addProperty("msg", entry == null ? "no config for this key" : "success");
            send(ex, 200, "application/json", answer.toString());
        });
        server.createContext("/api/getPolicyInfo", ex -> {
            JsonElement policy = config.getAsJsonObject("policies").get(form(ex).get("umengid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", policy == null ? 404 : 200);
            answer.addProperty("msg", policy == null ? "no policy for this app" : "success");
            answer.add("obj", policy);
            send(ex, 200, "application/json", answer.toString());
        });
        server.createContext("/m/", ex -> {
            String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
            Path page = dir.resolve(name);
            if (name.endsWith(".html") && Files.isRegularFile(page)) send(ex, 200, "text/html; charset=utf-8", Files.readString(page));
            else send(ex, 404, "text/plain", "not found");
        });
        server.start();
        return new BackendServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base address to give the app's server setting, ending in '/'. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port (default 8080)] [config file]. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : DEFAULT_CONFIG));
        System.out.println("Backend stand-in at " + server.getUrl());
    }
}
