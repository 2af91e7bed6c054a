package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the shop's server (the ten POST endpoints of ApiService.kt), for running and testing
 * the app here. Serves the data file on 127.0.0.1, and by GET the images in the img/ folder beside it
 * that the data's URLs name; download tokens and FCM tokens live in memory.
 */
public final class ShopServer {
    public static final int PAGE_SIZE = 5;
    /** Where the data file's URLs say this server is; replies name the address it runs at instead. */
    private static final String DATA_ORIGIN = "http://127.0.0.1:8089/";
    private static final Map<String, String> TABLES = new HashMap<>();
    static {
        TABLES.put("category/download", "categories");
        TABLES.put("sub-category/download", "sub_categories");
        TABLES.put("product/download", "products");
        TABLES.put("product-category/download", "product_categories");
        TABLES.put("packet-promo/download", "packet_promos");
        TABLES.put("promo/download-reguler", "reguler_promos");
        TABLES.put("promo/download-spesial", "spesial_promos");
    }

    private final JsonObject data;
    private final Path images;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> fcm = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private ShopServer(int port, Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject(); // lenient: allows the // comment
        }
        images = dataFile.toAbsolutePath().getParent().resolve("img").normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts serving dataFile on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port, Path dataFile) throws IOException {
        return new ShopServer(port, dataFile);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The FCM token last kept for this customer, or null. */
    public String fcmToken(String customerCode) { return customerCode == null ? null : fcm.get(customerCode); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getPath();
        Path image = uri.startsWith("/img/") ? images.resolve(uri.substring(5)).normalize() : null;
        if ("GET".equals(ex.getRequestMethod()) && image != null && image.startsWith(images) && Files.isRegularFile(image)) {
            send(ex, 200, uri.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image));
            return;
        }
        int status;
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (!"POST".equals(ex.getRequestMethod())) {
                boolean known = TABLES.containsKey(path) || path.matches("customer/(login|download|token-fcm)");
                status = known ? 405 : 404;
                reply = reply(known ? "Hanya POST" : "Alamat tidak ditemukan", null);
            } else {
                Object[] r = route(path, body);
                status = (Integer) r[0];
                reply = (JsonObject) r[1];
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = reply("Permintaan tidak valid", null);
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).replace(DATA_ORIGIN, baseUrl()).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
        ex.close();
    }

    private Object[] route(String path, String body) {
        if (path.equals("customer/login") || path.equals("customer/download")) {
            Map<String, String> f = form(body);
            String code = f.get("code");
            JsonObject c = customer(code);
            if (c == null) return new Object[] {404, reply("Kode member tidak ditemukan", null)};
            if (path.equals("customer/login")) {
                c = c.deepCopy();
                c.remove("otp");
                c.addProperty("token", fcm.getOrDefault(code, ""));
                JsonObject d = new JsonObject();
                d.add("customer", c);
                d.add("setting", data.get("setting"));
                d.add("banner", data.get("banner"));
                return new Object[] {200, reply("Login berhasil", d)};
            }
            if (!c.get("otp").getAsString().equals(f.get("otp"))) return new Object[] {401, reply("OTP salah", null)};
            byte[] raw = new byte[16];
            random.nextBytes(raw);
            StringBuilder t = new StringBuilder();
            for (byte x : raw) t.append(String.format("%02x", x));
            tokens.add(t.toString());
            JsonObject d = new JsonObject();
            d.addProperty("token", t.toString());
            return new Object[] {200, reply("Token download berhasil dibuat", d)};
        }
        if (path.equals("customer/token-fcm")) {
            JsonObject j = JsonParser.parseString(body).getAsJsonObject();
            String code = str(j, "code"), token = str(j, "token");
            if (customer(code) == null) return new Object[] {404, reply("Kode member tidak ditemukan", new JsonPrimitive(false))};
            if (token == null) fcm.remove(code); else fcm.put(code, token);
            return new Object[] {200, reply("Token FCM disimpan", new JsonPrimitive(true))};
        }
        String table = TABLES.get(path);
        if (table == null) return new Object[] {404, reply("Alamat tidak ditemukan", null)};
        JsonObject j = JsonParser.parseString(body).getAsJsonObject();
        String token = str(j, "token");
        if (token == null || !tokens.contains(token)) return new Object[] {401, reply("Token tidak valid, minta OTP lagi", null)};
        int page = j.has("page") && !j.get("page").isJsonNull() ? j.get("page").getAsInt() : 1;
        JsonArray all = data.getAsJsonArray(table), out = new JsonArray();
        for (int i = 0; i < all.size(); i++) if (i / PAGE_SIZE == page - 1) out.add(all.get(i));
        return new Object[] {200, reply("Data " + table + " halaman " + page, out)};
    }

    private JsonObject customer(String code) {
        if (code == null) return null;
        for (JsonElement e : data.getAsJsonArray("customers"))
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) m.put(URLDecoder.decode(p[0], UTF_8), URLDecoder.decode(p[1], UTF_8));
        }
        return m;
    }

    private static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject reply(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Args: [port] [dataFile]; defaults 8089 and stubs/server/shop-data.json. */
    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/shop-data.json"));
        System.out.println(s.baseUrl());
    }
}
