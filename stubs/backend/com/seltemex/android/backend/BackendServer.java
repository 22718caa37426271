/*
 * Backend replacement: a small in-memory stand-in for the app's and the store's REST backend, which
 * can't be had here. Plain Java on com.sun.net.httpserver, listening on 127.0.0.1:PORT (the port that
 * the app's settings, res/values/settings.xml, point at). Started by the tests and by RunApp.
 * Every answer is computed from the data in Db and the request; the endpoint groups register their
 * routes in the *Api classes of this package.
 */
package com.seltemex.android.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The port of res/values/settings.xml (api_base_url, store_api_base_url, cdn_base_url). */
    public static final int PORT = 18080;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static BackendServer instance;

    /** The Host the request being answered was sent to: where the app, by its settings, finds this backend. */
    private static final ThreadLocal<String> REQUEST_HOST = new ThreadLocal<>();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private volatile Db db = new Db();

    /** Starts the replacement once per JVM (or returns the running one). */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement could not listen on 127.0.0.1:" + PORT, e);
            }
        }
        return instance;
    }

    /** Drops every change and begins again from the seed data. */
    public synchronized void reset() {
        db = new Db();
    }

    public Db db() {
        return db;
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        AuthApi.register(this);
        ConfigApi.register(this);
        FeedApi.register(this);
        RewardApi.register(this);
        StoreApi.register(this);
        server.createContext("/", this::dispatch);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    // ------------------------------------------------------------------------------------------
    // routing

    /** What an endpoint does with a call. */
    public interface Handler {
        Answer handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last))).append("/?");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** An endpoint that needs a signed-in caller (an unknown access-token gets 401). */
    public void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, false, handler));
    }

    /** An endpoint that anybody may call (login, version check...). */
    public void open(String method, String template, Handler handler) {
        routes.add(new Route(method, template, true, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = route(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.error(500, "Server error: " + e);
        }
        byte[] bytes = answer.bytes != null ? answer.bytes
                : answer.body == null ? new byte[0] : GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Answer route(HttpExchange exchange) throws Exception {
        URI uri = exchange.getRequestURI();
        String path = uri.normalize().getRawPath();
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Call call = new Call(exchange, db, readAll(exchange.getRequestBody()));
            for (int i = 0; i < route.names.size(); i++) {
                call.params.put(route.names.get(i), decode(m.group(i + 1)));
            }
            parseQuery(uri.getRawQuery(), call.query);
            String token = exchange.getRequestHeaders().getFirst("access-token");
            REQUEST_HOST.set(exchange.getRequestHeaders().getFirst("Host"));
            synchronized (db) {
                call.user = db.userForToken(token);
                call.token = token;
                if (!route.open && call.user == null) {
                    return Answer.error(401, "Your session has expired. Please sign in again.");
                }
                return route.handler.handle(call);
            }
        }
        return Answer.error(pathKnown ? 405 : 404, "No such endpoint: " + method + " " + path);
    }

    /**
     * The URL of a path of this backend (/cdn/..., kept so in the data) on the Host of the request
     * being answered; a whole URL (one the app sent) or "" as it is.
     */
    static String url(String path) {
        return path == null || !path.startsWith("/") ? path : "http://" + REQUEST_HOST.get() + path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                into.put(decode(pair), "");
            } else {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // a call and its answer

    /** One request: path and query parameters, the body, and the caller found by its access-token. */
    public static final class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public final Db db;
        public final HttpExchange exchange;
        public Db.User user;
        public String token;

        Call(HttpExchange exchange, Db db, byte[] body) {
            this.exchange = exchange;
            this.db = db;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name) {
            return Long.parseLong(params.get(name));
        }

        public String query(String name) {
            return query.get(name);
        }

        public long queryLong(String name, long otherwise) {
            String v = query.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? otherwise : Long.parseLong(v);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The posted form's fields (an HTML form's urlencoded body). */
        public Map<String, String> form() {
            Map<String, String> form = new HashMap<>();
            parseQuery(text(), form);
            return form;
        }

        /** The JSON body as an object ({} when there is none). */
        public JsonObject json() {
            String text = text().trim();
            if (text.isEmpty() || !text.startsWith("{")) {
                return new JsonObject();
            }
            return new JsonParser().parse(text).getAsJsonObject();
        }

        public JsonElement jsonElement() {
            String text = text().trim();
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        }
    }

    /** A status, a JSON body (any object Gson can write) and its content type. */
    public static final class Answer {
        final int status;
        final Object body;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";

        private Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public static Answer ok(Object body) {
            return new Answer(200, body);
        }

        /** {"code": 200, "message": ...}: the answer of a command. */
        public static Answer done(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("message", message);
            return new Answer(200, o);
        }

        /** An error body shaped like ServiceBaseResponse: {"code": status, "message": ...}. */
        public static Answer error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", status);
            o.addProperty("message", message);
            return new Answer(status, o);
        }

        public static Answer raw(int status, byte[] bytes, String contentType) {
            Answer a = new Answer(status, null);
            a.bytes = bytes;
            a.contentType = contentType;
            return a;
        }
    }
}
