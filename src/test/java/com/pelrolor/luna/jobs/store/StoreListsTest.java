/*
 * Checks LBookListActivity, a curated list picked by a "code" extra, and DstoreListActivity, a
 * store section page. For the curated list it covers the server's title, paging by 15 until a
 * short page, opening a book and an unknown code. For the section it covers its modules, the next
 * page on scrolling to the end, and the retry after a failed load. Tests with their own data start
 * a StubServer in the field, which the after-step stops.
 */
package com.pelrolor.luna.jobs.store;

import static com.pelrolor.luna.jobs.store.StoreTesting.innerList;
import static com.pelrolor.luna.jobs.store.StoreTesting.layout;
import static com.pelrolor.luna.jobs.store.StoreTesting.settle;
import static com.pelrolor.luna.jobs.store.StoreTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.DstoreListActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LBookListActivity;
import com.pelrolor.luna.ui.adapter.LQuickLayoutAdapter;
import com.pelrolor.luna.ui.adapter.LSubCateAdapter;
import com.pelrolor.luna.view.recyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import luna.stubserver.StubServer;

/** A curated list (LBookListActivity) and a store section page (DstoreListActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreListsTest {
    @Rule public BackendRule backend = new BackendRule();
    /**
     * Set by the tests that start their own server. stopServer stops it after each test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * The activity reads the "title" and "code" extras. The code picks the list on the server.
     */
    private static LBookListActivity openList(String title, String code) {
        return Robolectric.buildActivity(LBookListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LBookListActivity.class).putExtra("title", title).putExtra("code", code)).setup().get();
    }

    private static List<String> names(LSubCateAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).getBookName());
        return out;
    }

    @Test
    public void aCuratedListShowsItsBooksTitledByTheServerAndOpensOne() {
        // An empty title is passed, so the "Populares" title checked below must come from the
        // server.
        LBookListActivity list = openList("", "popular");
        RecyclerView rv = innerList(list.findViewById(R.id.recyclerView));
        LSubCateAdapter adapter = (LSubCateAdapter) rv.getAdapter();
        waitFor(() -> adapter.getCount() == 4);
        assertEquals(List.of("La torre de sal", "Amor en la isla", "El contrato del invierno", "Crimen en la calle Luna"),
                names(adapter));
        assertEquals("Populares", ((TextView) list.findViewById(R.id.title)).getText().toString());
        // fewer than a page: the footer says there is no more, and no second page comes
        layout(rv);
        // settle lets any request the footer started finish, so the count below shows that no
        // second page came.
        settle();
        assertEquals(4, adapter.getCount());

        layout(rv);
        // Row 1 is "Amor en la isla", which opens the detail screen for id 1004.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("bookId"));
    }

    @Test
    public void aLongListLoadsItsNextPageAtTheEndAndStopsAfterAShortPage() throws Exception {
        server = StoreTesting.serverWithSeed(seed -> {
            JsonArray ids = new JsonArray();
            // Adds ids 1001 to 1004 five times, which makes a list of 20 entries.
            for (int i = 0; i < 5; i++) for (long id = 1001; id <= 1004; id++) ids.add(id);
            JsonObject big = new JsonObject();
            big.addProperty("title", "Todo");
            big.add("books", ids);
            seed.getAsJsonObject("lists").add("all", big);
        });
        LBookListActivity list = openList("Todo", "all");
        RecyclerView rv = innerList(list.findViewById(R.id.recyclerView));
        LSubCateAdapter adapter = (LSubCateAdapter) rv.getAdapter();
        // The first page holds 15 of the 20.
        waitFor(() -> adapter.getCount() == 15);
        // showing the footer asks for page 2, which has the 5 left and ends the list
        layout(rv);
        waitFor(() -> adapter.getCount() == 20);
        layout(rv);
        settle();
        // Page 2 had 5 entries, fewer than 15, so it ends the list. After another layout and
        // settle, the count stays at 20.
        assertEquals(20, adapter.getCount());
    }

    @Test
    public void anUnknownListEndsLoadingWithNothingShown() {
        LBookListActivity list = openList("Nada", "nothing");
        EasyRecyclerView easy = list.findViewById(R.id.recyclerView);
        RecyclerView rv = innerList(easy);
        // An unknown code still has to end loading: the list becomes visible with no items.
        settle();
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(0, ((LSubCateAdapter) rv.getAdapter()).getCount());
    }

    private static List<Integer> types(LQuickLayoutAdapter adapter) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).getViewType());
        return out;
    }

    @Test
    public void aSectionPageShowsItsModulesAndTheNextPageWhenScrolledToTheEnd() {
        DstoreListActivity page = Robolectric.buildActivity(DstoreListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DstoreListActivity.class).putExtra("code", "picks").putExtra("title", "Destacados")).setup().get();
        assertEquals("Destacados", ((TextView) page.findViewById(R.id.title)).getText().toString());
        LQuickLayoutAdapter adapter = (LQuickLayoutAdapter) ((RecyclerView) page.findViewById(R.id.rv_store_list)).getAdapter();
        waitFor(() -> adapter.getCount() == 4);
        // The "picks" section shows the same four module types as the store's first tab.
        assertEquals(List.of(1, 5, 3, 10), types(adapter));
        // viewsWhenNormal stays hidden while the section shows its modules.
        assertEquals(View.GONE, page.findViewById(R.id.viewsWhenNormal).getVisibility());

        NestedScrollView scroll = page.findViewById(R.id.scrollView);
        View content = page.getWindow().getDecorView();
        // Measures and lays out the window at 1080x800, so the scroll view and its content have
        // real sizes to scroll between.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 800);
        // Child height minus viewport height is the furthest the view can scroll. Reaching it asks
        // for the next page, which brings the type-6 module.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> adapter.getCount() == 5);
        assertEquals(6, (int) types(adapter).get(4));
    }

    @Test
    public void aSectionThatFailsShowsTheErrorStateAndItsRetryLoadsAgain() throws Exception {
        // The port is kept, and a server started again on it serves the retry.
        int port = backend.server().port();
        backend.server().stop();
        DstoreListActivity page = Robolectric.buildActivity(DstoreListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DstoreListActivity.class).putExtra("code", "picks").putExtra("title", "Destacados")).setup().get();
        // With the backend down, the error views show and the scroll view is hidden.
        waitFor(() -> page.findViewById(R.id.viewsWhenError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.scrollView).getVisibility());

        // Stored in the field so stopServer stops this server after the test.
        server = StubServer.start(port);
        // Retry reloads the section. Its four modules come back, and the error views hide.
        page.findViewById(R.id.retry).performClick();
        LQuickLayoutAdapter adapter = (LQuickLayoutAdapter) ((RecyclerView) page.findViewById(R.id.rv_store_list)).getAdapter();
        waitFor(() -> adapter.getCount() == 4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.viewsWhenError).getVisibility());
    }
}
