package com.caltania.hometrain.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the app's own server, which is not here: a small HTTP server on 127.0.0.1 that
 * serves the paths the app calls, in the {code, msg, data} envelope ("200" for success). Its
 * state is seeded from stubs/backend/seed.json and every answer is computed from that state and
 * the request. The chat websocket (ChatServer) is reached on the same port: a connection whose
 * request asks for a websocket upgrade is relayed to it, any other to the HTTP server.
 */
public class Backend {

    /** The state: the seed, changed by the requests. */
    public final JsonObject state;
    /** token -> session (uid, orgId) */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** "type:mobile" -> the SMS code last sent for it and when (ms) */
    public final Map<String, JsonObject> smsCodes = new ConcurrentHashMap<>();
    /** access token of the training pages -> its patient */
    public final Map<String, JsonObject> wjTokens = new ConcurrentHashMap<>();
    /** The headers of every request received, newest last. */
    public final List<Map<String, String>> requestHeaders = new ArrayList<>();

    private static final Random RANDOM = new Random();
    /** How long an SMS code stays good, ms. */
    private static final long SMS_CODE_LIFE = 5 * 60 * 1000;

    private final Path seed;
    private final HttpServer server;
    private final ChatServer chat;
    private final ServerSocket front;
    /** Uploaded files by key, served back under /files/. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    /** Files uploaded to /device/file/upload/{bucket}, by "bucket/name". */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The web pages the app opens (stubs/backend/www). */
    private final Path www;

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

    /** A business error: answered with HTTP 417 and its code and message in the envelope. */
    public static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Puts the state back to the seed's, in place (the chat server shares it). */
    public void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject fresh = JsonParser.parseReader(reader).getAsJsonObject();
            synchronized (state) {
                state.keySet().clear();
                fresh.entrySet().forEach(e -> state.add(e.getKey(), e.getValue()));
            }
        }
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port, Paths.get(System.getProperty("hometrain.seed", "../stubs/backend/seed.json")));
    }

    private Backend(int port, Path seed) throws IOException {
        this.seed = seed;
        state = new JsonObject();
        reset();
        // The pages stay those of stubs/backend/www whichever seed file is given.
        www = Paths.get("../stubs/backend/www").toAbsolutePath();
        routes.add(new Route("POST", "/device/version/software/(\\w+)", this::version));
        routes.add(new Route("POST", "/device/experience/data", this::experience));
        routes.add(new Route("GET", "/device/user-treatment/active/(\\w+)/([\\w-]+)", this::treatment));
        routes.add(new Route("POST", "/device/user-treatment/treatment/(\\w+)", this::saveTreatRecord));
        routes.add(new Route("POST", "/device/user-treatment/cancel/([\\w-]+)/([\\w-]+)/(\\d+)", this::cancelTreat));
        routes.add(new Route("GET", "/device/user-report/list", this::reports));
        routes.add(new Route("GET", "/openapi/wjwl/treatment/(\\w+)/([\\w-]+)", this::wjTreatment));
        routes.add(new Route("GET", "/openapi/wjwl/treatment-unit/([\\w-]+)", this::wjUnits));
        routes.add(new Route("GET", "/openapi/wjwl/start-package/([\\w-]+)", this::wjActivate));
        routes.add(new Route("GET", "/openapi/wjwl/treatment-unit-game", this::wjGames));
        routes.add(new Route("GET", "/openapi/wjwl/treatment-unit-game-yak/([\\w-]+)", this::wjGames));
        routes.add(new Route("GET", "/openapi/wjwl/front-access-token/(\\w+)/(\\w+)", this::wjToken));
        routes.add(new Route("GET", "/train", null));
        routes.add(new Route("GET", "/openapi/qxysy/devicedata/userservice/list", this::xytData));
        routes.add(new Route("GET", "/shop/product/([\\w-]+)", this::product));
        routes.add(new Route("GET", "/device/user-acography/treatment/([\\w-]+)/([\\w-]+)", this::acography));
        routes.add(new Route("GET", "/files/([\\w.-]+)", null));
        routes.add(new Route("GET", "/device/advertising/position/([\\w-]+)", this::advertising));
        routes.add(new Route("GET", "/college/v1/content/index", this::homeContent));
        routes.add(new Route("GET", "/device/index/user/service/(\\w+)", this::userServices));
        routes.add(new Route("GET", "/device/index/service", this::featuredServices));
        routes.add(new Route("GET", "/device/connect/(\\w+)", this::deviceConnect));
        routes.add(new Route("GET", "/images/(\\w+)\\.png", null));
        routes.add(new Route("GET", "/statichtml/(\\w+)\\.html", null));
        routes.add(new Route("GET", "/mcollege/index", null));
        routes.add(new Route("GET", "/mcollege/article/detail/(\\w+)", null));
        routes.add(new Route("POST", "/device/sms/random", this::smsRandom));
        routes.add(new Route("POST", "/device/user/sms/login", this::smsLogin));
        routes.add(new Route("POST", "/device/weixin/login", this::weixinLogin));
        routes.add(new Route("POST", "/device/user/real-name", this::realName));
        routes.add(new Route("POST", "/device/weixin/auth-real-name", this::weixinRealName));
        routes.add(new Route("GET", "/device/user/list-user-orgs/(\\w+)", this::userOrgs));
        routes.add(new Route("GET", "/device/dict-item/list-group-item", this::dictItems));
        routes.add(new Route("POST", "/sms/push/token", this::pushToken));
        routes.add(new Route("POST", "/device/user-location/create", this::location));
        routes.add(new Route("POST", "/device/file/upload/(\\w+)", this::fileUpload));
        routes.add(new Route("GET", "/device/file/(\\w+)/([\\w.-]+)", null));
        routes.add(new Route("POST", "/device/user/update/info", this::updateInfo));
        routes.add(new Route("GET", "/device/user/health/list", this::healthList));
        routes.add(new Route("POST", "/device/user/health/records", this::healthUpload));
        routes.add(new Route("PUT", "/device/user/health/records", this::healthModify));
        routes.add(new Route("POST", "/device/user/bind-user-org", this::bindOrg));
        routes.add(new Route("POST", "/device/user-report/generate/(\\w+)", this::generateReport));
        routes.add(new Route("GET", "/report/(\\w+)\\.html", null));
        routes.add(new Route("POST", "/device/bluetooth-log/save", this::bluetoothLog));
        routes.add(new Route("GET", "/device/watch/list", this::doctors));
        routes.add(new Route("POST", "/device/user-relation/create", this::userRelation));
        routes.add(new Route("GET", "/sms/conversation/members", this::members));
        routes.add(new Route("GET", "/sms/qiniu/token/get", this::uploadToken));
        routes.add(new Route("POST", "/upload", null));
        routes.add(new Route("GET", "/device/app/msg/top", this::systemMessages));
        routes.add(new Route("GET", "/sys/work-info/org/(\\w+)", this::workInfo));
        routes.add(new Route("POST", "/device/user/cancel/account", this::cancelAccount));
        routes.add(new Route("GET", "/device/user-acography/user/symptom/(\\w+)/([\\w-]+)", this::symptoms));
        routes.add(new Route("POST", "/device/user-acography/user/symptom", this::saveSymptoms));
        routes.add(new Route("GET", "/device/user-treatment/list/(\\w+)", this::userTreatments));
        routes.add(new Route("GET", "/device/user-treatment/detail", this::treatmentDetail));
        routes.add(new Route("GET", "/device/user-treatment/page", this::trainedCourses));
        routes.add(new Route("GET", "/sys/dict-parameter/(\\w+)", this::dictParameter));
        routes.add(new Route("GET", "/openapi/wjwl/training/reports/go/page", this::wjReports));
        routes.add(new Route("GET", "/openapi/wjwl/treatment-unit-yak/([\\w-]+)", this::wjUnits));
        routes.add(new Route("GET", "/report/dtx/([\\w/-]+)", null));
        routes.add(new Route("GET", "/media/([\\w-]+)\\.\\w+", null));
        routes.add(new Route("GET", "/(\\w+)\\.gif", null));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        chat = new ChatServer(state);
        chat.start();
        while (chat.getPort() <= 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "backend-front");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** host:port, the value of the app's "hometrain.server" setting. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        try {
            front.close();
            chat.stop();
        } catch (IOException | InterruptedException e) {
            // Already closed.
        }
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread relay = new Thread(() -> relay(client), "backend-relay");
                relay.setDaemon(true);
                relay.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Relays one connection, by its request head, to the chat websocket or the HTTP server. */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int tail = 0;
            while (tail != 0x0d0a0d0a) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
                tail = tail << 8 | b;
            }
            boolean websocket = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            try (Socket to = new Socket("127.0.0.1", websocket ? chat.getPort() : server.getAddress().getPort())) {
                to.getOutputStream().write(head.toByteArray());
                Thread back = new Thread(() -> pump(to, c), "backend-relay");
                back.setDaemon(true);
                back.start();
                pump(c, to);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // The connection ended.
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // Either side closed.
        }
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
                if (path.equals("/upload")) {
                    upload(exchange);
                } else if (path.startsWith("/files/")) {
                    download(exchange, m.group(1));
                } else if (path.startsWith("/device/file/")) {
                    byte[] file = files.get(m.group(1) + "/" + m.group(2));
                    send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                } else if (path.startsWith("/images/")) {
                    image(exchange, m.group(1), "png");
                } else if (path.startsWith("/media/")) {
                    media(exchange, path);
                } else if (path.endsWith(".gif")) {
                    image(exchange, m.group(1), "gif");
                } else {
                    page(exchange, path, m);
                }
                return;
            }
            JsonObject envelope = new JsonObject();
            int status = 200;
            try {
                Object data = route.handler.handle(m, readBody(exchange), exchange);
                envelope.addProperty("code", "200");
                envelope.addProperty("msg", "成功");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (ApiError e) {
                // A refusal: HTTP 417 with the {code, msg} body, as the app's NetSubscriber reads it.
                status = 417;
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
            send(exchange, status, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            exchange.setAttribute("raw", raw);
            String text = new String(raw, StandardCharsets.UTF_8).trim();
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

    /** A new 6-digit code for that phone and purpose, written to the log for the user to read. */
    private Object smsRandom(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String mobile = text(body, "mobile");
        if (mobile.isEmpty()) {
            throw new ApiError("500", "手机号不能为空");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sent.addProperty("time", System.currentTimeMillis());
        smsCodes.put(text(body, "type") + ":" + mobile, sent);
        System.out.println("backend: SMS code for " + mobile + " (" + text(body, "type") + "): " + sent.get("code").getAsString());
        return null;
    }

    /** Uses up the code sent for that phone and purpose; a wrong or stale code is refused. */
    private void checkSmsCode(String type, String mobile, String code) throws ApiError {
        JsonObject sent = smsCodes.get(type + ":" + mobile);
        if (sent == null || !sent.get("code").getAsString().equals(code)) {
            throw new ApiError("500", "验证码错误");
        }
        if (System.currentTimeMillis() - sent.get("time").getAsLong() > SMS_CODE_LIFE) {
            throw new ApiError("500", "验证码已过期");
        }
        smsCodes.remove(type + ":" + mobile);
    }

    /** Logs in the phone's user, making a new one (who still has to give a real name) if none. */
    private Object smsLogin(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        checkSmsCode(text(body, "type"), text(body, "mobile"), text(body, "smsCode"));
        JsonObject user = user("mobile", text(body, "mobile"));
        if (user == null) {
            user = newUser();
            user.addProperty("mobile", text(body, "mobile"));
        }
        return login(user);
    }

    /** Logs in the WeChat account's user, making a new one (no phone, no real name) if none. */
    private Object weixinLogin(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        if (text(body, "openid").isEmpty()) {
            throw new ApiError("500", "微信授权失败");
        }
        JsonObject user = user("openid", text(body, "openid"));
        if (user == null) {
            user = newUser();
            user.addProperty("openid", text(body, "openid"));
            user.addProperty("nickname", text(body, "nickname"));
        }
        return login(user);
    }

    /** The session's user gives name, sex and birth date. */
    private Object realName(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (session == null) {
            throw new ApiError("401", "请重新登录");
        }
        return certify(user("uid", session.get("uid").getAsString()), body);
    }

    /**
     * A WeChat user gives a phone (with its code) as well: the phone's user, if there is one,
     * takes over the WeChat account.
     */
    private Object weixinRealName(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject user = user("openid", text(body, "openid"));
        if (user == null) {
            throw new ApiError("500", "微信账号不存在");
        }
        checkSmsCode("WEIXIN_LOGIN", text(body, "mobile"), text(body, "smsCode"));
        JsonObject phoneUser = user("mobile", text(body, "mobile"));
        if (phoneUser != null && phoneUser != user) {
            state.getAsJsonArray("users").remove(user);
            phoneUser.addProperty("openid", text(body, "openid"));
            user = phoneUser;
        }
        user.addProperty("mobile", text(body, "mobile"));
        return certify(user, body);
    }

    private Object certify(JsonObject user, JsonObject body) throws ApiError {
        if (text(body, "name").isEmpty() || text(body, "birthDate").isEmpty()) {
            throw new ApiError("500", "请填写完整信息");
        }
        user.addProperty("name", text(body, "name"));
        user.addProperty("sex", text(body, "sex"));
        user.addProperty("birthDate", text(body, "birthDate"));
        return login(user);
    }

    private Object userOrgs(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject user = user("uid", path.group(1));
        if (user == null) {
            throw new ApiError("500", "用户不存在");
        }
        JsonArray orgs = new JsonArray();
        for (JsonElement orgId : user.getAsJsonArray("orgIds")) {
            orgs.add(org(orgId.getAsString()));
        }
        return orgs;
    }

    private Object dictItems(Matcher path, JsonObject body, HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        String groupId = query == null ? "" : query.replaceFirst("^.*groupid=([^&]*).*$", "$1");
        JsonArray items = new JsonArray();
        for (JsonElement item : state.getAsJsonArray("dictItems")) {
            if (item.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                items.add(item);
            }
        }
        return items;
    }

    /** Keeps the phone's push token for its user: uid -> the request. */
    private Object pushToken(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        if (text(body, "token").isEmpty() || user("uid", text(body, "uid")) == null) {
            throw new ApiError("500", "设备注册失败");
        }
        state.getAsJsonObject("pushTokens").add(text(body, "uid"), body);
        System.out.println("backend: push token for " + text(body, "uid") + ": " + text(body, "token"));
        return null;
    }

    private Object location(Matcher path, JsonObject body, HttpExchange exchange) {
        state.getAsJsonArray("locations").add(body);
        return null;
    }

    /** The org's profile (HTML). */
    private Object workInfo(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject org = org(path.group(1));
        if (org == null) {
            throw new ApiError("500", "机构不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("profile", text(org, "profile"));
        return data;
    }

    /** Stores the multipart part "file" in the bucket and answers the URL it is served at. */
    private Object fileUpload(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.replaceFirst("^.*boundary=\"?([^\";]+).*$", "$1");
        String text = new String((byte[]) exchange.getAttribute("raw"), StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher file = Pattern.compile("name=\"file\"; filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part);
            if (split > 0 && file.find() && file.start() < split && part.endsWith("\r\n")) {
                String name = UUID.randomUUID() + (file.group(1) == null ? "" : file.group(1));
                files.put(path.group(1) + "/" + name, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                JsonObject data = new JsonObject();
                data.addProperty("url", "http://" + address() + "/device/file/" + path.group(1) + "/" + name);
                return data;
            }
        }
        throw new ApiError("500", "文件不能为空");
    }

    /** The session's user changes the fields the request gives. */
    private Object updateInfo(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject user = user("uid", session(exchange).get("uid").getAsString());
        if (!text(body, "uid").equals(user.get("uid").getAsString())) {
            throw new ApiError("403", "无权修改");
        }
        JsonObject other = user("mobile", text(body, "phonenum"));
        if (other != null && other != user) {
            throw new ApiError("500", "该手机号已被使用");
        }
        if (!text(body, "phonenum").isEmpty()) {
            user.addProperty("mobile", text(body, "phonenum"));
        }
        for (String key : new String[]{"avatarUrl", "name", "sex", "birthDate"}) {
            if (!text(body, key).isEmpty()) {
                user.addProperty(key, text(body, key));
            }
        }
        return null;
    }

    /** The session's user is removed, with all their sessions. */
    private Object cancelAccount(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        JsonObject user = user("uid", uid);
        if (user == null || !uid.equals(text(body, "uid"))) {
            throw new ApiError("500", "用户不存在");
        }
        state.getAsJsonArray("users").remove(user);
        sessions.values().removeIf(s -> uid.equals(text(s, "uid")));
        return null;
    }

    /** The health archives of the session's user, newest first. */
    private Object healthList(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        JsonArray list = new JsonArray();
        JsonArray records = state.getAsJsonArray("healthRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getAsJsonObject().get("uid").getAsString().equals(uid)) {
                list.add(records.get(i));
            }
        }
        return list;
    }

    /** A new archive of the session's user: a name and its pictures' URLs, joined by commas. */
    private Object healthUpload(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        if (text(body, "name").isEmpty() || text(body, "url").isEmpty()) {
            throw new ApiError("500", "档案名称和照片不能为空");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", UUID.randomUUID().toString());
        record.addProperty("uid", uid);
        record.addProperty("name", text(body, "name"));
        record.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        record.addProperty("url", text(body, "url"));
        state.getAsJsonArray("healthRecords").add(record);
        return null;
    }

    /** Each record keeps the URLs it is sent with; one left with none is deleted. */
    private Object healthModify(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        JsonArray records = state.getAsJsonArray("healthRecords");
        for (JsonElement e : body.getAsJsonArray("records")) {
            JsonObject change = e.getAsJsonObject();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (record.get("id").getAsString().equals(text(change, "id")) && record.get("uid").getAsString().equals(uid)) {
                    if (text(change, "url").isEmpty()) {
                        records.remove(i);
                    } else {
                        record.addProperty("url", text(change, "url"));
                    }
                }
            }
        }
        return null;
    }

    /** Binds the user to an org, which becomes the session's and the next login's. */
    private Object bindOrg(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject session = session(exchange);
        JsonObject user = user("uid", text(body, "uid"));
        JsonObject org = org(text(body, "orgId"));
        if (user == null || !session.get("uid").getAsString().equals(text(body, "uid"))) {
            throw new ApiError("403", "用户不存在");
        }
        if (org == null) {
            throw new ApiError("404", "医院不存在");
        }
        JsonArray orgIds = user.getAsJsonArray("orgIds");
        orgIds.remove(org.get("orgId"));
        JsonArray ordered = new JsonArray();
        ordered.add(org.get("orgId"));
        ordered.addAll(orgIds);
        user.add("orgIds", ordered);
        session.add("orgId", org.get("orgId"));
        JsonObject data = org.deepCopy();
        data.addProperty("uid", text(body, "uid"));
        data.addProperty("ptUid", text(body, "ptUid"));
        return data;
    }

    /** A new user, with the next numeric id ("nextUserId", never given twice) and a uid made from it. */
    private JsonObject newUser() {
        long id = state.get("nextUserId").getAsLong();
        state.addProperty("nextUserId", id + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("uid", String.valueOf(20000000000L + id));
        user.add("orgIds", new JsonArray());
        state.getAsJsonArray("users").add(user);
        return user;
    }

    private JsonObject user(String key, String value) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the user, in their first org or else the tourist org. */
    private JsonObject login(JsonObject user) {
        JsonArray orgIds = user.getAsJsonArray("orgIds");
        JsonObject org = org(orgIds.size() > 0 ? orgIds.get(0).getAsString() : state.getAsJsonObject("tourist").get("orgId").getAsString());
        JsonObject userInfo = new JsonObject();
        userInfo.add("id", user.get("id"));
        userInfo.add("uid", user.get("uid"));
        userInfo.addProperty("name", text(user, "name"));
        userInfo.addProperty("nickname", text(user, "nickname"));
        userInfo.addProperty("sex", text(user, "sex"));
        userInfo.addProperty("birthDate", text(user, "birthDate"));
        userInfo.addProperty("phonenum", text(user, "mobile"));
        userInfo.addProperty("avatarUrl", text(user, "avatarUrl"));
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        data.addProperty("needRealName", text(user, "name").isEmpty() ? "YES" : "NO");
        data.add("userInfo", userInfo);
        data.add("orgInfo", org);
        JsonObject session = new JsonObject();
        session.add("uid", user.get("uid"));
        session.add("orgId", org.get("orgId"));
        sessions.put(data.get("token").getAsString(), session);
        return data;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The user's active treatment of a service: their own scheme of it, or one without courses
     * when the service has none.
     */
    private Object treatment(Matcher path, JsonObject body, HttpExchange exchange) {
        JsonObject t = scheme(path.group(1), path.group(2));
        if (t == null) {
            t = new JsonObject();
            t.add("courses", new JsonArray());
            t.addProperty("uid", path.group(1));
            t.addProperty("serviceId", path.group(2));
        }
        return mediaUrls(trained(path.group(1), t));
    }

    /** The user's own scheme of a service, or null when the service has none. */
    public JsonObject scheme(String uid, String serviceId) {
        return own("schemes", state.getAsJsonObject("treatments"), uid, serviceId);
    }

    /** The user's own brain-health programme of a service, or null when the service has none. */
    public JsonObject programme(String uid, String serviceId) {
        return own("programmes", state.getAsJsonObject("wjwl").getAsJsonObject("treatments"), uid, serviceId);
    }

    /**
     * The user's own copy (kept in the state's "schemes" or "programmes", by uid and service) of
     * a service's seeded scheme or programme, made out to them the first time it is asked for.
     */
    private JsonObject own(String kept, JsonObject seeded, String uid, String serviceId) {
        synchronized (state) {
            if (!state.has(kept)) {
                state.add(kept, new JsonObject());
            }
            JsonObject users = state.getAsJsonObject(kept);
            if (!users.has(uid)) {
                users.add(uid, new JsonObject());
            }
            JsonObject mine = users.getAsJsonObject(uid);
            if (!mine.has(serviceId) && seeded.has(serviceId)) {
                JsonObject t = seeded.getAsJsonObject(serviceId).deepCopy();
                t.addProperty("uid", uid);
                t.addProperty("serviceId", serviceId);
                mine.add(serviceId, t);
            }
            return mine.has(serviceId) ? mine.getAsJsonObject(serviceId) : null;
        }
    }

    /**
     * A copy of the user's scheme with the times of their records: lastTime, their newest
     * session's start; a finished course's finishTime, its newest session's end.
     */
    private JsonObject trained(String uid, JsonObject scheme) {
        JsonObject t = scheme.deepCopy();
        for (JsonElement e : state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if (!text(r, "uid").equals(uid) || !text(r, "treatmentId").equals(text(t, "treatmentId"))) {
                continue;
            }
            if (text(r, "timeBegin").compareTo(text(t, "lastTime")) > 0) {
                t.addProperty("lastTime", text(r, "timeBegin"));
            }
            for (JsonElement c : t.has("courses") ? t.getAsJsonArray("courses") : new JsonArray()) {
                JsonObject course = c.getAsJsonObject();
                if ("SERVICE_END".equals(text(course, "status")) && text(r, "courseId").equals(text(course, "courseId"))
                        && text(r, "timeEnd").compareTo(text(course, "finishTime")) > 0) {
                    course.addProperty("finishTime", text(r, "timeEnd"));
                }
            }
        }
        return t;
    }

    /** A finished or started session's record, kept with the user's treatment records. */
    private Object saveTreatRecord(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        if (text(body, "treatmentId").isEmpty() || text(body, "courseId").isEmpty()) {
            throw new ApiError("500", "训练记录不完整");
        }
        body.addProperty("uid", path.group(1));
        state.getAsJsonArray("acography").add(body);
        progress(body, "SERVICE_END".equals(text(body, "status")) ? "SERVICE_END" : null);
        return null;
    }

    /**
     * The progress of the record's course in its user's scheme follows: the record's recipe takes
     * the status given (if any), and the course ends with its last recipe ended.
     */
    private void progress(JsonObject record, String recipeStatus) {
        JsonObject t = treatmentById(text(record, "uid"), text(record, "treatmentId"));
        for (JsonElement c : t == null ? new JsonArray() : t.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (text(course, "courseId").equals(text(record, "courseId"))) {
                boolean ended = true;
                for (JsonElement r : course.getAsJsonArray("recipes")) {
                    if (text(r.getAsJsonObject(), "recipeId").equals(text(record, "recipeId")) && recipeStatus != null) {
                        r.getAsJsonObject().addProperty("status", recipeStatus);
                    }
                    ended &= "SERVICE_END".equals(text(r.getAsJsonObject(), "status"));
                }
                course.addProperty("status", ended ? "SERVICE_END" : "SERVICE_IN");
            }
        }
    }

    /**
     * Ends the session user's running session of the course early: their records still running
     * end at endTime (ms), and their recipes and the course are open again.
     */
    private Object cancelTreat(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        String endTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(path.group(3))));
        int cancelled = 0;
        for (JsonElement e : state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "treatmentId").equals(path.group(1)) && text(r, "courseId").equals(path.group(2))
                    && text(r, "uid").equals(uid) && text(r, "timeEnd").compareTo(endTime) > 0) {
                r.addProperty("timeEnd", endTime);
                r.addProperty("status", "SERVICE_IN");
                progress(r, "SERVICE_IN");
                cancelled++;
            }
        }
        if (cancelled == 0) {
            throw new ApiError("500", "没有进行中的训练");
        }
        return null;
    }

    /** The user's brain-health programme of a service. */
    private Object wjTreatment(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject t = programme(path.group(1), path.group(2));
        if (t == null) {
            throw new ApiError("500", "暂无训练方案");
        }
        return t;
    }

    /** The session user's programme by its id. */
    private JsonObject wjTreatmentById(HttpExchange exchange, String treatmentId) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        String serviceId = serviceOf(state.getAsJsonObject("wjwl").getAsJsonObject("treatments"), treatmentId);
        if (serviceId == null) {
            throw new ApiError("500", "方案不存在");
        }
        return programme(uid, serviceId);
    }

    /** The units of a programme, in order; status "0" is a unit not yet unlocked. */
    private Object wjUnits(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        wjTreatmentById(exchange, path.group(1));
        JsonArray units = new JsonArray();
        for (JsonElement e : state.getAsJsonObject("wjwl").getAsJsonArray("units")) {
            if (text(e.getAsJsonObject(), "treatmentId").equals(path.group(1))) {
                units.add(e);
            }
        }
        return units;
    }

    /** Activates a bought package: WAIT_ACTIVE becomes SERVICE_IN. */
    private Object wjActivate(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject t = wjTreatmentById(exchange, path.group(1));
        if (!"WAIT_ACTIVE".equals(text(t, "status"))) {
            throw new ApiError("500", "方案已激活");
        }
        t.addProperty("status", "SERVICE_IN");
        return null;
    }

    /** The games of a unit: by the unit's id in the path, or by its userProgramId. */
    private Object wjGames(Matcher path, JsonObject body, HttpExchange exchange) {
        String unitId = path.groupCount() > 0 ? path.group(1) : "";
        String program = query(exchange).getOrDefault("userProgramId", "");
        for (JsonElement e : state.getAsJsonObject("wjwl").getAsJsonArray("units")) {
            if (!program.isEmpty() && text(e.getAsJsonObject(), "userProgramId").equals(program)) {
                unitId = text(e.getAsJsonObject(), "unitId");
            }
        }
        JsonArray games = new JsonArray();
        for (JsonElement e : state.getAsJsonObject("wjwl").getAsJsonArray("games")) {
            if (text(e.getAsJsonObject(), "unitId").equals(unitId)) {
                games.add(e);
            }
        }
        return games;
    }

    /**
     * An access token for the training pages, only for a user with an activated programme, asked
     * for with the user's partner number: "11" and their numeric id in 9 digits.
     */
    private Object wjToken(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject user = user("uid", path.group(2));
        if (user == null || !path.group(1).equals(String.format("11%09d", user.get("id").getAsLong()))) {
            throw new ApiError("500", "用户不存在");
        }
        boolean active = false;
        JsonObject kept = state.has("programmes") ? state.getAsJsonObject("programmes") : new JsonObject();
        JsonObject mine = kept.has(path.group(2)) ? kept.getAsJsonObject(path.group(2)) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : mine.entrySet()) {
            active |= !"WAIT_ACTIVE".equals(text(e.getValue().getAsJsonObject(), "status"));
        }
        if (!active) {
            throw new ApiError("500", "方案未激活");
        }
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("patientId", path.group(1));
        wjTokens.put(token.get("accessToken").getAsString(), token);
        return token;
    }

    /** The session user's ischemic-preconditioning device data of a type (TEST or TRAIN). */
    private Object xytData(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        String type = query(exchange).getOrDefault("dataType", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("xytData")) {
            if (text(e.getAsJsonObject(), "uid").equals(uid) && text(e.getAsJsonObject(), "dataType").equals(type)) {
                data.add(e);
            }
        }
        return data;
    }

    /** The reports matching the non-empty filters (phonenum: their user's), newest first, one page of them. */
    private Object reports(Matcher path, JsonObject body, HttpExchange exchange) {
        Map<String, String> q = query(exchange);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("reports")) {
            JsonObject owner = user("uid", text(e.getAsJsonObject(), "uid"));
            boolean match = true;
            for (String key : new String[]{"uid", "serviceId", "deviceCode", "businessType", "name", "phonenum"}) {
                String want = q.getOrDefault(key, "");
                JsonElement have = key.equals("phonenum") && owner != null ? owner.get("mobile") : e.getAsJsonObject().get(key);
                match &= want.isEmpty() || have != null && want.equals(have.getAsString());
            }
            if (match) {
                JsonObject report = e.getAsJsonObject().deepCopy();
                report.addProperty("reportUrl", url("/report/" + text(report, "reportId") + ".html"));
                matching.add(report);
            }
        }
        matching.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return pageOf(matching, q.getOrDefault("page", ""), q.getOrDefault("pageSize", ""));
    }

    /** One page (from 1; 10 rows unless asked) of the rows, with the paging fields the app reads. */
    private static JsonObject pageOf(List<JsonObject> rows, String page, String pageSize) {
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        int current = page.isEmpty() ? 1 : Integer.parseInt(page);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            records.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", String.valueOf(rows.size()));
        data.addProperty("size", String.valueOf(size));
        data.addProperty("current", String.valueOf(current));
        data.addProperty("pages", String.valueOf((rows.size() + size - 1) / size));
        return data;
    }

    /** The user's symptom answers for a service, their values joined ("" before any answer). */
    private Object symptoms(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        List<String> values = new ArrayList<>();
        for (JsonElement e : list("symptoms")) {
            JsonObject answer = e.getAsJsonObject();
            if (text(answer, "uid").equals(path.group(1)) && text(answer, "serviceId").equals(path.group(2))) {
                values.add(text(answer, "value"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", path.group(1));
        data.addProperty("serviceId", path.group(2));
        data.addProperty("value", String.join(",", values));
        return data;
    }

    /** Keeps the session user's symptoms chosen for a service, in place of their earlier answers. */
    private Object saveSymptoms(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        JsonArray answers = body.has("list") ? body.getAsJsonArray("list") : new JsonArray();
        for (JsonElement e : answers) {
            String serviceId = text(e.getAsJsonObject(), "serviceId");
            list("symptoms").asList().removeIf(old -> text(old.getAsJsonObject(), "uid").equals(uid)
                    && text(old.getAsJsonObject(), "serviceId").equals(serviceId));
        }
        for (JsonElement e : answers) {
            e.getAsJsonObject().addProperty("uid", uid);
            list("symptoms").add(e);
        }
        return null;
    }

    /** The user's treatments of a service: their scheme or brain-health programme, without courses. */
    private Object userTreatments(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        String serviceId = query(exchange).getOrDefault("serviceId", "");
        JsonArray found = new JsonArray();
        for (JsonObject mine : new JsonObject[]{scheme(path.group(1), serviceId), programme(path.group(1), serviceId)}) {
            if (mine != null) {
                JsonObject t = trained(path.group(1), mine);
                t.remove("courses");
                found.add(t);
            }
        }
        return found;
    }

    /** The user's scheme by its id, or null. */
    private JsonObject treatmentById(String uid, String treatmentId) {
        String serviceId = serviceOf(state.getAsJsonObject("treatments"), treatmentId);
        return serviceId == null ? null : scheme(uid, serviceId);
    }

    /** The service whose seeded scheme or programme has that id, or null. */
    private String serviceOf(JsonObject seeded, String treatmentId) {
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            if (text(e.getValue().getAsJsonObject(), "treatmentId").equals(treatmentId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The session user's scheme with its courses and the times of their records. */
    private Object treatmentDetail(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        JsonObject t = treatmentById(uid, query(exchange).getOrDefault("id", ""));
        if (t == null) {
            throw new ApiError("404", "方案不存在");
        }
        return trained(uid, t);
    }

    /**
     * The courses the user has trained in (from the training records), a row each with its scheme,
     * course and last session's end as updateTime; of a scheme status if asked, newest first, a page.
     */
    private Object trainedCourses(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        Map<String, String> q = query(exchange);
        Map<String, JsonObject> rows = new HashMap<>();
        for (JsonElement e : state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if (!text(r, "uid").equals(q.getOrDefault("uid", ""))) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(text(r, "treatmentId") + "/" + text(r, "courseId"), k -> courseRow(r));
            if (text(r, "timeEnd").compareTo(text(row, "updateTime")) > 0) {
                row.addProperty("updateTime", text(r, "timeEnd"));
            }
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            if (q.getOrDefault("status", "").isEmpty() || q.get("status").equals(text(row, "status"))) {
                matching.add(row);
            }
        }
        matching.sort((a, b) -> text(b, "updateTime").compareTo(text(a, "updateTime")));
        return pageOf(matching, q.getOrDefault("pageNo", ""), q.getOrDefault("pageSize", ""));
    }

    private JsonObject courseRow(JsonObject record) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"uid", "serviceId", "treatmentId", "courseId", "courseIndex"}) {
            row.addProperty(key, text(record, key));
        }
        row.addProperty("updateTime", "");
        JsonObject t = treatmentById(text(record, "uid"), text(record, "treatmentId"));
        for (String key : t == null ? new String[0] : new String[]{"treatmentName", "treatmentNum", "status"}) {
            row.addProperty(key, text(t, key));
        }
        for (JsonElement c : t == null ? new JsonArray() : t.getAsJsonArray("courses")) {
            if (text(c.getAsJsonObject(), "courseId").equals(text(record, "courseId"))) {
                row.addProperty("courseName", text(c.getAsJsonObject(), "courseName"));
                row.addProperty("courseStatus", text(c.getAsJsonObject(), "status"));
            }
        }
        return row;
    }

    /** A system parameter, such as CLIENT_TYPE (whose records the reports and records screens list). */
    private Object dictParameter(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject params = state.getAsJsonObject("dictParameters");
        if (!params.has(path.group(1))) {
            throw new ApiError("404", "参数不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("paramId", path.group(1));
        data.add("paramValue", params.get(path.group(1)));
        return data;
    }

    /** The session user's brain-health reports of a type (1 training, 2 assessment), newest first, a page. */
    private Object wjReports(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        Map<String, String> q = query(exchange);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : state.getAsJsonObject("wjwl").getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "uid").equals(uid) && text(r, "type").equals(q.getOrDefault("type", ""))) {
                matching.add(r);
            }
        }
        matching.sort((a, b) -> text(b, "finishTime").compareTo(text(a, "finishTime")));
        return pageOf(matching, q.getOrDefault("pageNum", ""), q.getOrDefault("pageSize", ""));
    }

    /** A brain-health report's page (its name and finish time), for a valid access token only. */
    private String wjReportPage(HttpExchange exchange) {
        Map<String, String> q = query(exchange);
        for (JsonElement e : wjTokens.containsKey(q.getOrDefault("h", "")) ? state.getAsJsonObject("wjwl").getAsJsonArray("reports") : new JsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "reportId").equals(q.get("reportId")) && text(r, "code").equals(q.get("code"))) {
                return "<html><meta charset=\"utf-8\"><body><h3>" + text(r, "name") + "</h3><p>完成时间："
                        + text(r, "finishTime") + "</p></body></html>";
            }
        }
        return null;
    }

    /** A shop product's pictures: plain placeholders, served as the seed's pictures under /images/. */
    private Object product(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject products = state.getAsJsonObject("products");
        if (!products.has(path.group(1))) {
            throw new ApiError("404", "商品不存在");
        }
        JsonObject p = products.getAsJsonObject(path.group(1)).deepCopy();
        for (JsonElement url : p.getAsJsonArray("urls")) {
            JsonObject u = url.getAsJsonObject();
            u.addProperty("url", url("/images/" + u.remove("image").getAsString() + ".png"));
        }
        return p;
    }

    /** The session user's training records of one course of a treatment. */
    private Object acography(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        JsonArray records = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("treatmentId").getAsString().equals(path.group(1)) && r.get("courseId").getAsString().equals(path.group(2))
                    && text(r, "uid").equals(uid)) {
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

    /** The session of the request's token header. */
    private JsonObject session(HttpExchange exchange) throws ApiError {
        JsonObject session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (session == null) {
            throw new ApiError("401", "登录已失效，请重新登录");
        }
        return session;
    }

    /** The items of a seed list that belong to the session's org, in their "sort" order. */
    private List<JsonObject> ofOrg(String list, HttpExchange exchange) throws ApiError {
        String orgId = session(exchange).get("orgId").getAsString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("orgId").getAsString().equals(orgId)) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort((a, b) -> a.has("sort") && b.has("sort") ? a.get("sort").getAsInt() - b.get("sort").getAsInt() : 0);
        return items;
    }

    /** A seed address: a path of this server becomes its full URL; others stay as they are. */
    private String url(String address) {
        return address.startsWith("/") ? "http://" + address() + address : address;
    }

    /** The org's banners at a position; images and the server's own pages as full URLs. */
    private Object advertising(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonArray banners = new JsonArray();
        for (JsonObject banner : ofOrg("banners", exchange)) {
            if (banner.get("position").getAsString().equals(path.group(1))) {
                JsonObject b = banner.deepCopy();
                b.addProperty("coverPicUrl", url("/images/" + b.remove("image").getAsString() + ".png"));
                if (b.has("popUpsImage")) {
                    b.addProperty("popUpsUrl", url("/images/" + b.remove("popUpsImage").getAsString() + ".png"));
                }
                if (b.has("address")) {
                    b.addProperty("address", url(b.get("address").getAsString()));
                }
                banners.add(b);
            }
        }
        return banners;
    }

    /** The org's news: id and title. */
    private Object homeContent(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonArray news = new JsonArray();
        for (JsonObject item : ofOrg("news", exchange)) {
            JsonObject n = new JsonObject();
            n.add("contentId", item.get("contentId"));
            n.add("title", item.get("title"));
            news.add(n);
        }
        return news;
    }

    /** The services the user was given ("userServices"), in the order given. */
    private Object userServices(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        JsonArray ids = state.getAsJsonObject("userServices").getAsJsonArray(path.group(1));
        JsonArray services = new JsonArray();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            for (JsonElement e : state.getAsJsonArray("services")) {
                if (e.getAsJsonObject().get("serviceId").equals(id)) {
                    services.add(service(e.getAsJsonObject()));
                }
            }
        }
        return services;
    }

    /** The org's featured services. */
    private Object featuredServices(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonArray services = new JsonArray();
        for (JsonObject s : ofOrg("services", exchange)) {
            if (s.has("featured") && s.get("featured").getAsBoolean()) {
                services.add(service(s));
            }
        }
        return services;
    }

    private JsonObject service(JsonObject seed) {
        JsonObject s = seed.deepCopy();
        s.remove("featured");
        s.addProperty("serviceLogo", url("/images/" + s.remove("image").getAsString() + ".png"));
        return s;
    }

    /** How a client type outside the app is opened: an installed app or a mini program. */
    private Object deviceConnect(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        JsonObject clients = state.getAsJsonObject("clients");
        if (!clients.has(path.group(1))) {
            throw new ApiError("404", "未配置该设备");
        }
        return clients.get(path.group(1));
    }

    /** A seed list, made empty when the seed has none. */
    private JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static final String[] STAGES = {"one", "two", "three", "four", "five"};
    private static final String[] STAGE_NAMES = {"前静息", "快肌", "慢肌", "耐力", "后静息"};

    /**
     * An assessment report from the EMG samples posted for the five stages: each stage's mean
     * level (µV), and a score, the mean of the three contraction stages capped at 100. It is kept
     * for the reports list and its page is served at its reportUrl.
     */
    private Object generateReport(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        JsonObject session = session(exchange);
        JsonObject rowdata = body.has("rowdata") ? body.getAsJsonObject("rowdata") : new JsonObject();
        JsonArray means = new JsonArray();
        int contraction = 0;
        for (int i = 0; i < STAGES.length; i++) {
            double sum = 0;
            JsonArray points = rowdata.has(STAGES[i]) ? rowdata.getAsJsonArray(STAGES[i]) : new JsonArray();
            for (JsonElement p : points) {
                sum += p.getAsJsonObject().get("y").getAsDouble();
            }
            int mean = points.size() == 0 ? 0 : (int) Math.round(sum / points.size());
            means.add(mean);
            contraction += i >= 1 && i <= 3 ? mean : 0;
        }
        JsonArray reports = list("reports");
        JsonObject report = new JsonObject();
        String id = "RP" + (reports.size() + 1);
        report.addProperty("reportId", id);
        report.addProperty("reportName", "盆底肌评估报告");
        report.addProperty("reportScore", String.valueOf(Math.min(100, Math.round(contraction / 3f))));
        report.addProperty("uid", path.group(1));
        report.addProperty("orgId", session.get("orgId").getAsString());
        for (String key : new String[]{"serviceId", "serviceName", "serviceType", "businessType", "deviceCode"}) {
            if (body.has(key)) {
                report.add(key, body.get(key));
            }
        }
        report.add("means", means);
        report.addProperty("createTime", now());
        report.addProperty("reportUrl", url("/report/" + id + ".html"));
        reports.add(report);
        JsonObject data = new JsonObject();
        data.add("reportUrl", report.get("reportUrl"));
        return data;
    }

    /** A report's page: its name, score and stage means. */
    private String reportPage(String id) {
        for (JsonElement e : list("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("reportId").getAsString().equals(id)) {
                StringBuilder rows = new StringBuilder();
                for (int i = 0; r.has("means") && i < STAGES.length; i++) {
                    rows.append("<tr><td>").append(STAGE_NAMES[i]).append("</td><td>")
                            .append(r.getAsJsonArray("means").get(i).getAsInt()).append(" uV</td></tr>");
                }
                return "<html><meta charset=\"utf-8\"><body><h3>" + r.get("reportName").getAsString() + "</h3><p>评分："
                        + r.get("reportScore").getAsString() + "</p><table>" + rows + "</table></body></html>";
            }
        }
        return null;
    }

    /** A Bluetooth fault the app logs, kept as sent. */
    private Object bluetoothLog(Matcher path, JsonObject body, HttpExchange exchange) {
        list("bluetoothLogs").add(body);
        return null;
    }

    /** The org's doctors on duty at the time asked for ("yyyy-MM-dd HH:mm:ss"). */
    private Object doctors(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        Map<String, String> q = query(exchange);
        String time = q.getOrDefault("time", "");
        String clock = time.length() >= 19 ? time.substring(11, 19) : "";
        JsonArray doctors = new JsonArray();
        for (JsonElement e : list("doctors")) {
            JsonObject d = e.getAsJsonObject();
            boolean onDuty = clock.isEmpty() || clock.compareTo(d.get("dutyStartTime").getAsString()) >= 0
                    && clock.compareTo(d.get("dutyEndTime").getAsString()) <= 0;
            if (d.get("orgId").getAsString().equals(q.getOrDefault("orgId", "")) && onDuty) {
                doctors.add(d);
            }
        }
        return doctors;
    }

    /** Binds the user to a doctor, with the user's newest report: what "send to doctor" does. */
    private Object userRelation(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        String doctorId = body.has("relationUid") ? body.get("relationUid").getAsString() : "";
        boolean known = false;
        for (JsonElement e : list("doctors")) {
            known |= e.getAsJsonObject().get("id").getAsString().equals(doctorId);
        }
        if (!known) {
            throw new ApiError("404", "没有该医生");
        }
        JsonObject relation = new JsonObject();
        relation.add("uid", body.get("uid"));
        relation.addProperty("relationUid", doctorId);
        for (JsonElement e : list("reports")) {
            if (e.getAsJsonObject().get("uid").equals(body.get("uid"))) {
                relation.add("reportId", e.getAsJsonObject().get("reportId"));
            }
        }
        relation.addProperty("createTime", now());
        list("relations").add(relation);
        return null;
    }

    /**
     * A picture of the seed: a solid colour made from its name, its hue turned by the golden ratio
     * per step of the name's hash, so that names that differ by a letter (product_1001_1,
     * product_1001_2) get colours far apart.
     */
    private void image(HttpExchange exchange, String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor((float) (name.hashCode() * 0.6180339887 % 1), 0.7f, 0.85f));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, format, png);
        send(exchange, 200, "image/" + format, png.toByteArray());
    }

    /**
     * A course's video or music (/media/{name}.*) that a seeded scheme's recipe names: a
     * placeholder, five seconds of silence. A path no recipe names is not found.
     */
    private void media(HttpExchange exchange, String path) throws IOException {
        boolean named = false;
        for (Map.Entry<String, JsonElement> t : state.getAsJsonObject("treatments").entrySet()) {
            for (JsonElement c : t.getValue().getAsJsonObject().getAsJsonArray("courses")) {
                for (JsonElement r : c.getAsJsonObject().getAsJsonArray("recipes")) {
                    named |= path.equals(text(r.getAsJsonObject(), "recipeVideo"));
                }
            }
        }
        if (!named) {
            send(exchange, 404, "text/plain", ("no such media " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "audio/wav", silence(5000));
    }

    /** A clip (WAV) of silence that many milliseconds long: 8000 one-byte samples a second. */
    static byte[] silence(long millis) throws IOException {
        byte[] silence = new byte[(int) millis * 8];
        Arrays.fill(silence, (byte) 128);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), new AudioFormat(8000f, 8, 1, false, false), silence.length),
                AudioFileFormat.Type.WAVE, wav);
        return wav.toByteArray();
    }

    /** The courses' videos and music of a scheme, named in the seed by their path here, as URLs. */
    private JsonObject mediaUrls(JsonObject treatment) {
        for (JsonElement c : treatment.getAsJsonArray("courses")) {
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("recipes")) {
                if (r.getAsJsonObject().has("recipeVideo")) {
                    r.getAsJsonObject().addProperty("recipeVideo", url(text(r.getAsJsonObject(), "recipeVideo")));
                }
            }
        }
        return treatment;
    }

    /**
     * The web pages: the agreements as they are in www, the college portal with the news of the
     * org in the query, an article with its title and text.
     */
    private void page(HttpExchange exchange, String path, Matcher m) throws IOException {
        String html;
        if (path.startsWith("/statichtml/")) {
            Path file = www.resolve(m.group(1) + ".html");
            if (!Files.exists(file)) {
                send(exchange, 404, "text/plain", ("no such page " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            html = Files.readString(file);
        } else if (path.startsWith("/report/")) {
            html = path.startsWith("/report/dtx/") ? wjReportPage(exchange) : reportPage(m.group(1));
            if (html == null) {
                send(exchange, 404, "text/plain", ("no such report " + m.group(1)).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.equals("/train")) {
            Map<String, String> q = query(exchange);
            JsonObject token = wjTokens.get(q.getOrDefault("h", ""));
            if (token == null || !text(token, "patientId").equals(q.getOrDefault("patientId", ""))) {
                send(exchange, 401, "text/plain", "token invalid".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String unit = "";
            StringBuilder list = new StringBuilder();
            for (JsonElement e : state.getAsJsonObject("wjwl").getAsJsonArray("units")) {
                if (text(e.getAsJsonObject(), "unitId").equals(q.getOrDefault("userUnitId", ""))) {
                    unit = text(e.getAsJsonObject(), "unitName");
                }
            }
            for (JsonElement e : state.getAsJsonObject("wjwl").getAsJsonArray("games")) {
                if (text(e.getAsJsonObject(), "unitId").equals(q.getOrDefault("userUnitId", ""))) {
                    list.append("<li>").append(text(e.getAsJsonObject(), "gameName")).append("</li>");
                }
            }
            html = Files.readString(www.resolve("wj_train.html")).replace("{{unit}}", unit).replace("{{games}}", list);
        } else if (path.startsWith("/mcollege/index")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Matcher org = Pattern.compile("orgId=(\\w+)").matcher(query);
            StringBuilder list = new StringBuilder();
            for (JsonElement e : state.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                if (org.find(0) && n.get("orgId").getAsString().equals(org.group(1))) {
                    list.append("<li><a href=\"/mcollege/article/detail/").append(n.get("contentId").getAsString())
                            .append("\">").append(n.get("title").getAsString()).append("</a></li>");
                }
            }
            html = Files.readString(www.resolve("college.html")).replace("{{articles}}", list);
        } else {
            JsonObject article = null;
            for (JsonElement e : state.getAsJsonArray("news")) {
                if (e.getAsJsonObject().get("contentId").getAsString().equals(m.group(1))) {
                    article = e.getAsJsonObject();
                }
            }
            if (article == null) {
                send(exchange, 404, "text/plain", ("no such article " + m.group(1)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            html = Files.readString(www.resolve("article.html"))
                    .replace("{{title}}", article.get("title").getAsString())
                    .replace("{{text}}", article.get("text").getAsString());
        }
        send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded file, or the installer named by a version: its bytes name it. */
    private void download(HttpExchange exchange, String name) throws IOException {
        byte[] body = uploads.getOrDefault(name, ("hometrain package " + name).getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "application/octet-stream", body);
    }

    /** A query parameter of the request, or "" when it has none. */
    private static String query(HttpExchange exchange, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        return m.find() ? m.group(1) : "";
    }

    /** The members of a conversation the session's user belongs to. */
    private Object members(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        String uid = session(exchange).get("uid").getAsString();
        for (JsonElement e : state.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("conversationId").getAsString().equals(query(exchange, "conversationId"))
                    && ChatServer.memberOf(c, uid) != null) {
                JsonArray members = new JsonArray();
                for (JsonElement m : c.getAsJsonArray("members")) {
                    JsonObject member = new JsonObject();
                    member.add("conversationId", c.get("conversationId"));
                    member.add("memberUid", m.getAsJsonObject().get("uid"));
                    member.add("memberName", m.getAsJsonObject().get("name"));
                    member.addProperty("orgId", c.get("orgId").getAsInt());
                    members.add(member);
                }
                return members;
            }
        }
        throw new ApiError("404", "会话不存在");
    }

    /** A token for one upload to /upload; the stored file is then at url + key. */
    private Object uploadToken(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        data.addProperty("url", "http://" + address() + "/files/");
        uploadTokens.add(data.get("token").getAsString());
        return data;
    }

    /** A multipart upload (key, token, file) with a token of /sms/qiniu/token/get; answers {"key"}. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"(\\w+)\"").matcher(part);
            if (split > 0 && name.find() && name.start() < split && part.endsWith("\r\n")) {
                fields.put(name.group(1), part.substring(split + 4, part.length() - 2));
            }
        }
        String key = fields.get("key");
        if (!uploadTokens.remove(String.valueOf(fields.get("token"))) || key == null || !fields.containsKey("file")
                || !key.matches("[\\w.-]+")) {
            send(exchange, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        uploads.put(key, fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The platform's system notices, newest first. */
    private Object systemMessages(Matcher path, JsonObject body, HttpExchange exchange) throws ApiError {
        session(exchange);
        return state.getAsJsonArray("systemMessages");
    }
}
