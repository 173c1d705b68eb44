// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) that answers each path the app's own clients call, computed
// from the request and the data files in stubs/backend/data. Each area of the app registers its
// paths from its own *Routes class (registered in the constructor).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** Answers one request: a JSON-able object (sent as JSON) or a String (sent as it is). */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        /** The path without the leading "/" and without the query, e.g. "api/app/version". */
        public String path;
        /** What follows the registered prefix of a "prefix/*" route, e.g. the id of "app/CarDetail/getInfo/<id>". */
        public String tail = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public String contentType = "";
        /** The file parts of a multipart/form-data body by field name (its text parts are in params). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** This server as the app asked for it, e.g. "http://127.0.0.1:8300/". */
        public String host() {
            return "http://" + headers.get("host") + "/";
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        SupportRoutes.register(this);
        ServiceRoutes.register(this);
        VideoRoutes.register(this);
        StartRoutes.register(this);
        ValuationRoutes.register(this);
        CarRoutes.register(this);
        OrderRoutes.register(this);
        EltalioCarRoutes.register(this);
    }

    /** Starts the server on port (0: a free one). */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers path; a path ending in "/*" answers every path under it. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** The envelope every client of the app reads: status, code, msg and data. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("code", 1);
        o.addProperty("msg", "成功");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static final Map<String, JsonElement> DATA = new ConcurrentHashMap<>();

    /** A data file of stubs/backend/data, parsed (once; each call gets its own copy). */
    public static JsonElement data(String name) {
        return DATA.computeIfAbsent(name, Backend::parse).deepCopy();
    }

    private static JsonElement parse(String name) {
        InputStream in = Backend.class.getResourceAsStream("/backend/" + name + ".json");
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        req.contentType = req.headers.getOrDefault("content-type", "");
        req.body = ex.getRequestBody().readAllBytes();
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (req.contentType.startsWith("multipart/form-data")) {
            parseMultipart(req);
        }
        Route route = routes.get(req.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String key = e.getKey();
                if (key.endsWith("/*") && req.path.startsWith(key.substring(0, key.length() - 1))) {
                    req.tail = req.path.substring(key.length() - 1);
                    route = e.getValue();
                    break;
                }
            }
        }
        int status = 200;
        Object answer;
        if (route == null) {
            System.err.println("backend: no route for " + req.method + " /" + req.path);
            status = 404;
            answer = fail("no such path: " + req.path);
        } else {
            try {
                answer = route.answer(req);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = fail(String.valueOf(e.getMessage()));
            }
        }
        byte[] out;
        String type;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            type = "application/octet-stream";
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        } else {
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*"); // the app's bundled pages ask from file://
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body at its boundary: parts with a filename go to files, the others to params. */
    private static void parseMultipart(Request req) {
        String boundary = "--" + req.contentType.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        // ISO-8859-1 maps every byte to one char, so the file bytes survive the split
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name, value);
            } else {
                req.params.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the backend on the given port (default 8300, the port of assets/server.properties) until stopped. */
    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8300);
        System.out.println("backend on " + b.url());
    }
}
