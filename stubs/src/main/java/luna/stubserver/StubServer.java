// Stand-in for the app's backend (its real server can't be had): a small HTTP server on 127.0.0.1 that
// serves every path of api.ApiService with {code, msg, data} bodies, from the in-memory state in Store.
package luna.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import luna.stubserver.Store.Book;
import luna.stubserver.Store.Chapter;
import luna.stubserver.Store.Comment;
import luna.stubserver.Store.Fail;
import luna.stubserver.Store.User;

public final class StubServer {

    public static final String SEED = "stubs/data/seed.json";

    private final HttpServer http;
    final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one) seeded from stubs/data/seed.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(SEED));
    }

    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, new Store(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get(args.length > 1 ? args[1] : SEED));
        System.out.println("Stand-in server for the app's backend on " + s.baseUrl());
    }

    // ---- HTTP ----

    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        String uid, jwt, version, host;
        User user;

        String s(String k) {
            return p.get(k);
        }

        String req(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(Store.BAD_REQUEST, "Missing " + k);
            return v;
        }

        int i(String k, int def) {
            String v = p.get(k);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(Store.BAD_REQUEST, "Bad " + k);
            }
        }

        Integer opt(String k) {
            return p.get(k) == null ? null : i(k, 0);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Req r = new Req();
        parse(ex.getRequestURI().getRawQuery(), r.p);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
        }
        r.uid = ex.getRequestHeaders().getFirst("uid");
        r.jwt = ex.getRequestHeaders().getFirst("JWT");
        r.version = ex.getRequestHeaders().getFirst("v");
        r.host = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.equals("pay/web")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><p>Stand-in server: web payment is not available; nothing is charged or credited.</p></body></html>");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (store) {
                r.user = store.user(r.uid, r.jwt);
                data = route(path, r);
            }
            body.put("code", Store.OK);
            body.put("msg", "ok");
            body.put("data", data);
        } catch (Fail f) {
            body.put("code", f.code);
            body.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            body.put("code", Store.BAD_REQUEST);
            body.put("msg", String.valueOf(e));
        }
        if (body.get("code").equals(Store.NOT_FOUND) && "No such path".equals(body.get("msg"))) {
            send(ex, 404, "application/json; charset=utf-8", gson.toJson(body));
        } else {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Req r) {
        switch (path) {
            case "app/update": return appUpdate(r);
            case "login/line": return lineLogin(r);
            case "user/remove": return removeAccount(r);
            case "user/profile": return updateProfile(r);
            case "user/balance": return balance(Store.need(r.user));
            case "author/detail": return author(r, r.req("authorId"));
            case "author/follow": return follow(r, true);
            case "author/unfollow": return follow(r, false);
            case "home/header": return homeHeader(r);
            case "home/tab": return homeTab(r);
            case "home/more": return homeMore(r);
            case "home/books": return homeBooks(store.seed.getAsJsonArray("homeBooks"), null);
            case "book/link": return linkBook(r);
            case "book/detail": return bookDetail(r);
            case "book/chapters": return bookTable(r);
            case "book/recommend": return rebooks(r);
            case "chapter/detail": return chapterDetail(r);
            case "chapter/config": return chapterConfig(r);
            case "chapter/order": return orderChapter(r);
            case "batch/config": return batchConfig(r);
            case "batch/item": return batchItem(r, false);
            case "batch/order": return batchItem(r, true);
            case "shelf/list": return shelf(r);
            case "shelf/add": return shelfChange(r, true);
            case "shelf/remove": return shelfChange(r, false);
            case "comment/list": return commentList(r);
            case "comment/post": return postComment(r);
            case "comment/like": return like(r, true);
            case "comment/unlike": return like(r, false);
            case "comment/report": return report(r);
            case "feedback/chapter": return chapterFeedback(r);
            case "feedback/app": return appFeedback(r);
            case "gift/list": return giftList();
            case "gift/send": return sendGift(r);
            case "gift/rank": return giftRank(r, false);
            case "gift/fans": return giftRank(r, true);
            case "push/token": return pushToken(r);
            case "push/verify": return verifyPushToken(r);
            case "pay/products": return products(r);
            case "pay/iap": Store.need(r.user); r.req("purchaseData");
                throw new Fail(Store.PAYMENT_UNVERIFIED, "Payment not verified");
            case "wallet/consume": return Store.page(reversed(Store.need(r.user).consume), r.i("page", 1), store.pageSize);
            case "wallet/expire": return Store.page(reversed(store.expired(Store.need(r.user))), r.i("page", 1), store.pageSize);
            case "wallet/orders": return Store.page(reversed(Store.need(r.user).orders), r.i("page", 1), store.pageSize);
            case "message/list": return messages(r);
            case "message/delete": return deleteMessage(r);
            case "rank/categories": return rankCategories();
            case "rank/items": return rankItems(r);
            case "history/list": return history(r);
            case "history/logs": return readLogs(r);
            case "search/hot": return hotWords(r);
            case "search/books": return search(r);
            case "weal/center": return wealCenter(r);
            case "weal/newuser": return newUserTasks(r);
            case "weal/checkin": return checkIn(r);
            case "weal/task": return claimTask(r);
            default: throw new Fail(Store.NOT_FOUND, "No such path");
        }
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- app, account ----

    private Object appUpdate(Req r) {
        JsonObject u = store.seed.getAsJsonObject("appUpdate");
        String latest = Store.str(u, "latestVersion");
        boolean behind = r.version != null && compareVersions(r.version, latest) < 0;
        boolean ok = false;
        for (JsonElement e : u.getAsJsonArray("okVersions")) ok |= e.getAsString().equals(r.version);
        return map("loginByFbGiftCount", u.get("loginByFbGiftCount").getAsInt(),
                "upgrade", map("type", behind ? u.get("type").getAsInt() : 0, "title", Store.str(u, "title"),
                        "detail", Store.str(u, "detail"), "appStoreUrl", Store.str(u, "appStoreUrl")),
                "isOkVersion", ok);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Exchanges a known LINE access token for a custom sign-in token: an unsigned JWT whose "uid" claim names the LINE account. */
    private Object lineLogin(Req r) {
        JsonObject accounts = store.seed.getAsJsonObject("lineAccounts");
        String account = Store.str(accounts, r.req("accessToken"));
        if (account == null) throw new Fail(Store.BAD_REQUEST, "LINE token not recognised");
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", account);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        return map("firebaseToken", token);
    }

    private Object removeAccount(Req r) {
        User u = Store.need(r.user);
        store.users.remove(u.uid);
        store.removedUsers.add(u.uid);
        store.comments.removeIf(c -> u.uid.equals(c.uid));
        for (Comment c : store.comments) c.likes.remove(u.uid);
        store.pushTokens.values().removeIf(t -> u.uid.equals(t.get("uid")));
        return map();
    }

    private Object updateProfile(Req r) {
        User u = Store.need(r.user);
        String name = r.req("nickname").trim();
        if (name.length() > 50) throw new Fail(Store.BAD_REQUEST, "Nickname too long");
        u.name = name;
        if (r.s("avatar") != null) u.avatar = r.s("avatar");
        return map();
    }

    private Object balance(User u) {
        int unread = 0;
        for (JsonElement e : store.seed.getAsJsonArray("messages")) {
            if (!u.deletedMessages.contains(e.getAsJsonObject().get("id").getAsLong())) unread++;
        }
        return map("bidBalance", u.coins, "couponBalance", store.couponBalance(u), "enableAds", true,
                "unreadCount", unread, "vip", false);
    }

    // ---- authors ----

    private Object author(Req r, String id) {
        JsonObject a = store.authors.get(id);
        if (a == null) throw new Fail(Store.NOT_FOUND, "No such author");
        List<Object> list = new ArrayList<>();
        for (Book b : store.books.values()) if (b.authorId.equals(id)) list.add(homeBook(b));
        int followers = a.get("followers").getAsInt();
        for (User u : store.users.values()) if (u.follows.contains(id)) followers++;
        return map("uid", id, "nickname", Store.str(a, "nickname"), "avatar", Store.str(a, "avatar"),
                "intro", Store.str(a, "intro"), "bookCount", list.size(), "followerCount", followers,
                "hasFollow", r.user != null && r.user.follows.contains(id), "bookList", list);
    }

    private Object follow(Req r, boolean on) {
        User u = Store.need(r.user);
        String id = r.req("authorId");
        if (!store.authors.containsKey(id)) throw new Fail(Store.NOT_FOUND, "No such author");
        if (on) u.follows.add(id); else u.follows.remove(id);
        return author(r, id);
    }

    // ---- home, lists ----

    private Map<String, Object> homeBook(Book b) {
        return map("bookId", b.id, "bookName", b.title, "cover", b.cover, "intro", b.intro);
    }

    private Map<String, Object> bookMap(Book b) {
        return map("jump", "book_detail", "bookId", b.id, "bookName", b.title, "cover", b.cover, "intro", b.intro,
                "author", store.authorName(b), "cateName", store.categories.get(b.categoryId), "bookTags", b.tags,
                "bookCompleteState", b.complete, "views", b.views, "score", b.score, "wordCount", Store.wordCount(b));
    }

    private Map<String, Object> subCategory(Book b) {
        return map("bookId", b.id, "bookName", b.title, "cateName", store.categories.get(b.categoryId), "cover", b.cover,
                "intro", b.intro, "wordCount", Store.wordCount(b), "bookCompleteState", b.complete);
    }

    private Object homeHeader(Req r) {
        int gender = r.i("gender", 0);
        JsonArray tabs = store.seed.getAsJsonArray("homeTabs");
        boolean genderTab = false;
        for (JsonElement e : tabs) genderTab |= gender != 0 && e.getAsJsonObject().get("gender").getAsInt() == gender;
        List<Object> out = new ArrayList<>();
        for (JsonElement e : tabs) {
            JsonObject t = e.getAsJsonObject();
            boolean select = genderTab ? t.get("gender").getAsInt() == gender : t.get("select").getAsBoolean();
            out.add(map("title", Store.str(t, "title"), "code", Store.str(t, "code"), "select", select));
        }
        return map("tabs", out);
    }

    private Object homeTab(Req r) {
        String code = r.req("code");
        JsonObject tab = null;
        for (JsonElement e : store.seed.getAsJsonArray("homeTabs")) {
            if (code.equals(Store.str(e.getAsJsonObject(), "code"))) tab = e.getAsJsonObject();
        }
        if (tab == null) throw new Fail(Store.NOT_FOUND, "No such tab");
        List<Object> modules = new ArrayList<>();
        for (JsonElement e : tab.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            List<Object> data = new ArrayList<>();
            if (m.has("books")) {
                for (long id : Store.ids(m.getAsJsonArray("books"))) data.add(bookMap(store.books.get(id)));
            } else {
                for (JsonElement it : m.getAsJsonArray("items")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> item = gson.fromJson(it, Map.class);
                    if (it.getAsJsonObject().has("bookId")) {
                        Map<String, Object> full = bookMap(store.books.get(it.getAsJsonObject().get("bookId").getAsLong()));
                        full.putAll(item);
                        full.put("bookId", it.getAsJsonObject().get("bookId").getAsLong());
                        full.put("id", it.getAsJsonObject().get("bookId").getAsLong()); // banner items are read by "id"
                        item = full;
                    }
                    data.add(item);
                }
            }
            modules.add(map("type", m.get("type").getAsInt(), "layout", Store.str(m, "layout"), "title", Store.str(m, "title"),
                    "code", Store.str(m, "code"), "more", m.has("more") && m.get("more").getAsBoolean(), "data", data));
        }
        int per = store.seed.get("modulesPerPage").getAsInt();
        int page = r.i("page", 1);
        return map("modules", Store.page(modules, page, per), "loadMore", page * per < modules.size());
    }

    private JsonObject list(String code) {
        JsonObject l = store.seed.getAsJsonObject("lists").getAsJsonObject(code);
        if (l == null) throw new Fail(Store.NOT_FOUND, "No such list");
        return l;
    }

    private Object homeMore(Req r) {
        JsonObject l = list(r.req("code"));
        List<Object> books = new ArrayList<>();
        for (long id : Store.ids(l.getAsJsonArray("books"))) books.add(subCategory(store.books.get(id)));
        return map("title", Store.str(l, "title"), "books", Store.page(books, r.i("page", 1), store.pageSize));
    }

    private List<Object> homeBooks(JsonArray ids, User skipShelf) {
        List<Object> out = new ArrayList<>();
        for (long id : Store.ids(ids)) {
            if (skipShelf == null || !skipShelf.shelf.contains(id)) out.add(homeBook(store.books.get(id)));
        }
        return out;
    }

    private Object linkBook(Req r) {
        Book b = store.book(r.req("bookId"));
        store.links.add(map("uid", r.user == null ? "" : r.user.uid, "bookId", b.id, "traceId", r.s("traceId"),
                "ts", System.currentTimeMillis()));
        return map("bookId", b.id, "bookTitle", b.title, "bookCover", b.cover, "bookCompleteState", b.complete, "bookDesc", b.intro);
    }

    // ---- books, chapters ----

    private List<Comment> visibleComments(Book b, User u) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : store.comments) {
            if (c.bookId == b.id && (u == null || !u.blocked.contains(c.uid))) out.add(c);
        }
        return out;
    }

    private Map<String, Object> comment(Comment c, User u) {
        User author = store.users.get(c.uid);
        String name = c.userName != null ? c.userName : author != null ? author.name : null;
        String avatar = c.avatar != null ? c.avatar : author != null ? author.avatar : null;
        return map("commentId", c.id, "uid", c.uid, "userName", name, "avatar", avatar, "content", c.content,
                "bookScore", c.score, "commentTimestamp", c.ts, "likeCount", c.likes.size(),
                "iLike", u != null && c.likes.contains(u.uid), "canComment", u != null, "commentCount", 0);
    }

    private List<Map<String, Object>> bookGifts(Book b) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : store.gifts) if (g.get("bookId").equals(b.id)) out.add(g);
        return out;
    }

    private Object bookDetail(Req r) {
        Book b = store.book(r.req("bookId"));
        b.views++;
        JsonObject a = store.authors.get(b.authorId);
        List<Comment> cs = visibleComments(b, r.user);
        cs.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
        List<Object> top = new ArrayList<>();
        for (Comment c : cs.subList(0, Math.min(3, cs.size()))) top.add(comment(c, r.user));
        List<Object> tags = new ArrayList<>();
        for (String t : b.tags) tags.add(map("name", t));
        List<Object> rec = new ArrayList<>();
        for (Book o : related(b)) if (rec.size() < 6) rec.add(homeBook(o));
        List<Map<String, Object>> gifts = reversed(bookGifts(b));
        int presents = 0;
        List<Object> presentTop = new ArrayList<>();
        for (Map<String, Object> g : gifts) {
            presents += (Integer) g.get("count");
            if (presentTop.size() < 3) {
                User giver = store.users.get((String) g.get("uid"));
                presentTop.add(map("avatar", giver == null ? null : giver.avatar, "createTs", g.get("ts"),
                        "name", giver == null ? null : giver.name, "presentCount", g.get("count"),
                        "presentIcon", g.get("icon"), "presentId", String.valueOf(g.get("giftId"))));
            }
        }
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        return map("bookId", b.id, "bookName", b.title, "bookAuthor", Store.str(a, "nickname"), "authorId", b.authorId,
                "authorAvatar", Store.str(a, "avatar"), "cover", b.cover, "intro", b.intro, "cate", b.categoryId,
                "cateString", store.categories.get(b.categoryId), "wordCount", Store.wordCount(b),
                "chapterSize", b.chapters.size(), "bookCompleteState", b.complete,
                "hasAddShelf", r.user != null && r.user.shelf.contains(b.id), "limitFree", false,
                "lastUpdateChapterName", last.title, "score", b.score, "views", b.views, "editorWords", b.editorWords,
                "tags", tags, "recommendBooks", rec, "comments", top, "commentTotalSize", cs.size(),
                "presentCount", presents, "presentTopList", presentTop);
    }

    /** Other books, those of the same category first. */
    private List<Book> related(Book b) {
        List<Book> out = new ArrayList<>();
        for (Book o : store.books.values()) if (o.id != b.id && o.categoryId == b.categoryId) out.add(o);
        for (Book o : store.books.values()) if (o.id != b.id && o.categoryId != b.categoryId) out.add(o);
        return out;
    }

    private Object bookTable(Req r) {
        Book b = store.book(r.req("bookId"));
        List<Object> list = new ArrayList<>();
        for (Chapter c : b.chapters) {
            int payState = c.price == 0 ? 0 : Store.open(r.user, c) ? 1 : -1;
            list.add(map("id", c.id, "title", c.title, "order", c.index + 1, "payState", payState,
                    "needLogin", c.price > 0 && r.user == null));
        }
        return map("chapters", list, "total", list.size(), "canUploadContentError", 1,
                "commentCount", visibleComments(b, r.user).size(), "bookCompleteState", b.complete);
    }

    private Object rebooks(Req r) {
        Book b = store.book(r.req("bookId"));
        List<Object> list = new ArrayList<>();
        for (Book o : related(b)) {
            Chapter first = o.chapters.get(0);
            Chapter next = o.chapters.size() > 1 ? o.chapters.get(1) : null;
            list.add(map("bookId", o.id, "bookName", o.title, "author", store.authorName(o), "cover", o.cover,
                    "intro", o.intro, "cateName", store.categories.get(o.categoryId), "bookScore", String.valueOf(o.score),
                    "bookTags", o.tags, "views", o.views, "wordCount", Store.wordCount(o), "bookCompleteState", o.complete,
                    "sampleTitle", first.title, "sampleParagraph", first.text,
                    "sampleNextChapterId", next == null ? 0 : next.id, "sampleNextChapterTitle", next == null ? null : next.title));
        }
        return map("recommendBooks", list);
    }

    private Object chapterDetail(Req r) {
        Chapter c = store.chapter(r.req("chapterId"));
        if (!Store.open(r.user, c)) {
            if (r.user == null) throw new Fail(Store.NEED_LOGIN, "Need login");
            throw new Fail(Store.CHAPTER_LOCKED, "Chapter not unlocked");
        }
        return map("id", c.id, "title", c.title, "content", c.encrypted ? Store.encrypt(c.text) : c.text,
                "order", c.index + 1, "encrypted", c.encrypted, "payState", c.price == 0 ? 0 : 1);
    }

    private Object chapterConfig(Req r) {
        User u = Store.need(r.user);
        Chapter c = store.chapter(r.req("chapterId"));
        Book b = store.books.get(c.bookId);
        Chapter prev = c.index > 0 ? b.chapters.get(c.index - 1) : null;
        return map("chapterId", c.id, "bidBalance", u.coins, "couponBalance", store.couponBalance(u),
                "consumeCount", Store.open(u, c) ? 0 : c.price, "originConsumeCount", c.price, "chapterIndex", c.index,
                "lastChapterId", prev == null ? 0 : prev.id, "lastChapterIndex", prev == null ? -1 : prev.index, "vip", false);
    }

    private Object orderChapter(Req r) {
        User u = Store.need(r.user);
        Chapter c = store.chapter(r.req("chapterId"));
        int price = Store.open(u, c) ? 0 : c.price;
        if (price > 0) {
            store.pay(u, price, Store.INSUFFICIENT_BALANCE, store.books.get(c.bookId).title + " - " + c.title);
            u.unlocked.add(c.id);
        }
        return map("chapterId", c.id, "chapterIndex", c.index, "consumeCount", price, "bidBalance", u.coins,
                "couponBalance", store.couponBalance(u));
    }

    private Object batchConfig(Req r) {
        User u = Store.need(r.user);
        store.chapter(r.req("chapterId"));
        List<Object> config = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("batchOptions")) {
            JsonObject o = e.getAsJsonObject();
            int discount = o.get("discount").getAsInt();
            config.add(map("code", Store.str(o, "code"), "title", Store.str(o, "title"), "discount", discount,
                    "showDiscount", discount < 100));
        }
        return map("config", config, "bidBalance", u.coins, "couponBalance", store.couponBalance(u), "vip", false);
    }

    /** A batch: from the start chapter on, the option's number of chapters (0 = to the end); only locked ones are paid. */
    private Object batchItem(Req r, boolean order) {
        User u = Store.need(r.user);
        Chapter start = store.chapter(r.req("chapterId"));
        String code = r.req("code");
        JsonObject option = null;
        for (JsonElement e : store.seed.getAsJsonArray("batchOptions")) {
            if (code.equals(Store.str(e.getAsJsonObject(), "code"))) option = e.getAsJsonObject();
        }
        if (option == null) throw new Fail(Store.NOT_FOUND, "No such batch");
        Book b = store.books.get(start.bookId);
        int size = option.get("size").getAsInt();
        int end = size == 0 ? b.chapters.size() : Math.min(b.chapters.size(), start.index + size);
        List<Chapter> range = b.chapters.subList(start.index, end);
        int origin = 0;
        for (Chapter c : range) if (!Store.open(u, c)) origin += c.price;
        int price = origin * option.get("discount").getAsInt() / 100;
        if (!order) {
            return map("chapterId", start.id, "code", code, "startIndex", start.index, "size", range.size(),
                    "originResourceCount", origin, "discountResourceCount", price);
        }
        if (price > 0) store.pay(u, price, Store.INSUFFICIENT_BALANCE, b.title + " x" + range.size());
        for (Chapter c : range) if (c.price > 0) u.unlocked.add(c.id);
        return map("chapterId", start.id, "chapterIndex", start.index, "size", range.size(), "consumeCount", price,
                "bidBalance", u.coins, "couponBalance", store.couponBalance(u));
    }

    // ---- shelf, history ----

    private Map<String, Object> lastLog(User u, long bookId) {
        Map<String, Object> last = null;
        for (Map<String, Object> l : u.readLogs) if (l.get("bookId").equals(bookId)) last = l;
        return last;
    }

    private Object shelf(Req r) {
        if (r.user == null) return map("shelfList", new ArrayList<>(), "topRecommendList", homeBooks(store.seed.getAsJsonArray("shelfRecommend"), null));
        User u = Store.need(r.user);
        List<Object> list = new ArrayList<>();
        for (long id : reversed(new ArrayList<>(u.shelf))) {
            Book b = store.books.get(id);
            Map<String, Object> last = lastLog(u, id);
            Chapter c = last == null ? b.chapters.get(0) : store.chapters.get((Long) last.get("chapterId"));
            list.add(map("bookId", b.id, "bookTitle", b.title, "bookCover", b.cover, "chapterId", c.id,
                    "chapterTitle", c.title, "chapterSize", b.chapters.size(), "hasRead", last == null ? 0 : 1,
                    "page", last == null ? 0 : last.get("page")));
        }
        return map("shelfList", list, "topRecommendList", homeBooks(store.seed.getAsJsonArray("shelfRecommend"), u));
    }

    private Object shelfChange(Req r, boolean add) {
        User u = Store.need(r.user);
        List<Long> ids = new ArrayList<>();
        for (String s : r.req("bookIds").split(",")) {
            if (!s.trim().isEmpty()) ids.add(store.book(s).id);
        }
        for (long id : ids) {
            if (add) {
                u.shelf.remove(id);
                u.shelf.add(id);
            } else {
                u.shelf.remove(id);
            }
        }
        return null;
    }

    private Object history(Req r) {
        User u = Store.need(r.user);
        List<Object> out = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (Map<String, Object> l : reversed(u.readLogs)) {
            long bookId = (Long) l.get("bookId");
            if (seen.contains(bookId)) continue;
            seen.add(bookId);
            Book b = store.books.get(bookId);
            Chapter c = store.chapters.get((Long) l.get("chapterId"));
            out.add(map("bookId", b.id, "bookTitle", b.title, "bookCover", b.cover, "chapterId", c.id,
                    "chapterTitle", c.title, "createTs", l.get("createTs"), "page", l.get("page")));
        }
        return Store.page(out, r.i("page", 1), store.pageSize);
    }

    private Object readLogs(Req r) {
        User u = Store.need(r.user);
        List<Map<String, Object>> add = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.req("logs")).getAsJsonObject().getAsJsonArray("logs")) {
            JsonObject o = e.getAsJsonObject();
            Chapter c = store.chapter(o.get("chapterId").getAsString());
            add.add(map("bookId", c.bookId, "chapterId", c.id, "page", o.get("page").getAsInt(),
                    "createTs", o.get("createTs").getAsLong()));
        }
        u.readLogs.addAll(add);
        u.readLogs.sort(Comparator.comparingLong(l -> (Long) l.get("createTs")));
        return null;
    }

    // ---- comments, feedback ----

    private Object commentList(Req r) {
        Book b = store.book(r.req("bookId"));
        List<Comment> cs = visibleComments(b, r.user);
        if (r.i("sort", 0) == 0) {
            cs.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed().thenComparing(c -> -c.ts));
        } else {
            cs.sort(Comparator.comparingLong((Comment c) -> c.ts).reversed());
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : Store.page(cs, r.i("page", 1), r.i("full", 1) == 1 ? store.pageSize : 3)) list.add(comment(c, r.user));
        return map("list", list, "totalSize", cs.size());
    }

    private Object postComment(Req r) {
        User u = Store.need(r.user);
        Book b = store.book(r.req("bookId"));
        int score = r.i("score", 0);
        if (score < 1 || score > 10) throw new Fail(Store.BAD_REQUEST, "Bad score");
        Comment c = new Comment();
        c.id = store.nextCommentId++;
        c.bookId = b.id;
        c.uid = u.uid;
        c.score = score;
        c.content = r.req("content").trim();
        c.chapterId = r.s("chapterId");
        c.ts = System.currentTimeMillis();
        store.comments.add(c);
        return null;
    }

    private Comment findComment(Req r) {
        long id = Long.parseLong(r.req("commentId"));
        for (Comment c : store.comments) if (c.id == id) return c;
        throw new Fail(Store.NOT_FOUND, "No such comment");
    }

    private Object like(Req r, boolean on) {
        User u = Store.need(r.user);
        Comment c = findComment(r);
        if (on) c.likes.add(u.uid); else c.likes.remove(u.uid);
        return null;
    }

    /** actionType 3 blocks the comment's author for the reporter. */
    private Object report(Req r) {
        User u = Store.need(r.user);
        int action = r.i("actionType", 0), reason = r.i("reason", 0);
        if (action < 1 || action > 3 || reason < 1 || reason > 4) throw new Fail(Store.BAD_REQUEST, "Bad report");
        Comment c = findComment(r);
        store.reports.add(map("uid", u.uid, "commentId", c.id, "actionType", action, "reason", reason));
        if (action == 3) u.blocked.add(c.uid);
        return map("actionType", action);
    }

    private Object chapterFeedback(Req r) {
        Book b = store.book(r.req("bookId"));
        Chapter c = store.chapter(r.req("chapterId"));
        if (c.bookId != b.id) throw new Fail(Store.NOT_FOUND, "No such chapter in book");
        store.feedback.add(map("uid", r.user == null ? "" : r.user.uid, "bookId", b.id, "chapterId", c.id,
                "page", r.s("page"), "content", r.s("content"), "errorType", r.i("errorType", 0)));
        return null;
    }

    private Object appFeedback(Req r) {
        store.feedback.add(map("uid", r.user == null ? "" : r.user.uid, "content", r.req("content").trim()));
        return null;
    }

    // ---- gifts ----

    private JsonObject gift(String id) {
        for (JsonElement e : store.seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
        }
        throw new Fail(Store.NOT_FOUND, "No such gift");
    }

    private Object giftList() {
        return Store.plain(store.seed.getAsJsonArray("gifts"));
    }

    /** Gifts are paid in coins; code 220 when the coins don't cover them. */
    private Object sendGift(Req r) {
        User u = Store.need(r.user);
        Book b = store.book(r.req("bookId"));
        JsonObject g = gift(r.req("giftId"));
        int count = r.i("count", 0);
        if (count < 1) throw new Fail(Store.BAD_REQUEST, "Bad count");
        int cost = g.get("count").getAsInt() * count;
        if (u.coins < cost) throw new Fail(Store.GIFT_SHORT, "Insufficient coins");
        u.coins -= cost;
        u.consume.add(Store.ledger(cost, 1, 2, b.title + " - " + Store.str(g, "name")));
        store.gifts.add(map("uid", u.uid, "bookId", b.id, "giftId", g.get("id").getAsInt(), "icon", Store.str(g, "icon"),
                "count", count, "coins", cost, "ts", System.currentTimeMillis()));
        return null;
    }

    /** Gift list: the latest gifts; fans: givers by coins spent on the book. */
    private Object giftRank(Req r, boolean fans) {
        Book b = store.book(r.req("bookId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (!fans) {
            for (Map<String, Object> g : reversed(bookGifts(b))) out.add(rankItem((String) g.get("uid"), (Integer) g.get("count"), (Long) g.get("ts"), r));
            return out;
        }
        Map<String, int[]> sum = new LinkedHashMap<>();
        Map<String, Long> lastTs = new HashMap<>();
        for (Map<String, Object> g : bookGifts(b)) {
            sum.computeIfAbsent((String) g.get("uid"), k -> new int[1])[0] += (Integer) g.get("coins");
            lastTs.put((String) g.get("uid"), (Long) g.get("ts"));
        }
        for (Map.Entry<String, int[]> e : sum.entrySet()) out.add(rankItem(e.getKey(), e.getValue()[0], lastTs.get(e.getKey()), r));
        out.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("presentCount")).reversed());
        return out;
    }

    private Map<String, Object> rankItem(String uid, int count, long ts, Req r) {
        User giver = store.users.get(uid);
        return map("name", giver == null ? null : giver.name, "avatar", giver == null ? null : giver.avatar,
                "presentCount", count, "createTs", ts, "me", r.user != null && r.user.uid.equals(uid));
    }

    // ---- push, payment ----

    private Object pushToken(Req r) {
        String token = r.req("token");
        store.pushTokens.put(token, map("uid", r.user == null ? "" : r.user.uid, "applink", r.s("applink"),
                "installTime", r.s("installTime"), "classifyId", r.s("classifyId"), "traceId", r.s("traceId")));
        return null;
    }

    /** At sign-out: the token must not belong to another account; it is unbound from this one. */
    private Object verifyPushToken(Req r) {
        User u = Store.need(r.user);
        Map<String, Object> t = store.pushTokens.get(r.req("token"));
        if (t != null && !"".equals(t.get("uid")) && !u.uid.equals(t.get("uid"))) {
            throw new Fail(Store.BAD_REQUEST, "Token belongs to another account");
        }
        if (t != null) t.put("uid", "");
        return null;
    }

    private Object products(Req r) {
        JsonObject p = store.seed.getAsJsonObject("products");
        List<Object> others = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("otherItems")) {
            JsonObject o = e.getAsJsonObject();
            String path = Store.str(o, "path");
            others.add(map("ID", Store.str(o, "ID"), "name", Store.str(o, "name"),
                    "url", path == null ? null : "http://" + (r.host == null ? "127.0.0.1" : r.host) + "/" + path));
        }
        Integer billing = r.opt("billing");
        return map("dProduct", Store.plain(p.get("dProduct")), "recProduct", Store.plain(p.get("recProduct")),
                "o", map("otherItems", others, "firstV", billing != null && billing == 1));
    }

    // ---- messages ----

    private Object messages(Req r) {
        User u = Store.need(r.user);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            long id = m.get("id").getAsLong();
            if (u.deletedMessages.contains(id)) continue;
            list.add(map("id", id, "jump", Store.str(m, "jump"), "jumpData", Store.plain(m.get("jumpData")),
                    "layout", Store.str(m, "layout"), "layoutData", Store.plain(m.get("layoutData")),
                    "createTs", m.get("ts").getAsLong() * 1000, "read", false));
        }
        Collections.reverse(list);
        return map("list", Store.page(list, r.i("page", 1), store.pageSize));
    }

    private Object deleteMessage(Req r) {
        User u = Store.need(r.user);
        long id = Long.parseLong(r.req("messageId"));
        boolean known = false;
        for (JsonElement e : store.seed.getAsJsonArray("messages")) known |= e.getAsJsonObject().get("id").getAsLong() == id;
        if (!known || u.deletedMessages.contains(id)) throw new Fail(Store.NOT_FOUND, "No such message");
        u.deletedMessages.add(id);
        return map();
    }

    // ---- ranking, search ----

    private Object rankCategories() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("rankLists")) {
            out.add(map("id", e.getAsJsonObject().get("id").getAsLong(), "title", Store.str(e.getAsJsonObject(), "title")));
        }
        return out;
    }

    /** vip: null = all books, 1 = books with paid chapters, 0 = wholly free books. */
    private Object rankItems(Req r) {
        long id = Long.parseLong(r.req("categoryId"));
        JsonObject list = null;
        for (JsonElement e : store.seed.getAsJsonArray("rankLists")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) list = e.getAsJsonObject();
        }
        if (list == null) throw new Fail(Store.NOT_FOUND, "No such ranking");
        Integer vip = r.opt("vip");
        List<Book> books = new ArrayList<>();
        for (Book b : store.books.values()) {
            if (list.has("categoryId") && list.get("categoryId").getAsInt() != b.categoryId) continue;
            if (vip != null && Store.paidBook(b) != (vip == 1)) continue;
            books.add(b);
        }
        String sort = Store.str(list, "sort");
        books.sort(Comparator.comparingLong((Book b) -> "score".equals(sort) ? b.score : "new".equals(sort) ? b.createTs : b.views).reversed());
        List<Object> out = new ArrayList<>();
        for (Book b : books) {
            Map<String, Object> m = bookMap(b);
            m.put("rank", out.size() + 1);
            out.add(m);
        }
        return map("books", Store.page(out, r.i("page", 1), store.pageSize));
    }

    private Object hotWords(Req r) {
        JsonArray words = store.seed.getAsJsonObject("hotWords").getAsJsonArray(String.valueOf(r.i("gender", 0)));
        return Store.plain(words != null ? words : store.seed.getAsJsonObject("hotWords").getAsJsonArray("0"));
    }

    private Object search(Req r) {
        String kw = r.req("keyword").trim();
        if (r.user != null) r.user.searched = true;
        List<Object> out = new ArrayList<>();
        for (Book b : store.books.values()) {
            if (Store.matches(b.title, kw) || Store.matches(store.authorName(b), kw)) {
                out.add(map("id", b.id, "title", b.title, "cover", b.cover, "intro", b.intro,
                        "cateName", store.categories.get(b.categoryId), "bookCompleteState", b.complete));
            }
        }
        return Store.page(out, r.i("page", 1), store.pageSize);
    }

    // ---- weal: check-in and tasks ----

    /** Days of the current 7-day run already checked in; the run breaks when a day is missed. */
    private int runDays(User u) {
        if (u == null || u.lastCheckDay == null) return 0;
        String today = store.today(), yesterday = LocalDate.parse(today).minusDays(1).toString();
        if (!u.lastCheckDay.equals(today) && !u.lastCheckDay.equals(yesterday)) return 0;
        int d = u.streak % 7;
        return d == 0 && u.lastCheckDay.equals(today) ? 7 : d;
    }

    private Object wealCenter(Req r) {
        User u = r.user;
        boolean checkedToday = u != null && store.today().equals(u.lastCheckDay);
        int done = runDays(u);
        int todayPos = checkedToday ? done : done + 1;
        JsonArray rewards = store.seed.getAsJsonArray("checkIn");
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= rewards.size(); i++) {
            days.add(map("dayCount", i, "giftCount", rewards.get(i - 1).getAsInt(), "hasCheck", i <= done, "isToday", i == todayPos));
        }
        return map("dailyCheckList", days, "dailyGiftList", tasks(u, "dailyTasks"), "presentValid", true, "rewardAdInterval", 1800);
    }

    private Object newUserTasks(Req r) {
        return map("giftList", tasks(r.user, "newUserTasks"));
    }

    private List<Object> tasks(User u, String kind) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray(kind)) {
            JsonObject t = e.getAsJsonObject();
            int state = claimedNow(u, t, kind) ? 3 : conditionMet(u, Store.str(t, "needs")) ? 2 : 1;
            out.add(map("code", t.get("code").getAsInt(), "title", Store.str(t, "title"), "detail", Store.str(t, "detail"),
                    "giftCount", t.get("giftCount").getAsInt(), "completeStateCode", state,
                    "completeStateTitle", state == 3 ? "Hecho" : state == 2 ? "Reclamar" : "Ir"));
        }
        return out;
    }

    /** New-user tasks and daily ones marked "once" (rating the app) are taken once; other daily tasks once a day. */
    private boolean claimedNow(User u, JsonObject task, String kind) {
        if (u == null) return false;
        String when = u.claimed.get(task.get("code").getAsInt());
        boolean once = kind.equals("newUserTasks") || (task.has("once") && task.get("once").getAsBoolean());
        return when != null && (once || when.equals(store.today()));
    }

    /** What the server can check itself; tasks without a condition are done on the device (reading, sharing, ads). */
    private static boolean conditionMet(User u, String needs) {
        if (needs == null) return false;
        switch (needs) {
            case "login": return u != null;
            case "search": return u != null && u.searched;
            default: return false; // purchases: no payment is ever verified here
        }
    }

    private Object checkIn(Req r) {
        User u = Store.need(r.user);
        String today = store.today();
        if (today.equals(u.lastCheckDay)) throw new Fail(Store.CHECKED_IN, "Ya has fichado hoy");
        u.streak = runDays(u) == 0 ? 1 : u.streak + 1;
        u.lastCheckDay = today;
        JsonArray rewards = store.seed.getAsJsonArray("checkIn");
        int add = rewards.get((u.streak - 1) % rewards.size()).getAsInt();
        store.addCoupons(u, add, "checkin");
        return reward(u, add, 0);
    }

    private Object claimTask(Req r) {
        User u = Store.need(r.user);
        int code = r.i("taskCode", 0);
        for (String kind : new String[]{"dailyTasks", "newUserTasks"}) {
            for (JsonElement e : store.seed.getAsJsonArray(kind)) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("code").getAsInt() != code) continue;
                String needs = Store.str(t, "needs");
                if (claimedNow(u, t, kind)) throw new Fail(Store.TASK_NOT_CLAIMABLE, "Reward already taken");
                if (needs != null && !conditionMet(u, needs)) throw new Fail(Store.TASK_NOT_CLAIMABLE, "Task not done");
                u.claimed.put(code, store.today());
                int add = t.get("giftCount").getAsInt();
                store.addCoupons(u, add, "task " + code);
                return reward(u, add, code);
            }
        }
        throw new Fail(Store.NOT_FOUND, "No such task");
    }

    private Map<String, Object> reward(User u, int add, int giftCode) {
        return map("addCount", add, "bidBalance", u.coins, "couponBalance", store.couponBalance(u), "giftCode", giftCode,
                "vip", false, "showInterstitialAds", false);
    }
}
