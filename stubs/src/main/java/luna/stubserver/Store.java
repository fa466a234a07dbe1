// Stand-in for the app's backend (its real server can't be had): the in-memory state of StubServer,
// seeded from stubs/data/seed.json. Every answer is computed from this state.
package luna.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Store {

    // Status codes (see stubs/README.md); the app's CachePaths/ResponseCode hold the same numbers.
    static final int OK = 0, NEED_LOGIN = 100, ACCOUNT_ABNORMAL = 101, PAYMENT_UNVERIFIED = 102,
            INSUFFICIENT_BALANCE = 201, GIFT_SHORT = 220, CHAPTER_LOCKED = 301, BAD_REQUEST = 400,
            NOT_FOUND = 404, CHECKED_IN = 500, TASK_NOT_CLAIMABLE = 501;
    // Chapter text cipher shared with the app (AppConstants.AES_KEY/AES_IV, LunaConfigKeys.cipherKey/cipherIv).
    static final String AES_KEY = "lunaStubChapKey1", AES_IV = "lunaStubChapIv01";

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Book {
        long id, views, createTs;
        String title, authorId, cover, intro, editorWords;
        int categoryId, complete, score;
        List<String> tags = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        long id, bookId;
        int index, price;
        String title, text;
        boolean encrypted;
    }

    static final class Comment {
        long id, bookId, ts;
        String uid, userName, avatar, content, chapterId;
        int score;
        Set<String> likes = new HashSet<>();
    }

    static final class Grant {
        int left;
        long expireTs;
        String from;
    }

    static final class User {
        String uid, name, avatar;
        int coins, streak;
        String lastCheckDay;
        boolean searched;
        List<Grant> coupons = new ArrayList<>();
        LinkedHashSet<Long> shelf = new LinkedHashSet<>();
        Set<Long> unlocked = new HashSet<>();
        Set<String> follows = new HashSet<>(), blocked = new HashSet<>();
        Set<Long> deletedMessages = new HashSet<>();
        Map<Integer, String> claimed = new HashMap<>();
        List<Map<String, Object>> readLogs = new ArrayList<>(), consume = new ArrayList<>(), orders = new ArrayList<>();
    }

    final JsonObject seed;
    final int pageSize;
    final Map<Long, Book> books = new LinkedHashMap<>();
    final Map<Long, Chapter> chapters = new HashMap<>();
    final Map<String, JsonObject> authors = new LinkedHashMap<>();
    final Map<Integer, String> categories = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Set<String> removedUsers = new HashSet<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Map<String, Object>> gifts = new ArrayList<>(), reports = new ArrayList<>(),
            feedback = new ArrayList<>(), links = new ArrayList<>();
    final Map<String, Map<String, Object>> pushTokens = new HashMap<>();
    long nextCommentId = 1;
    ZoneId zone = ZoneId.systemDefault();

    Store(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsInt(), str(e.getAsJsonObject(), "title"));
        }
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            authors.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("id").getAsLong();
            b.title = str(o, "title");
            b.authorId = str(o, "authorId");
            b.cover = str(o, "cover");
            b.intro = str(o, "intro");
            b.editorWords = str(o, "editorWords");
            b.categoryId = o.get("categoryId").getAsInt();
            b.complete = o.get("complete").getAsInt();
            b.views = o.get("views").getAsLong();
            b.score = o.get("score").getAsInt();
            b.createTs = o.get("createTs").getAsLong();
            for (JsonElement t : o.getAsJsonArray("tags")) b.tags.add(t.getAsString());
            for (JsonElement ce : o.getAsJsonArray("chapters")) {
                JsonObject co = ce.getAsJsonObject();
                Chapter c = new Chapter();
                c.id = co.get("id").getAsLong();
                c.bookId = b.id;
                c.index = b.chapters.size();
                c.title = str(co, "title");
                c.text = str(co, "text");
                c.price = co.get("price").getAsInt();
                c.encrypted = co.has("encrypted") && co.get("encrypted").getAsBoolean();
                b.chapters.add(c);
                chapters.put(c.id, c);
            }
            books.put(b.id, b);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "uid"));
            u.name = str(o, "name");
            u.avatar = str(o, "avatar");
            u.coins = o.get("coins").getAsInt();
            if (u.coins > 0) u.orders.add(ledger(u.coins, 1, 1, "seed"));
            for (JsonElement s : o.getAsJsonArray("shelf")) u.shelf.add(s.getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsLong();
            c.bookId = o.get("bookId").getAsLong();
            c.uid = str(o, "uid");
            c.userName = str(o, "userName");
            c.score = o.get("score").getAsInt();
            c.content = str(o, "content");
            c.ts = o.get("ts").getAsLong() * 1000;
            for (JsonElement l : o.getAsJsonArray("likes")) c.likes.add(l.getAsString());
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
    }

    // ---- users ----

    User newUser(String uid) {
        User u = new User();
        u.uid = uid;
        users.put(uid, u);
        return u;
    }

    /** The caller named by the uid/JWT headers, or null when signed out. */
    User user(String uid, String jwt) {
        if (uid == null || uid.isEmpty()) return null;
        if (jwt == null || jwt.isEmpty() || !jwtMatches(jwt, uid)) throw new Fail(ACCOUNT_ABNORMAL, "Invalid token");
        if (removedUsers.contains(uid)) throw new Fail(NEED_LOGIN, "Account removed");
        User u = users.get(uid);
        return u != null ? u : newUser(uid);
    }

    static User need(User u) {
        if (u == null) throw new Fail(NEED_LOGIN, "Need login");
        return u;
    }

    /** A three-part token whose payload names a user (user_id or sub) must name this uid. */
    static boolean jwtMatches(String jwt, String uid) {
        String[] parts = jwt.split("\\.", -1);
        if (parts.length != 3) return true;
        try {
            JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String who = p.has("user_id") ? p.get("user_id").getAsString() : p.has("sub") ? p.get("sub").getAsString() : null;
            return who == null || who.equals(uid);
        } catch (RuntimeException e) {
            return false;
        }
    }

    String today() {
        return LocalDate.now(zone).toString();
    }

    int couponBalance(User u) {
        long now = System.currentTimeMillis();
        int sum = 0;
        for (Grant g : u.coupons) if (g.expireTs > now) sum += g.left;
        return sum;
    }

    void addCoupons(User u, int count, String from) {
        Grant g = new Grant();
        g.left = count;
        g.from = from;
        g.expireTs = System.currentTimeMillis() + seed.get("couponDays").getAsLong() * 86_400_000L;
        u.coupons.add(g);
    }

    /** Pays coupons first (soonest to expire first), then coins; nothing is taken when the total is short. */
    void pay(User u, int price, int shortCode, String what) {
        if (couponBalance(u) + u.coins < price) throw new Fail(shortCode, "Insufficient balance");
        long now = System.currentTimeMillis();
        int rest = price, fromCoupons = 0;
        u.coupons.sort(Comparator.comparingLong(g -> g.expireTs));
        for (Grant g : u.coupons) {
            if (rest == 0) break;
            if (g.expireTs <= now || g.left == 0) continue;
            int take = Math.min(g.left, rest);
            g.left -= take;
            rest -= take;
            fromCoupons += take;
        }
        u.coins -= rest;
        if (fromCoupons > 0) u.consume.add(ledger(fromCoupons, 2, 2, what));
        if (rest > 0) u.consume.add(ledger(rest, 1, 2, what));
    }

    static Map<String, Object> ledger(int count, int resourceType, int type, String from) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", count);
        m.put("createTs", System.currentTimeMillis());
        m.put("from", from);
        m.put("resourceType", resourceType);
        m.put("type", type);
        return m;
    }

    List<Map<String, Object>> expired(User u) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Grant g : u.coupons) {
            if (g.expireTs <= now && g.left > 0) {
                Map<String, Object> m = ledger(g.left, 2, 3, g.from);
                m.put("createTs", g.expireTs);
                out.add(m);
            }
        }
        return out;
    }

    // ---- books ----

    Book book(String id) {
        Book b = null;
        try {
            b = books.get(Long.parseLong(id.trim()));
        } catch (RuntimeException ignored) {
        }
        if (b == null) throw new Fail(NOT_FOUND, "No such book");
        return b;
    }

    Chapter chapter(String id) {
        Chapter c = null;
        try {
            c = chapters.get(Long.parseLong(id.trim()));
        } catch (RuntimeException ignored) {
        }
        if (c == null) throw new Fail(NOT_FOUND, "No such chapter");
        return c;
    }

    String authorName(Book b) {
        return str(authors.get(b.authorId), "nickname");
    }

    static boolean paidBook(Book b) {
        for (Chapter c : b.chapters) if (c.price > 0) return true;
        return false;
    }

    static int wordCount(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) n += c.text.split("\\s+").length;
        return n;
    }

    static boolean open(User u, Chapter c) {
        return c.price == 0 || (u != null && u.unlocked.contains(c.id));
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Case- and accent-blind "contains" for search. */
    static boolean matches(String text, String keyword) {
        return text != null && fold(text).contains(fold(keyword));
    }

    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static List<Long> ids(JsonArray a) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsLong());
        return out;
    }

    static JsonElement plain(JsonElement e) {
        return e.deepCopy();
    }
}
