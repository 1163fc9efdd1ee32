// Stand-in for the app's servers (store, hotel, flight, tracking and image hosts), for runs and tests on
// this machine only: one JDK HttpServer on 127.0.0.1. Each operation is found by the last segment of the
// request path and answers JSON, computed from what the app sends and from the data files in stubs/data.
package travelstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    /** One operation: answers a Map or List (sent as JSON) or a byte[] (sent as an image). */
    public interface Op {
        Object handle(Req req) throws Exception;
    }

    /** One request: its params (query and form, UTF-8) and its session. */
    public static final class Req {
        public final Map<String, String> params = new HashMap<>();
        public Map<String, Object> session;
        public String path;

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private final HttpServer server;
    private final Map<String, Op> ops = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    /** Shared state of the operations, by name (users, orders ...). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    public final File dataDir;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        CoreOps.register(this);
        AccountOps.register(this);
        HotelOps.register(this);
        FlightOps.register(this);
        server.start();
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String op, Op handler) {
        ops.put(op, handler);
    }

    public static void log(String line) {
        System.out.println("[stub] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        InputStream in = ex.getRequestBody();
        parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), req.params);
        String sid = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";\\s*")) {
                if (c.startsWith("STUBSESSION=")) sid = c.substring(12);
            }
        }
        if (sid == null || !sessions.containsKey(sid)) {
            sid = UUID.randomUUID().toString();
            sessions.put(sid, new ConcurrentHashMap<>());
            ex.getResponseHeaders().add("Set-Cookie", "STUBSESSION=" + sid + "; Path=/");
        }
        req.session = sessions.get(sid);
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        Op op = ops.get(name);
        if (op == null && req.path.startsWith("/img/")) op = ops.get("img");
        int status = 200;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            Object out = op == null ? null : op.handle(req);
            if (out == null) {
                status = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[]) {
                body = (byte[]) out;
                type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else {
                body = Json.write(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        log(req.path + " " + req.params + " -> " + status);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public Object readData(String file) throws IOException {
        return Json.read(new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8));
    }

    /** Starts the stand-in: java travelstub.StubServer [port] [data folder]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, data);
        log("listening on http://127.0.0.1:" + port + "/");
    }
}
