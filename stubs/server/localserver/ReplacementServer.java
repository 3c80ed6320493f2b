// Replacement server for the app's HTTP APIs (stubs/): HTTP plumbing, form/multipart parsing, Qiniu upload, /images/,
// a stand-in for the outside reverse-geocoder service (/geocoder/v2/), main.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's HTTP endpoints on a loopback port: each request becomes a Req (query and body
 * fields, multipart files, cookies), then is routed by path, under one lock on the shared Store,
 * to the data-center, forum-plugin or forum handlers, an upload, stored or generated images, or
 * the geocoder. A handler's null gives 404, a Raw gives its own body, a String gives plain text,
 * and any other object gives JSON; exceptions give 500.
 */
public final class ReplacementServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });
    final Store store;
    private final DataCenterApi dc;
    private final ForumPluginApi fm;
    private final ForumApiB b;

    private ReplacementServer(HttpServer http) {
        this.http = http;
        this.store = new Store();
        this.dc = new DataCenterApi(store);
        this.fm = new ForumPluginApi(store);
        this.b = new ForumApiB(store);
    }

    public static ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ReplacementServer s = new ReplacementServer(http);
        http.createContext("/", s::handle);
        http.setExecutor(s.workers);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public String lastCode(String telphone) {
        synchronized (store) {
            return store.codes.get(telphone);
        }
    }

    /** A moderator's ban: the forum user's group becomes 5 (禁止发言). */
    public void ban(String username) {
        synchronized (store) {
            store.fuserByName(username).groupid = 5;
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server listening on http://localhost:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath();
            Object out;
            synchronized (store) {
                if (path.equals("/api.php")) out = dc.handle(r);
                else if (path.equals("/plugin.php")) out = fm.handle(r);
                else if (path.startsWith("/api/")) out = b.handle(path.substring(5), r);
                else if (path.equals("/forum.php")) out = b.threadWeb(r);
                else if (path.equals("/qiniu/upload")) out = upload(r);
                else if (path.equals("/images/avatar")) out = image(fm.avatarKey(store.fusers.get(r.i("uid", 0)))); // other parameters ignored
                else if (path.startsWith("/images/")) out = image(path.substring(8));
                else if (path.equals("/geocoder/v2/")) out = geocoder(r);
                else out = null;
            }
            if (out == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            if (out instanceof Raw) send(ex, 200, ((Raw) out).type, ((Raw) out).body);
            else if (out instanceof String) send(ex, 200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close"); // the app's pooled clients would otherwise reuse a connection this server closed when idle
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Qiniu form upload: fields token, key (optional), file. */
    private Object upload(Req r) {
        Req.Part file = r.files.get("file");
        // Unlike Qiniu, which answers a bad token with HTTP 401, this stub always replies 200 and
        // puts the problem in an error field.
        if (file == null || !store.qiniuTokens.contains(r.p("token")))
            return Store.o("error", file == null ? "file not specified" : "bad token");
        // Without a key, Qiniu names the object by its content hash; this stub builds a name from
        // the clock and the file length instead.
        String key = r.p("key").isEmpty() ? "u" + Long.toHexString(System.nanoTime()) + Integer.toHexString(file.data.length) : r.p("key");
        store.images.put(key, file);
        // The hash is the hex of Java's array hash of the bytes, not Qiniu's content etag.
        return Store.o("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file.data)));
    }

    private Object image(String key) throws IOException {
        Req.Part p = store.images.get(key);
        if (p != null) return new Raw(p.type == null ? "image/jpeg" : p.type, p.data);
        if (key.equals(Store.DEFAULT_AVATAR) || key.startsWith("seed_")) return new Raw("image/png", Store.png(key));
        return null;
    }

    /** Stand-in for the outside reverse-geocoder service (Baidu geocoder/v2, GET location=lat,lng; ak, mcode, pois ignored):
     * one place named by the coordinates sent, at that point, in the shape LocationPoiEntity reads (point x = longitude, y = latitude). */
    private static Object geocoder(Req r) {
        String[] ll = r.p("location").split(",");
        double lat = Store.num(ll[0]), lng = ll.length > 1 ? Store.num(ll[1]) : Double.NaN;
        if (Double.isNaN(lat + lng)) return Store.o("status", 2, "message", "location invalid");
        String name = String.format(java.util.Locale.ROOT, "坐标 %.5f,%.5f", lat, lng);
        return Store.o("status", 0, "result", Store.o("location", Store.o("lng", lng, "lat", lat), "formatted_address", name,
                "pois", List.of(Store.o("name", name, "addr", String.format(java.util.Locale.ROOT, "纬度 %.5f，经度 %.5f", lat, lng), "point", Store.o("x", lng, "y", lat)))));
    }

    /** A body sent as is (not JSON). */
    static final class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    /** One request: query and form fields merged (form wins), multipart files, cookies, base URL. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final List<String> setCookies = new ArrayList<>();
        final String base;

        static final class Part {
            String name, fileName, type; byte[] data;
        }

        Req(HttpExchange ex) throws IOException {
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "localhost:" + ex.getLocalAddress().getPort() : host);
            parseQuery(ex.getRequestURI().getRawQuery());
            String ck = ex.getRequestHeaders().getFirst("Cookie");
            if (ck != null) for (String c : ck.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
            }
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct);
            else if (body.length > 0) parseQuery(new String(body, StandardCharsets.UTF_8));
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; }
        }

        private void parseQuery(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i));
                params.put(k, i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
        }

        private void parseMultipart(byte[] body, String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return;
            String b = ct.substring(bi + 9).split(";")[0].trim();
            if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
            byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                Part part = new Part();
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition")) {
                        part.name = attr(line, "name");
                        part.fileName = attr(line, "filename");
                    } else if (l.startsWith("content-type")) part.type = line.substring(line.indexOf(':') + 1).trim();
                }
                part.data = data;
                if (part.name != null) {
                    if (part.fileName != null) files.put(part.name, part);
                    else params.put(part.name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String line, String name) {
            int i = line.indexOf(" " + name + "=\"");
            if (i < 0) i = line.indexOf(";" + name + "=\"");
            if (i < 0) return null;
            int s = i + name.length() + 3;
            int e = line.indexOf('"', s);
            return e < 0 ? null : line.substring(s, e);
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }
}
