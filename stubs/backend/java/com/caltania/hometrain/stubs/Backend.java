package com.caltania.hometrain.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server, which is not here: a small HTTP server on 127.0.0.1 that
 * serves the paths the app calls, in the {code, msg, data} envelope ("200" for success). Its
 * state is seeded from stubs/backend/seed.json and every answer is computed from that state and
 * the request.
 */
public class Backend {

    /** The state: the seed, changed by the requests. */
    public final JsonObject state;
    /** token -> session (uid, orgId) */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** The headers of every request received, newest last. */
    public final List<Map<String, String>> requestHeaders = new ArrayList<>();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();

    private interface Handler {
        Object handle(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /** A business error: answered with its code and message in the envelope. */
    public static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port, Paths.get(System.getProperty("hometrain.seed", "../stubs/backend/seed.json")));
    }

    private Backend(int port, Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        routes.add(new Route("POST", "/device/version/software/(\\w+)", this::version));
        routes.add(new Route("POST", "/device/experience/data", this::experience));
        routes.add(new Route("GET", "/device/user-treatment/active/(\\w+)/([\\w-]+)", this::treatment));
        routes.add(new Route("GET", "/device/user-report/list", this::reports));
        routes.add(new Route("GET", "/shop/product/([\\w-]+)", this::product));
        routes.add(new Route("GET", "/device/user-acography/treatment/([\\w-]+)/([\\w-]+)", this::acography));
        routes.add(new Route("GET", "/files/([\\w.-]+)", null));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port, the value of the app's "hometrain.server" setting. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (requestHeaders) {
            Map<String, String> headers = new ConcurrentHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            requestHeaders.add(headers);
        }
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) {
                continue;
            }
            if (route.handler == null) {
                download(exchange, m.group(1));
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                Object data = route.handler.handle(m, readBody(exchange), exchange);
                envelope.addProperty("code", "200");
                envelope.addProperty("msg", "成功");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
            send(exchange, 200, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The newest version of an app type; the app compares its own versionCode with it. */
    private Object version(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject versions = state.getAsJsonObject("versions");
        if (!versions.has(path.group(1))) {
            throw new ApiError("404", "没有该应用的版本");
        }
        JsonObject v = versions.getAsJsonObject(path.group(1)).deepCopy();
        v.addProperty("updateUrl", "http://" + address() + "/files/" + v.remove("file").getAsString());
        return v;
    }

    /** A new tourist session: a fresh token for the seed's tourist uid in the tourist org. */
    private Object experience(Matcher path, JsonObject body, HttpExchange exchange) {
        JsonObject tourist = state.getAsJsonObject("tourist");
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        data.addProperty("uid", tourist.get("uid").getAsString());
        data.addProperty("orgId", tourist.get("orgId").getAsString());
        data.addProperty("orgName", org(tourist.get("orgId").getAsString()).get("orgName").getAsString());
        sessions.put(data.get("token").getAsString(), data);
        return data;
    }

    /**
     * The user's active treatment of a service: the service's seeded scheme made out to the user,
     * or one without courses when the service has none.
     */
    private Object treatment(Matcher path, JsonObject body, HttpExchange exchange) {
        JsonObject treatments = state.getAsJsonObject("treatments");
        JsonObject t = treatments.has(path.group(2)) ? treatments.getAsJsonObject(path.group(2)).deepCopy() : new JsonObject();
        if (!t.has("courses")) {
            t.add("courses", new JsonArray());
        }
        t.addProperty("uid", path.group(1));
        t.addProperty("serviceId", path.group(2));
        return t;
    }

    /** The reports matching the non-empty filters, newest first, one page of them. */
    private Object reports(Matcher path, JsonObject body, HttpExchange exchange) {
        Map<String, String> q = query(exchange);
        List<JsonElement> matching = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("reports")) {
            boolean match = true;
            for (String key : new String[]{"uid", "serviceId", "deviceCode", "businessType", "name", "phonenum"}) {
                String want = q.getOrDefault(key, "");
                JsonElement have = e.getAsJsonObject().get(key);
                match &= want.isEmpty() || have != null && want.equals(have.getAsString());
            }
            if (match) {
                matching.add(e);
            }
        }
        matching.sort((a, b) -> b.getAsJsonObject().get("createTime").getAsString().compareTo(a.getAsJsonObject().get("createTime").getAsString()));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10").isEmpty() ? "10" : q.get("pageSize"));
        int page = Integer.parseInt(q.getOrDefault("page", "1").isEmpty() ? "1" : q.get("page"));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            records.add(matching.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", String.valueOf(matching.size()));
        data.addProperty("size", String.valueOf(size));
        data.addProperty("current", String.valueOf(page));
        return data;
    }

    /** A shop product's pictures, served under /files/. */
    private Object product(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject products = state.getAsJsonObject("products");
        if (!products.has(path.group(1))) {
            throw new ApiError("404", "商品不存在");
        }
        JsonObject p = products.getAsJsonObject(path.group(1)).deepCopy();
        for (JsonElement url : p.getAsJsonArray("urls")) {
            JsonObject u = url.getAsJsonObject();
            u.addProperty("url", "http://" + address() + "/files/" + u.remove("file").getAsString());
        }
        return p;
    }

    /** The training records of one course of a treatment. */
    private Object acography(Matcher path, JsonObject body, HttpExchange exchange) {
        JsonArray records = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("treatmentId").getAsString().equals(path.group(1)) && r.get("courseId").getAsString().equals(path.group(2))) {
                records.add(r);
            }
        }
        return records;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private JsonObject org(String orgId) {
        for (JsonElement e : state.getAsJsonArray("orgs")) {
            if (e.getAsJsonObject().get("orgId").getAsString().equals(orgId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An uploaded file, or the installer named by a version: its bytes name it. */
    private void download(HttpExchange exchange, String name) throws IOException {
        byte[] body = ("hometrain package " + name).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/octet-stream", body);
    }
}
