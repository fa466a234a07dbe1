/*
 * Sends real OkHttp requests through AuthHeaderInterceptor to a local HttpServer and inspects the
 * headers the server recorded. Each test signs out first, then stays signed out, signs in and lets
 * the main looper run so the token can arrive, or signs in and keeps the looper still so the token
 * never comes. Requests run on one background thread because the interceptor waits for Firebase,
 * whose answer needs the main looper.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.bookshelf.UserAccount;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The headers every request gets, and the local 408 for a signed-in user whose token never came. */
@RunWith(RobolectricTestRunner.class)
public class AuthHeaderInterceptorTest {
    /**
     * Bound to port 0 so the OS picks a free port; call() reads it back.
     */
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read with poll timeouts from the test thread.
     */
    private final BlockingQueue<Headers> received = new LinkedBlockingQueue<>();
    private OkHttpClient client;
    private ExecutorService executor;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders());
            // Every path answers 200 with a small JSON body, so any other code was produced before
            // the request left the client.
            byte[] body = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length must match the body bytes written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The interceptor under test is the only one added, so the app headers seen come from it
        // alone.
        client = new OkHttpClient.Builder().addInterceptor(new AuthHeaderInterceptor()).build();
        // One worker for the blocking OkHttp calls, leaving the test thread free to pump the main
        // looper.
        executor = Executors.newSingleThreadExecutor();
        // Every test starts signed out so a user from another test cannot reach its headers.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // shutdownNow interrupts a call still waiting.
        executor.shutdownNow();
        FirebaseAuth.getInstance().signOut();
    }

    private Callable<Response> call() {
        // Any path works, since the server answers every one.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/shelf";
        return () -> client.newCall(new Request.Builder().url(url).build()).execute();
    }

    /** Firebase answers on the main thread, so it is kept running while the request waits. */
    private Response callWithMainLooper() throws Exception {
        Future<Response> future = executor.submit(call());
        // Waits at most 20 s, pumping the main looper every 5 ms so Firebase callbacks can run
        // meanwhile.
        long end = System.currentTimeMillis() + 20000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The loop can end on its deadline; get then throws TimeoutException after one second
        // rather than hanging.
        return future.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void signedOutRequestCarriesAppHeadersAndEmptyJwt() throws Exception {
        Response response = callWithMainLooper();
        assertEquals(200, response.code());
        Headers headers = received.poll(1, TimeUnit.SECONDS);
        assertNotNull(headers);
        assertEquals("android", headers.getFirst("platform"));
        Context context = RuntimeEnvironment.getApplication();
        // v must equal the installed package's versionName.
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, headers.getFirst("v"));
        // Signed out, JWT and uid are sent as empty strings, not left out.
        assertEquals("", headers.getFirst("JWT"));
        assertEquals("", headers.getFirst("uid"));
        assertEquals(UserAccount.getInstance().getLanguage(), headers.getFirst("selLang"));
        // For did and country only presence is checked.
        assertTrue(headers.containsKey("did"));
        assertTrue(headers.containsKey("country"));
    }

    @Test
    public void signedInRequestCarriesTheUsersToken() throws Exception {
        // The next assert needs the user at once, so the sign-in must take effect before the
        // request runs.
        FirebaseAuth.getInstance().signInWithCustomToken("reader-one");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertNotNull(user);
        Response response = callWithMainLooper();
        assertEquals(200, response.code());
        Headers headers = received.poll(1, TimeUnit.SECONDS);
        assertNotNull(headers);
        assertEquals(user.getUid(), headers.getFirst("uid"));
        String jwt = headers.getFirst("JWT");
        // A JWT has three dot-separated parts; limit -1 keeps empty trailing parts, so an empty
        // signature still counts as a part.
        assertEquals(3, jwt.split("\\.", -1).length);
        // The middle part is the URL-safe Base64 payload, which must carry the signed-in uid as
        // user_id.
        String payload = new String(android.util.Base64.decode(jwt.split("\\.")[1], android.util.Base64.URL_SAFE), StandardCharsets.UTF_8);
        assertTrue(payload, payload.contains("\"user_id\":\"" + user.getUid() + "\""));
    }

    @Test
    public void signedInUserWithoutTokenGetsLocal408AndNothingIsSent() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("reader-two");
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // The main thread never runs here, so the token callback cannot arrive before the wait ends.
        Response response = executor.submit(call()).get(30, TimeUnit.SECONDS);
        // The interceptor answers 408 itself when the token does not come in time; the 30 s limit
        // only guards the test.
        assertEquals(408, response.code());
        assertEquals("Get Token Error, Retry!", response.message());
        // An empty queue means the server saw nothing, so the request never left the client.
        assertEquals(0, received.size());
    }
}
