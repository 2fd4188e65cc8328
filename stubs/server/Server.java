// Stands in for the app's backend, which is not available: a plain local server that lets the app's own code run.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvirio.gamebox.util.Encrypt;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * HTTP, codec and routing. Every request's parameters (query, form, multipart text parts, or the JSON of an
 * ENC body) end up in one map; the route is the path lower-cased, with "//" collapsed and a leading
 * "cdcloud/" dropped. ENC requests (body starting with the gzip magic 1f 8b) get gzip(Encrypt.encode(json))
 * back, except the routes in PLAIN; everything else gets plain JSON.
 */
public class Server {

    /** One request: route, parameters, uploaded files, and whether it came ENC-encoded. */
    public static final class Req {
        public final String route;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();
        public String base;
        boolean enc;

        Req(String route) {
            this.route = route;
        }

        public String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final class Upload {
        final String field, name;
        final byte[] data;

        Upload(String field, String name, byte[] data) {
            this.field = field;
            this.name = name;
            this.data = data;
        }
    }

    /** A reply that is not JSON (files, web pages). */
    public static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public interface Handler {
        Object handle(Req q);
    }

    /** Reached by ENC requests but read by the app as plain text (GetDataImpl.dorequest). */
    private static final Set<String> PLAIN = new HashSet<>(Arrays.asList("comments/get", "comments/listscomments"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private Server(int port, Store store) throws IOException {
        this.store = store;
        Games.register(routes, store);
        Account.register(routes, store);
        Trade.register(routes, store);
        Community.register(routes, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    }

    public static Server start(int port) throws IOException {
        Server s = new Server(port, Store.load());
        s.http.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/");
        return s;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Only tests call this: the pay stand-in otherwise leaves every order unpaid. */
    public void markPaid(String orderId) {
        synchronized (store) {
            store.markPaid(orderId);
        }
    }

    /** Only tests call this: stands for the operator refusing a user's rebate applications (state "-1"). */
    public void refuseRebates(String username) {
        synchronized (store) {
            for (Map<String, Object> a : store.rebates)
                if (username.equals(a.get("username")))
                    a.put("state", "-1");
        }
    }

    /** Only tests call this: stands for the operator taking in a user's recycles under review (status 5, can be redeemed); the user gets the platform coins the confirm dialog promised (gathering). */
    public void acceptRecycles(String uid) {
        synchronized (store) {
            for (Map<String, Object> rc : store.recycles)
                if (uid.equals(rc.get("uid")) && Store.str(rc, "status").equals("2")) {
                    rc.put("status", 5L);
                    Store.add(store.userById(uid), "money", Double.parseDouble(Store.str(rc, "gathering")));
                }
        }
    }

    /** Ids of the orders created so far, oldest first (for tests that then call markPaid). */
    public List<String> orderIds() {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> o : store.orders)
                ids.add(Store.str(o, "id"));
            return ids;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("gamebox.port", 8080);
        start(port);
    }

    static String route(String path) {
        String r = path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase();
        return r.startsWith("cdcloud/") ? r.substring(8) : r;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req q = new Req(route(ex.getRequestURI().getPath()));
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            parseQuery(ex.getRequestURI().getRawQuery(), q.p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                q.enc = true;
                String text = Encrypt.decode(new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))), StandardCharsets.UTF_8));
                if (text.trim().startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                        q.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } else {
                    q.p.put("body", text);
                }
            } else if (ct.startsWith("multipart/")) {
                parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), q);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), q.p);
            }
            Object out;
            Handler h = routes.get(q.route);
            synchronized (store) {
                out = q.route.startsWith("files/") ? file(q.route.substring(6)) : h != null ? h.handle(q) : null;
            }
            System.out.println((q.enc ? "ENC " : "") + ex.getRequestMethod() + " /" + q.route + " " + q.p + (out == null ? " -> 404" : ""));
            if (out == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).data);
            } else {
                String json = GSON.toJson(out).replace("{base}", q.base);
                if (q.enc && !PLAIN.contains(q.route)) {
                    send(ex, 200, "text/html", gzip(Encrypt.encode(json).getBytes(StandardCharsets.UTF_8)));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Raw file(String name) {
        if (name.matches("game\\d*\\.apk")) {
            byte[] b = new byte[64 * 1024];
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) (i * 31);
            b[0] = 'P';
            b[1] = 'K';
            return new Raw("application/vnd.android.package-archive", b);
        }
        if (name.startsWith("upload/")) {
            byte[] b = store.uploads.get(name.substring(7));
            return b == null ? null : new Raw("image/jpeg", b);
        }
        if (name.startsWith("img/"))
            return new Raw("image/png", png(name.hashCode()));
        return null;
    }

    /** A small solid PNG; the colour follows the name so images tell apart. */
    static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go into the parameter map, file parts (with a filename) into the uploads. */
    private static void parseMultipart(byte[] body, String boundary, Req q) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length)
                break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null)
                q.files.add(new Upload(name, filename, data));
            else if (name != null)
                q.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++)
                if (a[i + j] != b[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    // ---- reply builders shared by the handler files ----

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** The a/b/c envelope. */
    static Map<String, Object> abc(Object a, String b, Object c) {
        return c == null ? m("a", a, "b", b) : m("a", a, "b", b, "c", c);
    }

    /** The JsonBean envelope; data is never left out (the manual parsers read it). */
    static Map<String, Object> jb(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data == null ? m() : data);
    }

    static Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
