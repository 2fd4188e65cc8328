// Stands in for the app's backend, which is not available: seed data and the state kept while it runs.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The seed (stubs/server/seed.json, or the file named by -Dgamebox.seed) and everything the app changes while
 * the server runs; all of it in memory. Handlers run one at a time (Server locks on the store).
 */
public class Store {

    final Map<String, Object> seed;
    /** Accounts by id; fields as LoginBean names them (id, username, password, mobile, nicename, avatar ...). */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> regTokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Mutable copies of the seed lists the app adds to or changes. */
    final List<Map<String, Object>> trades, posts, vouchers, comments = new ArrayList<>(), recycles = new ArrayList<>(),
            rebates = new ArrayList<>(), orders = new ArrayList<>(), feedback = new ArrayList<>(), topicReplies = new ArrayList<>();
    /** giftId -> codes not yet handed out; uid -> claimed gift rows. */
    final Map<String, List<String>> giftCodes = new HashMap<>();
    final Map<String, List<Map<String, Object>>> myGifts = new HashMap<>();
    /** uid -> voucher id -> claim time (seconds). */
    final Map<String, Map<String, Long>> myVouchers = new HashMap<>();
    /** Small "who did what" sets: key is e.g. "task:<user>:<tid>", "like:<user>:<post>", "follow:<a>:<b>". */
    final Set<String> marks = new HashSet<>();
    final Map<String, String> trialState = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 100;

    @SuppressWarnings("unchecked")
    private Store(Map<String, Object> seed) {
        this.seed = seed;
        trades = copy(list("trades"));
        posts = copy(list("posts"));
        vouchers = copy(list("vouchers"));
        for (Map<String, Object> a : list("accounts")) {
            Map<String, Object> u = addUser(str(a, "username"), str(a, "password"), str(a, "mobile"), "");
            u.put("nicename", a.get("nicename"));
            // accounts with a history: platform coins, gold and points
            u.put("money", str(a, "money"));
            u.put("gold", str(a, "gold"));
            u.put("score", a.get("score"));
        }
        for (Map<String, Object> g : list("gifts"))
            giftCodes.put(str(g, "id"), new ArrayList<>((List<String>) g.get("codes")));
    }

    static Store load() throws IOException {
        String name = System.getProperty("gamebox.seed", "stubs/server/seed.json");
        InputStream in = new File(name).exists() ? Files.newInputStream(new File(name).toPath())
                : Store.class.getResourceAsStream("/server/seed.json");
        if (in == null)
            throw new IOException("seed not found: " + name);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Object> seed = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(r, new TypeToken<Map<String, Object>>() {}.getType());
            return new Store(seed);
        }
    }

    // ---- seed access ----

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> obj(String key) {
        return (Map<String, Object>) seed.get(key);
    }

    Map<String, Object> game(String gid) {
        return find(list("games"), "id", gid);
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> r : rows)
            if (str(r, key).equals(value))
                return r;
        return null;
    }

    static String str(Map<String, Object> r, String key) {
        Object v = r == null ? null : r.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v))
            return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows)
            out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** One page of rows (pages count from 1; size 10). */
    static <T> List<T> page(List<T> rows, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * 10);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size())));
    }

    static int pages(List<?> rows) {
        return Math.max(1, (rows.size() + 9) / 10);
    }

    // ---- accounts ----

    Map<String, Object> userById(String id) {
        return users.get(id);
    }

    /** By user name, or by phone number for accounts that have one. */
    Map<String, Object> user(String name) {
        if (name == null || name.isEmpty())
            return null;
        for (Map<String, Object> u : users.values())
            if (name.equals(u.get("username")))
                return u;
        for (Map<String, Object> u : users.values())
            if (name.equals(u.get("mobile")))
                return u;
        return null;
    }

    Map<String, Object> addUser(String username, String password, String mobile, String cpsId) {
        String id = String.valueOf(10000 + users.size() + 1);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("username", username);
        u.put("password", password);
        u.put("mobile", mobile == null ? "" : mobile);
        u.put("nicename", username);
        u.put("avatar", "{base}files/img/avatar" + id + ".png");
        u.put("realname", "");
        u.put("id_card", "");
        u.put("money", "0");
        u.put("gold", "0");
        u.put("score", 0L);
        u.put("vip", "0");
        u.put("cpsId", cpsId == null ? "" : cpsId);
        users.put(id, u);
        return u;
    }

    /** The LoginBean fields the app reads. */
    static Map<String, Object> loginBean(Map<String, Object> u) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String k : new String[]{"id", "username", "mobile", "nicename", "avatar", "money", "cpsId", "realname", "id_card"})
            b.put(k, u.get(k));
        b.put("isrealname", str(u, "realname").isEmpty() ? "0" : "1");
        return b;
    }

    static void add(Map<String, Object> u, String key, double amount) {
        double v = Double.parseDouble(str(u, key).isEmpty() ? "0" : str(u, key)) + amount;
        u.put(key, v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v));
    }

    // ---- SMS codes: none can be sent, so each is printed ----

    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** A code is good once. */
    boolean checkSms(String phone, String code) {
        if (phone == null || phone.isEmpty() || code == null || !code.equals(smsCodes.get(phone)))
            return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- misc ----

    String newId() {
        return String.valueOf(++nextId);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    void markPaid(String orderId) {
        Map<String, Object> o = find(orders, "id", orderId);
        if (o == null)
            throw new IllegalArgumentException("no order " + orderId);
        if (Boolean.TRUE.equals(o.get("paid")))
            return;
        o.put("paid", true);
        Map<String, Object> u = users.get(str(o, "uid"));
        Map<String, Object> t = find(trades, "id", str(o, "transaction_id"));
        if (t != null) {
            t.put("status", "2");
            t.put("buyer", o.get("uid"));
            // the seller gets the coins the sell screen promised (可得…平台币)
            add(users.get(str(t, "uid")), "money", Double.parseDouble(str(t, "gathering")));
        } else if (str(o, "kind").equals("vip")) {
            u.put("vip", "1");
        } else if (str(o, "kind").equals("recharge")) {
            add(u, "money", Double.parseDouble(str(o, "amount")) * 10); // 10 platform coins a yuan
        }
    }
}
