/*
 * Builds ApiService through Retrofit, with Gson and RxJava2 adapters, against a fresh StubServer
 * for each test, and reads each reply with blockingFirst() to check ReusltOK codes and beans.
 * Users are told apart only by the uid header that api(uid) adds, so state such as balance, shelf
 * and unlocked chapters belongs to one uid. The tests check that state as it changes across calls.
 */
package com.pelrolor.luna.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookDetail.LDataBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LChapterOrder;
import com.pelrolor.luna.data.bookshelf.LShelfLayoutBean;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.data.homeData.LHomeLayoutBean;
import com.pelrolor.luna.data.homeData.LHomeTabData;
import com.pelrolor.luna.data.search.LSearchResult;
import com.pelrolor.luna.data.wealCenter.LDailyCheckBean;

import java.util.List;
import java.util.Map;

import api.ApiService;
import luna.stubserver.StubServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** ApiService through Retrofit against the stand-in server: paths, verbs and the beans the app reads. */
public class ApiServiceStubServerTest {

    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's orders or shelf.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() reports the one chosen.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApiService api(String uid) {
        // A null uid sends the request unchanged, with no user headers; any other value, even "",
        // adds uid and a JWT of "token-of-" + uid.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(uid == null ? chain.request()
                : chain.request().newBuilder().addHeader("uid", uid).addHeader("JWT", "token-of-" + uid).build())).build();
        return new Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    @Test
    public void chapterOrderNeedsBalanceThenUnlocksForThatUser() {
        ApiService api = api("reader1");
        LTableBean table = api.getBookTable("1002").blockingFirst().getData();
        LChaptersBean paid = table.getChapters().get(2);
        // A payState of -1 marks the third chapter of book 1002 as not yet paid.
        assertEquals(-1, paid.getPayState());

        LChapterConfig config = api.getChapterConfig(paid.getStringId()).blockingFirst().getData();
        assertEquals(10, config.getConsumeCount());
        assertFalse(config.isInvest());

        // With no balance, ordering is refused with 201.
        assertEquals(201, api.orderChapter(paid.getStringId()).blockingFirst().getCode());
        ReusltOK<LDailyCheckBean> check = api.dailyCheckIn().blockingFirst();
        assertEquals(0, check.getCode());
        // The check-in gives exactly the 10 the chapter costs, and a second check-in the same day
        // is refused with 500.
        assertEquals(10, check.getData().getAddCount());
        assertEquals(500, api.dailyCheckIn().blockingFirst().getCode());

        ReusltOK<LChapterOrder> order = api.orderChapter(paid.getStringId()).blockingFirst();
        assertEquals(0, order.getCode());
        assertEquals(2, order.getData().getChapterIndex());
        LChapterDetail detail = api.getChapterDetail(paid.getStringId()).blockingFirst().getData();
        assertEquals("La marea subió y con ella la voz de la torre.", detail.getContent());
        // After the order, this user's table shows payState 1 for the chapter.
        assertEquals(1, api.getBookTable("1002").blockingFirst().getData().getChapters().get(2).getPayState());
        // The unlock belongs to reader1 only: reader2 reading the same chapter gets 301.
        assertEquals(301, api("reader2").getChapterDetail(paid.getStringId()).blockingFirst().getCode());
    }

    @Test
    public void shelfAddedFromDetailShowsInShelfAndDetail() {
        ApiService api = api("reader1");
        // A request with an empty uid sees an empty shelf; "" is sent as a header, unlike null.
        assertEquals(0, api("").getShelf().blockingFirst().getData().getShelfList().size());
        assertEquals(0, api.addBookToShelf("1003").blockingFirst().getCode());
        LShelfLayoutBean shelf = api.getShelf().blockingFirst().getData();
        assertEquals(1, shelf.getShelfList().size());
        // Added with the string "1003", the shelf reports the numeric book id.
        assertEquals(1003, shelf.getShelfList().get(0).getBookId());
        LDataBean detail = api.getBookDetail("1003").blockingFirst().getData();
        assertTrue(detail.isHasAddShelf());
        assertEquals(3, detail.getChapterSize());
    }

    @Test
    public void storeTabAndSearchCarryWhatTheScreensRead() {
        ApiService api = api(null);
        LHomeTabData tab = api.getHomeTab("picks", 1).blockingFirst().getData();
        assertTrue(tab.isLoadMore());
        LHomeLayoutBean grid = tab.getModules().get(1);
        Map<String, Object> first = grid.getData().get(0);
        // Module data is a Map<String, Object>, so Gson reads numbers as Double; hence 1002.0 with
        // a delta of 0.
        assertEquals(1002.0, (Double) first.get("bookId"), 0);
        assertNotNull(first.get("bookName"));
        // Page 2 holds a single module.
        assertEquals(1, api.getHomeTab("picks", 2).blockingFirst().getData().getModules().size());

        List<LSearchResult> found = api.searchBooks("isla", 1).blockingFirst().getData();
        assertEquals(1, found.size());
        assertEquals(1004, found.get(0).getId());
        // A receipt of "{}" with signature "sig" is answered with code 102 rather than 0.
        assertEquals(102, api("reader1").fetchIapBalance("{}", "sig").blockingFirst().getCode());
    }
}
