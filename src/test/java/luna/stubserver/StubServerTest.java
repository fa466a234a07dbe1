package luna.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server over plain HTTP: state kept per user, balances and payments checked. */
public class StubServerTest {

    private StubServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed, and every URL is built from server.baseUrl(), so no fixed port is
        // assumed.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A named user gets the token "token-of-" plus the uid; a null uid sends no headers at all,
     * which the server treats as signed out.
     */
    private JsonObject call(String uid, String path, String form) throws Exception {
        return call(uid, uid == null ? null : "token-of-" + uid, path, form);
    }

    private JsonObject call(String uid, String jwt, String path, String form) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path));
        if (uid != null) b.header("uid", uid).header("JWT", jwt);
        // A null form gives a GET; an empty string still gives a POST with an empty body, which
        // check-in and account removal use.
        if (form != null) {
            b.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        }
        // The reply body must be a JSON object, or parsing throws and the test fails.
        return JsonParser.parseString(client.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static int code(JsonObject r) {
        return r.get("code").getAsInt();
    }

    @Test
    public void paidChapterUnlocksOnlyAfterCheckInCoversThePrice() throws Exception {
        // A new user cannot afford the chapter, and it stays locked.
        assertEquals(Store.INSUFFICIENT_BALANCE, code(call("reader1", "chapter/order", "chapterId=100203")));
        assertEquals(Store.CHAPTER_LOCKED, code(call("reader1", "chapter/detail?chapterId=100203", null)));

        // The check-in credits 10 coupons; a second one the same run is refused with CHECKED_IN.
        JsonObject check = call("reader1", "weal/checkin", "");
        assertEquals(Store.OK, code(check));
        assertEquals(10, check.getAsJsonObject("data").get("couponBalance").getAsInt());
        assertEquals(Store.CHECKED_IN, code(call("reader1", "weal/checkin", "")));

        // The order takes the balance from 10 to 0, so chapter 100203 costs 10 coupons.
        JsonObject order = call("reader1", "chapter/order", "chapterId=100203");
        assertEquals(Store.OK, code(order));
        assertEquals(0, order.getAsJsonObject("data").get("couponBalance").getAsInt());
        assertEquals(Store.OK, code(call("reader1", "chapter/detail?chapterId=100203", null)));
        // another user's state is untouched
        assertEquals(Store.CHAPTER_LOCKED, code(call("reader2", "chapter/detail?chapterId=100203", null)));
        // No headers at all gives NEED_LOGIN.
        assertEquals(Store.NEED_LOGIN, code(call(null, "chapter/detail?chapterId=100203", null)));
    }

    @Test
    public void encryptedChapterDecryptsWithTheSharedKey() throws Exception {
        // Readable when signed out; content is Base64 of AES/CBC/PKCS5 ciphertext, and the
        // 16-character key and IV strings give 16 bytes each, an AES-128 key.
        JsonObject data = call(null, "chapter/detail?chapterId=100202", null).getAsJsonObject("data");
        assertTrue(data.get("encrypted").getAsBoolean());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("lunaStubChapKey1".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("lunaStubChapIv01".getBytes(StandardCharsets.UTF_8)));
        String text = new String(cipher.doFinal(Base64.getDecoder().decode(data.get("content").getAsString())), StandardCharsets.UTF_8);
        // UTF-8 on both sides keeps the accented letter intact.
        assertEquals("Ana aprendió la primera palabra de sal.", text);
    }

    @Test
    public void shelfIsKeptPerUserAndEmptyWhenSignedOut() throws Exception {
        // Signed out, the shelf is an empty list, not an error.
        assertEquals(0, call(null, "shelf/list", null).getAsJsonObject("data").getAsJsonArray("shelfList").size());
        // The trailing comma does not make the add fail.
        assertEquals(Store.OK, code(call("reader1", "shelf/add", "bookIds=1001,1003,")));
        assertEquals(Store.OK, code(call("reader1", "shelf/remove", "bookIds=1001")));
        JsonArray shelf = call("reader1", "shelf/list", null).getAsJsonObject("data").getAsJsonArray("shelfList");
        assertEquals(1, shelf.size());
        // After removing 1001 only 1003 is left.
        assertEquals(1003, shelf.get(0).getAsJsonObject().get("bookId").getAsLong());
        assertEquals(0, call("reader2", "shelf/list", null).getAsJsonObject("data").getAsJsonArray("shelfList").size());
        // Adding a book the server does not know gives NOT_FOUND.
        assertEquals(Store.NOT_FOUND, code(call("reader1", "shelf/add", "bookIds=999")));
    }

    @Test
    public void searchMatchesTitlesAndAuthorsIgnoringCaseAndAccents() throws Exception {
        // The uppercase keyword still matches exactly one title, book 1002.
        JsonArray byTitle = call(null, "search/books?keyword=TORRE&page=1", null).getAsJsonArray("data");
        assertEquals(1, byTitle.size());
        assertEquals(1002, byTitle.get(0).getAsJsonObject().get("id").getAsLong());
        // A lowercase, unaccented keyword matches two books by author.
        JsonArray byAuthor = call(null, "search/books?keyword=lucia&page=1", null).getAsJsonArray("data");
        assertEquals(2, byAuthor.size());
    }

    @Test
    public void noPaymentIsCreditedAndGiftsNeedCoins() throws Exception {
        // An IAP report is refused, and neither the coin balance nor the vip flag changes.
        assertEquals(Store.PAYMENT_UNVERIFIED, code(call("reader1", "pay/iap", "purchaseData=%7B%7D&signature=x")));
        assertEquals(0, call("reader1", "user/balance", null).getAsJsonObject("data").get("bidBalance").getAsInt());
        assertFalse(call("reader1", "user/balance", null).getAsJsonObject("data").get("vip").getAsBoolean());
        // reader1 has no coins for the gift, while seed-reader can send two and reads back 200
        // coins afterwards.
        assertEquals(Store.GIFT_SHORT, code(call("reader1", "gift/send", "bookId=1001&giftId=2&count=1")));
        assertEquals(Store.OK, code(call("seed-reader", "gift/send", "bookId=1001&giftId=2&count=2")));
        assertEquals(200, call("seed-reader", "user/balance", null).getAsJsonObject("data").get("bidBalance").getAsInt());
        JsonElement fan = call(null, "gift/fans?bookId=1001&source=0", null).getAsJsonArray("data").get(0);
        assertEquals(100, fan.getAsJsonObject().get("presentCount").getAsInt());
    }

    @Test
    public void commentsArePostedLikedAndBlockedAuthorsHidden() throws Exception {
        // reader1 posts; reader2 sees it, likes it, and the newest-first listing marks iLike for
        // reader2.
        assertEquals(Store.OK, code(call("reader1", "comment/post", "bookId=1003&score=8&content=Genial")));
        JsonObject list = call("reader2", "comment/list?bookId=1003&page=1&sort=1&full=1", null).getAsJsonObject("data");
        assertEquals(1, list.get("totalSize").getAsInt());
        long id = list.getAsJsonArray("list").get(0).getAsJsonObject().get("commentId").getAsLong();
        assertEquals(Store.OK, code(call("reader2", "comment/like", "commentId=" + id)));
        JsonObject mine = call("reader2", "comment/list?bookId=1003&page=1&sort=0&full=1", null).getAsJsonObject("data");
        assertTrue(mine.getAsJsonArray("list").get(0).getAsJsonObject().get("iLike").getAsBoolean());
        // After the report the comment disappears for reader2 only; reader3 still counts 1.
        assertEquals(Store.OK, code(call("reader2", "comment/report", "actionType=3&commentId=" + id + "&reason=2")));
        assertEquals(0, call("reader2", "comment/list?bookId=1003&page=1&sort=0&full=1", null).getAsJsonObject("data").get("totalSize").getAsInt());
        assertEquals(1, call("reader3", "comment/list?bookId=1003&page=1&sort=0&full=1", null).getAsJsonObject("data").get("totalSize").getAsInt());
    }

    @Test
    public void taskRewardIsTakenOnceAndRemovedAccountIsRefused() throws Exception {
        // Task 2000 pays once; the repeat and task 2002 are refused, and the one claim leaves 30
        // coupons.
        assertEquals(Store.OK, code(call("reader1", "weal/task", "taskCode=2000")));
        assertEquals(Store.TASK_NOT_CLAIMABLE, code(call("reader1", "weal/task", "taskCode=2000")));
        assertEquals(Store.TASK_NOT_CLAIMABLE, code(call("reader1", "weal/task", "taskCode=2002")));
        assertEquals(30, call("reader1", "user/balance", null).getAsJsonObject("data").get("couponBalance").getAsInt());
        // Once removed, the same uid and token are answered as signed out.
        assertEquals(Store.OK, code(call("reader1", "user/remove", "")));
        assertEquals(Store.NEED_LOGIN, code(call("reader1", "user/balance", null)));
    }

    /**
     * Builds a three-part token: base64url without padding of a header and of a payload carrying
     * user_id, then an empty third part after the final dot.
     */
    private static String jwtFor(String userId) {
        Base64.Encoder e = Base64.getUrlEncoder().withoutPadding();
        return e.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + e.encodeToString(("{\"user_id\":\"" + userId + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
    }

    @Test
    public void tokenMustNameTheUserAndLineTokensAreExchanged() throws Exception {
        // The server compares the token's user_id with the uid header; a token naming another
        // user, or an empty one, gives ACCOUNT_ABNORMAL.
        assertEquals(Store.OK, code(call("reader1", jwtFor("reader1"), "user/balance", null)));
        assertEquals(Store.ACCOUNT_ABNORMAL, code(call("reader1", jwtFor("someone-else"), "user/balance", null)));
        assertEquals(Store.ACCOUNT_ABNORMAL, code(call("reader1", "", "user/balance", null)));

        // An unknown LINE access token gives BAD_REQUEST.
        assertEquals(Store.BAD_REQUEST, code(call(null, "login/line", "accessToken=unknown")));
        String token = call(null, "login/line", "accessToken=line-demo-token").getAsJsonObject("data").get("firebaseToken").getAsString();
        // The returned token's middle part is base64url JSON whose uid is "line:" plus the LINE
        // user id.
        String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
        assertEquals("line:U0001", JsonParser.parseString(payload).getAsJsonObject().get("uid").getAsString());
    }
}
