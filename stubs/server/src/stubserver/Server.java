// Server replacement for the app's own server at 203.0.113.10:9999 (and the two upload hosts),
// which can't be had. It serves every /api path the app posts to from an in-memory store seeded
// from the JSON files in stubs/server/data, computing each reply from the store and the request.
// The app reaches it through the JVM's proxy setting (http.proxyHost/http.proxyPort), so the
// request URI is absolute and its path picks the endpoint. Run: java stubserver.Server <port>.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Server {
    public static final String IMAGE_BASE = "http://img.cdn.example/app/images/";

    /** Ends a request with {success:false, info}. */
    public static class Refused extends RuntimeException {
        public Refused(String info) {
            super(info);
        }
    }

    public interface Endpoint {
        JSONObject handle(Request request);
    }

    private static Server running;

    /** The store: one array of JSON objects per table. */
    public final JSONObject data = new JSONObject();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Uploaded files by saveName. */
    public final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private final File dataDir;

    public Server(File dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        Account.register(this);
        Uploads.register(this);
        Signup.register(this);
        Mine.register(this);
        Ecology.register(this);
        Store.register(this);
        Authors.register(this);
        Reading.register(this);
        Orders.register(this);
        Home.register(this);
    }

    /** The store as the seed files give it, with every change since dropped. */
    public synchronized void reset() throws IOException {
        data.clear();
        File[] seeds = dataDir.listFiles();
        if (seeds != null) {
            java.util.Arrays.sort(seeds);
            for (File seed : seeds) {
                if (seed.getName().endsWith(".json")) {
                    // a table seeded by several files gets the rows of each
                    JSONObject tables = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
                    for (String table : tables.keySet()) {
                        Object rows = tables.get(table);
                        if (rows instanceof JSONArray && data.get(table) instanceof JSONArray) {
                            data.getJSONArray(table).addAll((JSONArray) rows);
                        } else {
                            data.put(table, rows);
                        }
                    }
                }
            }
        }
    }

    /** The one server of this JVM, started on the port and data of the system properties. */
    public static synchronized Server startOnce() throws IOException {
        if (running == null) {
            Server server = new Server(new File(System.getProperty("stub.server.data", "stubs/server/data")));
            server.start(Integer.getInteger("stub.server.port", 18999));
            running = server;
        }
        return running;
    }

    public void start(int port) throws IOException {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            throw new IOException("port " + port + " is taken", e);
        }
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("stub.server.port", args.length > 0 ? args[0] : "18999");
        startOnce();
        System.out.println("server replacement listening on 127.0.0.1:" + System.getProperty("stub.server.port"));
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            // a registered path is an endpoint, posted or fetched (the login captcha is a GET); any
            // other GET is an image or upload the server handed out
            if (endpoint != null) {
                JSONObject reply;
                try {
                    reply = endpoint.handle(request);
                } catch (Refused r) {
                    reply = fail(r.getMessage());
                }
                if (reply.containsKey("png")) {
                    send(exchange, 200, "image/png", reply.getBytes("png"));
                } else {
                    send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (!request.post) {
                byte[] file = files.get(request.path.substring(request.path.lastIndexOf('/') + 1));
                send(exchange, 200, "application/octet-stream", file != null ? file : Images.placeholder(request.path));
            } else {
                send(exchange, 404, "text/plain", ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers for the endpoints

    public static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("info", "操作成功");
        return reply;
    }

    public static JSONObject ok(String key, Object value) {
        JSONObject reply = ok();
        reply.put(key, value);
        return reply;
    }

    public static JSONObject fail(String info) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("info", info);
        return reply;
    }

    public JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject o = (JSONObject) row;
            if (value != null && String.valueOf(value).equals(o.getString(field))) return o;
        }
        return null;
    }

    /** As find, but refuses the request with the info when there is no such row. */
    public JSONObject get(String table, String field, Object value, String info) {
        JSONObject row = find(table, field, value);
        if (row == null) throw new Refused(info);
        return row;
    }

    /** The first row whose fields equal the values (name, value, name, value ...), or null. */
    public JSONObject row(String table, String... fieldsAndValues) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length && match; i += 2) {
                match = fieldsAndValues[i + 1] != null && fieldsAndValues[i + 1].equals(row.getString(fieldsAndValues[i]));
            }
            if (match) return row;
        }
        return null;
    }

    /** The rows of the table whose field equals the value (every row when field is null), in table order. */
    public List<JSONObject> rows(String table, String field, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (field == null || (value != null && value.equals(row.getString(field)))) rows.add(row);
        }
        return rows;
    }

    /** The row by id, refused with the info unless it belongs to the user. */
    public JSONObject own(String table, String id, JSONObject user, String info) {
        JSONObject row = find(table, "id", id);
        if (row == null || !user.getString("id").equals(row.getString("userId"))) throw new Refused(info);
        return row;
    }

    /** Adds the row with a new numeric id, one more than the largest in the table. */
    public JSONObject insert(String table, JSONObject row) {
        long max = 0;
        for (Object o : table(table)) {
            Long id = ((JSONObject) o).getLong("id");
            if (id != null) max = Math.max(max, id);
        }
        row.put("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** The user whose userId and token the request carries; any other request is refused. */
    public JSONObject user(Request request) {
        JSONObject user = find("users", "id", request.param("userId"));
        if (user == null || user.getString("token") == null || !user.getString("token").equals(request.param("token"))) {
            throw new Refused("登录已失效，请重新登录");
        }
        return user;
    }

    /** The rows from startIndex, at most pageSize of them. */
    public static JSONArray page(List<?> rows, Request request) {
        int start = request.intParam("startIndex", 0);
        int size = request.intParam("pageSize", rows.size());
        JSONArray page = new JSONArray();
        for (int i = start; i < rows.size() && i < start + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The rows in reverse order: a table's rows newest first, as rows are added at its end. */
    public static List<JSONObject> reversed(List<?> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : rows) list.add((JSONObject) row);
        Collections.reverse(list);
        return list;
    }

    /** The field as text, or otherwise when the row lacks it. */
    public static String text(Map<String, ?> row, String field, String otherwise) {
        Object value = row.get(field);
        return value == null ? otherwise : String.valueOf(value);
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A POSTed form (urlencoded or multipart) or a GET with a query. */
    public static class Request {
        public final String path;
        public final boolean post;
        public final Map<String, String> params = new HashMap<>();
        /** Uploaded files, each as {filename, bytes}. */
        public final List<Object[]> uploads = new ArrayList<>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            post = "POST".equals(exchange.getRequestMethod());
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) parseForm(query);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), this);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) throws IOException {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or otherwise when the form left it out. */
        public String param(String name, String otherwise) {
            String value = params.get(name);
            return value == null ? otherwise : value;
        }

        /** The parameter, refused when missing or empty. */
        public String need(String name, String info) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) throw new Refused(info);
            return value;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
