/*
 * Runs the app's ApiService against real local HTTP servers by pointing HttpModule's base URL at
 * them before the service is obtained. One test answers from an in-process JDK HttpServer and
 * checks both the parsed ReusltOK and the request line and platform header that arrived; the other
 * uses StubServer and checks that the reply code depends on whether a Firebase user is signed in.
 * Requests block, so call runs them on a worker thread while it keeps the main looper turning.
 */
package app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LAppUpdateInfoBean;
import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.core.CachePaths;
import luna.stubserver.StubServer;

/**
 * The app's ApiService goes to the configured base URL through the auth interceptor and parses
 * ReusltOK; the stand-in server accepts the headers it adds.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpModuleTest {
    private HttpServer server;
    /**
     * The server's handler thread adds one line per request; the test polls it with a timeout,
     * which also hands the line safely across threads.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " platform=" + exchange.getRequestHeaders().getFirst("platform"));
            // Fixed reply with code 0 and isOkVersion true, which the assertions expect parsed
            // into ReusltOK and LAppUpdateInfoBean.
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"isOkVersion\":true}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        HttpModule.setBaseUrl(null);
        server.stop(0);
    }

    @Test
    public void serviceCallsTheConfiguredServerWithAppHeaders() throws Exception {
        HttpModule.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ApiService api = LunaApplication.getInstance().getAppComponent().getSubcomponent();
        ReusltOK<LAppUpdateInfoBean> result = call(() -> api.getAppUpdate().blockingFirst());
        assertEquals(0, result.getCode());
        assertNotNull(result.getData());
        assertTrue(result.getData().isOkVersion());
        // The expected line shows the platform header set to android on the request; poll waits up
        // to a second for the handler, and null would mean no request reached this server.
        assertEquals("GET /app/update platform=android", received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void standInServerKnowsTheSignedInUserFromTheAppHeaders() throws Exception {
        StubServer stub = StubServer.start(0);
        try {
            HttpModule.setBaseUrl(stub.baseUrl());
            ApiService api = LunaApplication.getInstance().getAppComponent().getSubcomponent();
            // The StubServer must answer resultOk while this user is signed in and needLoginCode
            // after sign-out, so what tells it the user apart is carried by the app's request
            // headers.
            FirebaseAuth.getInstance().signInWithCustomToken("shelf-reader");
            assertEquals(CachePaths.resultOk, call(() -> api.fetchBalance().blockingFirst()).getCode());
            FirebaseAuth.getInstance().signOut();
            assertEquals(CachePaths.needLoginCode, call(() -> api.fetchBalance().blockingFirst()).getCode());
        } finally {
            FirebaseAuth.getInstance().signOut();
            stub.stop();
        }
    }

    /** Firebase answers the interceptor on the main thread, so it is kept running meanwhile. */
    private static <T> T call(Callable<T> request) throws Exception {
        // A single worker runs the blocking request; this thread meanwhile idles the main looper
        // every 5 ms.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> future = executor.submit(request);
            // After 20 s the loop stops, and the get below throws TimeoutException instead of
            // hanging the build; a request that threw comes out wrapped in ExecutionException.
            long end = System.currentTimeMillis() + 20000;
            while (!future.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return future.get(1, TimeUnit.SECONDS);
        } finally {
            // shutdownNow interrupts a request still blocked, so no worker thread outlives the
            // test.
            executor.shutdownNow();
        }
    }
}
