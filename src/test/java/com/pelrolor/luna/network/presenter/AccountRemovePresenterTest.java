/*
 * Runs AccountRemovePresenter.removeAccount against a JDK HttpServer on a free loopback port that
 * answers every request with a JSON body carrying the given code. The view records each callback
 * in order as a string, and the tests compare that sequence. Callbacks posted to the main looper
 * run only when the test idles it, so removeWithServerCode pumps the looper until something is
 * recorded.
 */
package com.pelrolor.luna.network.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import contract.AccountRemoveView;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The server's answer to an account removal reaches the screen under the contract's names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRemovePresenterTest {
    /**
     * Created anew in each removeWithServerCode call and stopped in tearDown.
     */
    private HttpServer server;
    private final List<String> calls = new ArrayList<>();

    private final AccountRemoveView view = new AccountRemoveView() {
        @Override
        public void complete() {
            calls.add("complete");
        }

        @Override
        public void onRemoveSuccess() {
            calls.add("removed");
        }

        @Override
        public void showError(int code) {
            calls.add("error:" + code);
        }
    };

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<String> removeWithServerCode(int code) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so the test does not depend on the endpoint the
        // presenter calls.
        server.createContext("/", exchange -> {
            // For code 101 the body reads {"code":101,"msg":"m"}; its byte length is sent as the
            // exact content length.
            byte[] body = ("{\"code\":" + code + ",\"msg\":\"m\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiService api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
        AccountRemovePresenter presenter = new AccountRemovePresenter(api);
        presenter.attachView(view);
        presenter.removeAccount();
        // Polls for at most ten seconds and stops at the first recorded callback.
        long end = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle runs any callback queued after the first, such as "complete" following
        // "removed".
        shadowOf(Looper.getMainLooper()).idle();
        presenter.detachView();
        return calls;
    }

    @Test
    public void successCodeReportsRemovalThenCompletes() throws Exception {
        // Code 0 gives the removal callback and then complete, in that order.
        assertEquals(List.of("removed", "complete"), removeWithServerCode(0));
    }

    @Test
    public void otherCodeIsShownAsError() throws Exception {
        // Any other code gives only the error with that code; complete is not called.
        assertEquals(List.of("error:101"), removeWithServerCode(101));
    }
}
